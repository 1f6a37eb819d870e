/*
 * Bottom pop-up for buying one live-room product: it shows the product picture, price and stock,
 * and lets the user set a quantity with minus and plus buttons or by typing. On open it fetches
 * the user's cart to show its row count and refreshes the shared balance on app.me. Both action
 * buttons first add the product, with the chosen quantity, to the cart. The cart button then
 * re-reads the cart, broadcasts the new count, opens the cart screen and closes; the buy button
 * submits an order from the new cart row and opens the order screen with its totals.
 */
package com.mall.liveshop.ui.live.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiShoppingCart;
import com.mall.liveshop.api.http.ApiUser;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BasePopWindow;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.ui.live.bean.LiveShopProductInfoBean;
import com.mall.liveshop.ui.live.bean.ShoppingCartOrderItemInfoBean;
import com.mall.liveshop.ui.order.PlaceOrderFragment;
import com.mall.liveshop.ui.order.ShoppingCartFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.PicUtils;
import com.mall.liveshop.utils.ToolUtils;
import com.mall.liveshop.utils.http.HttpResponse;
import com.mall.liveshop.utils.json.JsonUtils;

import java.util.List;

public class ShopItemBuyPopWindow extends BasePopWindow {
    @BindView(R.id.tv_shopping_cart_number)
    TextView tv_shopping_cart_number;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.et_itemNumber)
    EditText et_itemNumber;

    /**
     * Product passed in by the caller; its number field is overwritten with each submitted
     * quantity.
     */
    private LiveShopProductInfoBean item;

    public ShopItemBuyPopWindow(Activity activity,LiveShopProductInfoBean item) {
        super(activity);
        this.item = item;
    }

    @Override
    public int getLayoutId() {
        // Requests the dimmed backdrop; set here so it is in place whenever the base class asks
        // for the layout.
        mIsShowBackground = true;
        return R.layout.shop_item_buy_pop_window;
    }

    @Override
    public void initView() {
        if (iv_image != null) {
            PicUtils.loadImage(getContext(), item.primaryPicUrl, iv_image);
        }
        if (tv_price != null) {
            // The TextView's layout text serves as the format pattern, so its placeholder must
            // accept an int; the formatted result replaces the pattern, so running this again
            // would format already-filled text.
            String str = String.format(tv_price.getText().toString(), item.unitPrice);
            tv_price.setText(str);
        }
        if (tv_number != null) {
            // Inventory is passed as a String, so this pattern's placeholder must accept text; an
            // inventory of 12 is inserted as "12".
            String str = String.format(tv_number.getText().toString(), item.inventory + "");
            tv_number.setText(str);
        }
        // The badge shows the number of cart rows, not the sum of their quantities: two rows of 3
        // items each show 2.
        ApiShoppingCart.getShoppingCart(app.me.userId, 0, (res) -> {
            String items = res.data.get("orderItem").toString();
            List<ShoppingCartOrderItemInfoBean> orderItems = JsonUtils.convert_array(items, ShoppingCartOrderItemInfoBean.class);
            if (orderItems == null) return;
            if (tv_shopping_cart_number != null) {
                tv_shopping_cart_number.setText(orderItems.size() + "");
            }
        });
        //刷新余额
        ApiUser.refreshBalance((res)->{
            // The result only updates the shared balance and integral on app.me; this window does
            // not display them.
            if (app.me == null) return;
            app.me.balance = res.data.get("balance").getAsDouble();
            app.me.integral = res.data.get("integral").getAsDouble();
        });
    }

    @OnClick(R.id.btn_add_shopping_cart)
    public void btn_add_shopping_cart_Click(View view) {
        String itemNumberStr = et_itemNumber.getText().toString();
        // Non-numeric text shows a toast and sends nothing.
        if (!ToolUtils.isNumeric(itemNumberStr)) {
            ToastUtils.showShort("请输入正确的数量!");
            return;
        }
        int number = Integer.parseInt(itemNumberStr);
        item.number = number;
        ApiShoppingCart.addShoppingCart(item, 0, (res) -> {
            String orderItem = res.data.get("orderItem").toString();
            ShoppingCartOrderItemInfoBean shoppingCartOrderItem = JsonUtils.convert(orderItem, ShoppingCartOrderItemInfoBean.class);
            if (shoppingCartOrderItem == null) return;
            ToastUtils.showShort("加入购物车成功!");
            // Runs only after the add succeeds, re-reading the cart so the badge and event carry
            // the updated row count.
            ApiShoppingCart.getShoppingCart(app.me.userId, 0, (res2) -> {
                String items = res2.data.get("orderItem").toString();
                List<ShoppingCartOrderItemInfoBean> orderItems = JsonUtils.convert_array(items, ShoppingCartOrderItemInfoBean.class);
                if (orderItems == null) return;
                if (tv_shopping_cart_number != null) {
                    tv_shopping_cart_number.setText(orderItems.size() + "");
                }
                // ShopItemsPopWindow handles code 1000005 by showing this count as its cart
                // number.
                postEvent(new EventMessenger(1000005,orderItems.size()));
                //启动到购物车页面
                ActivityManagerUtils.startActivity(getContext(), ShoppingCartFragment.class,null);
                // The window closes only after the second response arrives with a list, so it
                // stays open if either request yields nothing.
                close();
            });
        });
    }

    @OnClick(R.id.btn_buy)
    public void btn_buy_Click(View view) {
        String itemNumberStr = et_itemNumber.getText().toString();
        if (!ToolUtils.isNumeric(itemNumberStr)) {
            ToastUtils.showShort("请输入正确的数量!");
            return;
        }
        int number = Integer.parseInt(itemNumberStr);
        item.number = number;
        // Buying also goes through the cart: the product is added first, then the new row's id is
        // submitted as an order.
        ApiShoppingCart.addShoppingCart(item, 0, (res) -> {
            String orderItem = res.data.get("orderItem").toString();
            ShoppingCartOrderItemInfoBean shoppingCartOrderItem = JsonUtils.convert(orderItem, ShoppingCartOrderItemInfoBean.class);
            if (shoppingCartOrderItem == null) return;
            //跳转到订单界面，从购物车中提拔数据
            ApiShoppingCart.submitOrderFromShoppingCart(app.me.userId, 0, shoppingCartOrderItem.id, (obj) -> {
                // This callback gets a raw object that is re-parsed into HttpResponse; any code
                // other than 200 stops here without feedback.
                HttpResponse res2 = JsonUtils.convert(obj.toString(), HttpResponse.class);
                if (res2.code != 200) return;
                String cart_items = res2.data.get("cartItems").toString();
                String freightPrice = res2.data.get("freightPrice").toString();
                String totalMoney = res2.data.get("goodsTotalMoney").toString();
                Bundle bundle = new Bundle();
                bundle.putString("cart_items",cart_items);
                bundle.putInt("isIntegralShop",0);//非积分商城
                // Freight and goods total are read as JSON text and parsed to double, so "12.5"
                // becomes 12.5; unlike the cart button, this path leaves the window open.
                bundle.putDouble("freightPrice",Double.parseDouble(freightPrice));
                bundle.putDouble("totalMoney",Double.parseDouble(totalMoney));
                bundle.putInt("orderItemId",shoppingCartOrderItem.id);
                //启动下单界面
                ActivityManagerUtils.startActivity(getContext(), PlaceOrderFragment.class,bundle);
            });
        });
    }

    @OnClick(R.id.btn_close)
    public void btn_close_Click(View view) {
        close();
    }

    @OnClick(R.id.btn_jian)
    public void btn_jian_Click(View view) {
        String itemNumberStr = et_itemNumber.getText().toString();
        if (!ToolUtils.isNumeric(itemNumberStr)) {
            ToastUtils.showShort("请输入正确的数量!");
            return;
        }
        int number = Integer.parseInt(itemNumberStr);
        number--;
        // Keeps the quantity at least 1: from 1 the decrement gives 0 and the field stays at 1.
        if (number <= 0) return;
        et_itemNumber.setText(number + "");
    }

    @OnClick(R.id.btn_add)
    public void btn_add_Click(View view) {
        String itemNumberStr = et_itemNumber.getText().toString();
        if (!ToolUtils.isNumeric(itemNumberStr)) {
            ToastUtils.showShort("请输入正确的数量!");
            return;
        }
        int number = Integer.parseInt(itemNumberStr);
        number++;
        // Caps the quantity at stock: with inventory 5 and field 5, 6 exceeds it and the field
        // stays 5; only these buttons apply the bounds, the cart and buy handlers send whatever
        // numeric text is present.
        if (number > item.inventory) return;
        et_itemNumber.setText(number + "");
    }
}
