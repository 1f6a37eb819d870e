/*
 * Bottom pop-up listing the products of a live room with a product count and a cart count badge.
 * Each row shows name, picture, price and stock; its cart button opens ShopItemBuyPopWindow for
 * that product and closes this list. The cart count starts from the constructor value and is
 * replaced whenever an event with code 1000005 arrives, which ShopItemBuyPopWindow posts after
 * adding to the cart. The window registers on the event bus while its layout is requested, so the
 * subscriber is active from first display.
 */
package com.mall.liveshop.ui.live.popup;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.liveshop.R;
import com.mall.liveshop.base.BasePopWindow;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.ui.live.bean.LiveShopProductInfoBean;
import com.mall.liveshop.utils.PicUtils;
import com.squareup.otto.Subscribe;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ShopItemsPopWindow extends BasePopWindow {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_products_number)
    TextView tv_products_number;
    @BindView(R.id.tv_shopping_cart_number)
    TextView tv_shopping_cart_number;

    /**
     * Same list the adapter reads; its elements are handed on to the buy window, which writes
     * their number field.
     */
    private List<LiveShopProductInfoBean> data;
    private CommonAdapter adapter;
    /**
     * Holds the latest cart count so the badge can be redrawn from events.
     */
    private int shoppingCartNumber;

    public ShopItemsPopWindow(Activity activity, List<LiveShopProductInfoBean> data,int shoppingCartNumber) {
        super(activity);
        this.data = data;
        this.shoppingCartNumber = shoppingCartNumber;
    }

    @Override
    public int getLayoutId() {
        // Registration happens in getLayoutId so it is done before the view is built.
        registerEvent();
        mIsShowBackground = true;
        return R.layout.shop_items_popwindow;
    }

    @Override
    public void initView() {
        if (tv_products_number != null) {
            // The layout text is the format pattern with an int placeholder; 8 products fill it
            // with 8.
            String str = String.format(tv_products_number.getText().toString(), data.size());
            tv_products_number.setText(str);
        }
        if(tv_shopping_cart_number!=null){
            tv_shopping_cart_number.setText(shoppingCartNumber+"");
        }
        adapter = new CommonAdapter<LiveShopProductInfoBean>(getContext(), R.layout.shop_items_popwindow_item, data) {
            @Override
            protected void convert(ViewHolder holder, LiveShopProductInfoBean item, int position) {
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(item.name);
                ImageView iv_image = holder.getView(R.id.iv_image);
                PicUtils.loadImage(ShopItemsPopWindow.this.getContext(),item.primaryPicUrl,iv_image);
                TextView tv_price = holder.getView(R.id.tv_price);
                tv_price.setText(item.unitPrice+"");
                TextView tv_items_number = holder.getView(R.id.tv_items_number);
                tv_items_number.setText(item.inventory+"");
                LinearLayout btn_shopping_cart = holder.getView(R.id.btn_shopping_cart);
                // A new listener is set on every bind, so a recycled row always opens the product
                // it currently shows.
                btn_shopping_cart.setOnClickListener((view)->{
                    try {
                        //弹出商品购买选择框
                        ShopItemBuyPopWindow popWindow = new ShopItemBuyPopWindow(ShopItemsPopWindow.this.mContext,item);
                        popWindow.showFromBottom();
                        //关闭当前窗口
                        ShopItemsPopWindow.this.close();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });

            }
        };
        listView.setAdapter(adapter);
    }

    @Subscribe
    public void onEventMessage(EventMessenger event){
        // Only code 1000005 is handled; its payload must be an Integer for the cast, and other
        // codes are ignored.
        switch (event.from){
            case 1000005:
                shoppingCartNumber = (int) event.obj;
                if(tv_shopping_cart_number!=null){
                    tv_shopping_cart_number.setText(shoppingCartNumber+"");
                }
                break;
        }
    }

    public class ItemInfo{
        public String name;
    }
}
