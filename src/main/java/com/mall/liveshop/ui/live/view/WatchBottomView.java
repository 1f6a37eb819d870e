/*
 * Bottom bar of the live watch screen: it shows the like, product and cart counts and handles taps
 * on chat, product list, share, like and cart. Every constructor runs init, which inflates and
 * binds the layout, joins the event bus and starts fetching the cart count. The host must call
 * setShopId and setProducts before the like and product buttons have anything to work with, and
 * setChatInputView links the chat box. The cart count lives in shoppingCartNumber. The fetch
 * callback and bus messages keep it current, and it is handed to the product popup.
 */
package com.mall.liveshop.ui.live.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiLive;
import com.mall.liveshop.api.http.ApiShoppingCart;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BusManager;
import com.mall.liveshop.base.CommonCallback2;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.ui.live.bean.LiveShopProductInfoBean;
import com.mall.liveshop.ui.live.bean.ShoppingCartOrderItemInfoBean;
import com.mall.liveshop.ui.live.popup.ShopItemsPopWindow;
import com.mall.liveshop.ui.order.ShoppingCartFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.json.JObject;
import com.mall.liveshop.utils.json.JsonUtils;
import com.mall.liveshop.utils.log.log;
import com.mall.liveshop.utils.share.ShareChannel;
import com.mall.liveshop.utils.share.ShareUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * 显示底部用户互动信息
 */
public class WatchBottomView extends LinearLayout {
    /**
     * Stays null until setChatInputView is called, and until then showInputView does nothing.
     */
    ChatInputView chatInputView;
    @BindView(R.id.tv_likes)
    TextView tv_likes;
    @BindView(R.id.tv_products_number)
    TextView tv_products_number;
    @BindView(R.id.tv_shopping_cart_number)
    TextView tv_shopping_cart_number;

    /**
     * Room id sent with the like request; it stays 0 until setShopId is called.
     */
    int shopId;

    /**
     * Products for the popup, kept as given by setProducts; null until then.
     */
    List<LiveShopProductInfoBean> items;
    /**
     * Number of cart entries (the length of the order item list, not a sum of quantities), also
     * overwritten by bus messages.
     */
    private int shoppingCartNumber;

    public WatchBottomView(Context context) {
        super(context);
        init();
    }

    public WatchBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WatchBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflates with this view as the parent, so the bound ids are looked up inside the
        // inflated layout.
        View view = inflate(getContext(), R.layout.activity_live_watch_bottom, this);
        ButterKnife.bind(this, view);
        // Needed so onEventMessage receives cart count updates.
        BusManager.register(this);
        // Asynchronous, so the cart label keeps its layout text until the reply arrives.
        getShoppingCartNumber();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view goes with its watch screen; it leaves the bus with it.
        BusManager.unregister(this);
        super.onDetachedFromWindow();
    }

    @OnClick({R.id.btn_showChatInput})
    public void btn_showChatInput_Click(View view) {
        showInputView();
    }

    public void setChatInputView(ChatInputView chatInputView) {
        this.chatInputView = chatInputView;
    }

    public void showInputView() {
        if (chatInputView != null) {
            chatInputView.showSoftInput();
        }
    }

    @OnClick({R.id.btn_show_items})
    public void btn_show_items_Click(View view) {
        // The popup is built on whichever activity is current. It gets the product list as it
        // stands (null if setProducts hasn't run) and the cart count at tap time.
        Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
        ShopItemsPopWindow shopItemsPopWindow = new ShopItemsPopWindow(activity, items, shoppingCartNumber);
        shopItemsPopWindow.showFromBottom();
    }

    @OnClick({R.id.btn_share})
    public void btn_share_Click(View view) {
        JObject jo = new JObject();
        jo.put("type", 1);
        jo.put("title", "标题");
        jo.put("content", "内容");
        jo.put("url", "http://www.baidu.com");
        jo.put("image", "https://ps.ssl.qhimg.com/dmfd/417_417_/t01cdf17f58c08fc41c.jpg");
        Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
        // The outcome arrives through exactly one of the three callbacks, and each logs it and
        // shows a toast.
        ShareUtils.share(activity, ShareChannel.SHARE_CHANNEL_WECHAT_MOMENT, jo, new CommonCallback2() {
            @Override
            public void successful(Object data) {
                log.write("share successful.");
                ToastUtils.showShort("分享成功!");
            }

            @Override
            public void error(Object data) {
                log.write("share error.");
                ToastUtils.showShort("分享失败!");
            }

            @Override
            public void cancel(Object data) {
                log.write("share cancel.");
                ToastUtils.showShort("取消成功!");
            }
        });
    }

    @OnClick({R.id.btn_like})
    public void btn_like_Click(View view) {
        // Sends the room id with operation code 2 and parses the reply from its string form. Only
        // a code of 200 puts the server's likeNumber on the label, so a failed like leaves the old
        // count showing.
        ApiLive.optRoom(shopId, 2, res -> {
            JObject data = new JObject(res.toString());
            if (data.getInt("code") != 200) return;
            int likeNumber = data.getInt("likeNumber");
            if (tv_likes != null) {
                tv_likes.setText(String.valueOf(likeNumber));
            }
        });
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }


    public void setLikeNumber(int likeNumber) {
        if (tv_likes != null) {
            tv_likes.setText(String.valueOf(likeNumber));
        }
    }

    @OnClick({R.id.btn_shopping_cart})
    public void btn_shopping_cart_Click(View view) {
        ActivityManagerUtils.startActivity(getContext(), ShoppingCartFragment.class, null);
    }

    public void setProducts(List<LiveShopProductInfoBean> items) {
        if (tv_products_number != null) {
            // The label is the list length, e.g. three products show "3".
            tv_products_number.setText("" + items.size());
        }
        this.items = items;
    }

    private void getShoppingCartNumber() {
        // Requests the current user's cart with a second argument of 0, so app.me must be set
        // before this view is built.
        ApiShoppingCart.getShoppingCart(app.me.userId, 0, res -> {
            String orderItemStr = res.data.get("orderItem").toString();
            List<ShoppingCartOrderItemInfoBean> list = JsonUtils.convert_array(orderItemStr, ShoppingCartOrderItemInfoBean.class);
            // If the payload can't be converted, the result is null, and the old count and label
            // are kept.
            if (null == list) {
                return;
            }
            if (tv_shopping_cart_number != null) {
                tv_shopping_cart_number.setText("" + list.size());
            }
            shoppingCartNumber = list.size();
        });
    }


    //region 总线事件
    @Subscribe
    public void onEventMessage(EventMessenger e) {
        // Only messages with this sender code are handled. obj must be an Integer holding the new
        // cart count, or the cast throws.
        if (e.from == 1000005) {
            shoppingCartNumber = (Integer) e.obj;
            if (tv_shopping_cart_number != null) {
                tv_shopping_cart_number.setText("" + shoppingCartNumber);
            }
        }
    }
    //endregion
}
