/*
 * Shows one product, fetched by the id passed to the constructor. initView requests it, stores it
 * in productInfo and fills the image, points and stock views. The quantity lives in et_itemNumber,
 * and every button handler does nothing until productInfo has arrived. The minus and plus buttons
 * step the quantity without going below 1 or above inventory. The exchange button refreshes the
 * user's balance, adds the product to the cart, submits that cart item as an order and opens
 * PlaceOrderFragment. The cart button adds the product and opens ShoppingCartFragment.
 */
package com.mall.liveshop.ui.jifen.popup;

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
import com.mall.liveshop.api.http.ApiLive;
import com.mall.liveshop.api.http.ApiShoppingCart;
import com.mall.liveshop.api.http.ApiUser;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BasePopWindow;
import com.mall.liveshop.ui.live.bean.LiveShopProductInfoBean;
import com.mall.liveshop.ui.live.bean.ShoppingCartOrderItemInfoBean;
import com.mall.liveshop.ui.order.PlaceOrderFragment;
import com.mall.liveshop.ui.order.ShoppingCartFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.PicUtils;
import com.mall.liveshop.utils.ToolUtils;
import com.mall.liveshop.utils.http.HttpResponse;
import com.mall.liveshop.utils.json.JsonUtils;

public class JFSelectItemPopWindow extends BasePopWindow {

    @BindView(R.id.iv_image)
    ImageView iv_image;

    @BindView(R.id.tv_jifen)
    TextView tv_jifen;

    @BindView(R.id.tv_kuicun)
    TextView tv_kuicun;

    @BindView(R.id.et_itemNumber)
    EditText et_itemNumber;

    /**
     * Null until the fetch in initView succeeds. Its number field carries the chosen quantity into
     * addShoppingCart.
     */
    private LiveShopProductInfoBean productInfo;

    private int productId = 0;

    public class OrderItemInfo{

    }

    public JFSelectItemPopWindow (Activity activity, int productId) {
        super(activity);

        this.productId = productId;

    }

    /**
     * Sets mIsShowBackground as a side effect, so the flag is true whenever the layout id is
     * requested.
     */
    @Override
    public int getLayoutId() {
        mIsShowBackground = true;
        return R.layout.jf_select_item_pop_window;
    }

    @Override
    public void initView() {
        // The product JSON sits under "goods". If it cannot be converted, productInfo stays null
        // and all buttons remain inert.
        ApiLive.getLiveItem(productId, (response) -> {
            String goodsString = response.data.get("goods").toString();
            LiveShopProductInfoBean goodsObjectInfo = JsonUtils.convert(goodsString, LiveShopProductInfoBean.class);
            if (goodsObjectInfo == null) {
                return;
            }
            productInfo = goodsObjectInfo;
            updateUI();

        });


    }

    /**
     * Each view is checked because the response can arrive while the bound fields are null.
     */
    private void updateUI() {
        if (iv_image != null) {
            PicUtils.loadImage(this.getContext(), productInfo.primaryPicUrl, iv_image);
        }
        if (tv_jifen != null) {
            tv_jifen.setText("" + productInfo.integral);
        }
        if (tv_kuicun != null) {
            // Uses the view's current text as the format pattern, e.g. "Stock: %d" with inventory
            // 12 becomes "Stock: 12".
            tv_kuicun.setText(String.format(tv_kuicun.getText().toString(), productInfo.inventory));
        }
    }

    @OnClick(R.id.btn_duihuan)
    public void btn_duihuan_Click(View view) {

        if (productInfo == null) return; // the product has not arrived
        String numberString = et_itemNumber.getText().toString();
        // Non-numeric input, including an empty field, shows a toast and stops before parsing.
        if (!ToolUtils.isNumeric(numberString)) {
            ToastUtils.showShort("请输入正确的数量!");
            return;
        }
        int number = Integer.parseInt(numberString);
        // The quantity goes onto productInfo, which goDuiHuan passes to addShoppingCart.
        productInfo.number = number;

        // Balance and points are written into app.me first, and only then does the exchange
        // continue. With no logged-in user it stops silently.
        ApiUser.refreshBalance((response)->{
            if (app.me == null){
                return;
            }
            app.me.balance = response.data.get("balance").getAsDouble();
            app.me.integral = response.data.get("integral").getAsDouble();

            goDuiHuan();
        });

    }

    /**
     * Runs two requests in sequence. The cart item's id from the first request is needed to submit
     * the order in the second.
     */
    private void goDuiHuan() {
        ApiShoppingCart.addShoppingCart(productInfo, 1, (response) -> {
            String orderItemString = response.data.get("orderItem").toString();
            ShoppingCartOrderItemInfoBean orderItemInfo = JsonUtils.convert(orderItemString, ShoppingCartOrderItemInfoBean.class);
            if (orderItemInfo == null) {
                return;
            }

            // The body is parsed into HttpResponse. Any code other than 200 stops without opening
            // the order screen.
            ApiShoppingCart.submitOrderFromShoppingCart(app.me.userId, 1, orderItemInfo.id, (body)->{
                HttpResponse httpResponse = JsonUtils.convert(body.toString(), HttpResponse.class);
                if (httpResponse.code != 200) {
                    return;
                }

                String cartItemsString = httpResponse.data.get("cartItems").toString();
                String freightPriceString = httpResponse.data.get("freightPrice").toString();
                String integralTotalString = httpResponse.data.get("integralTotal").toString();

                // cart_items is passed as raw JSON text. totalMoney is taken from integralTotal,
                // and isIntegralShop 1 marks the points flow.
                Bundle bundle = new Bundle();
                bundle.putString("cart_items", cartItemsString);
                bundle.putInt("isIntegralShop", 1);
                bundle.putDouble("freightPrice", Double.parseDouble(freightPriceString));
                bundle.putDouble("totalMoney", Double.parseDouble(integralTotalString));
                bundle.putInt("orderItemId", orderItemInfo.id);
                ActivityManagerUtils.startActivity(JFSelectItemPopWindow.this.getContext(), PlaceOrderFragment.class, bundle);

            });
        });
    }

    /**
     * Decrements the quantity but never below 1. For example, 1 becomes 0, which is rejected, so
     * the field keeps 1.
     */
    @OnClick(R.id.btn_jian)
    public void btn_jian_Click(View view) {
        if (productInfo == null) return; // the product has not arrived
        String numberString = et_itemNumber.getText().toString();
        if (!ToolUtils.isNumeric(numberString)) {
            ToastUtils.showShort("请输入正确的数量!");
            return;
        }
        int number = Integer.parseInt(numberString);
        number--;

        if (number <= 0) {
            return;
        }

        et_itemNumber.setText("" + number);
        productInfo.number = number;
    }

    @OnClick(R.id.btn_add)
    public void btn_add_Click(View view) {
        if (productInfo == null) return; // the product has not arrived
        String numberString = et_itemNumber.getText().toString();
        if (!ToolUtils.isNumeric(numberString)) {
            ToastUtils.showShort("请输入正确的数量!");
            return;
        }
        int number = Integer.parseInt(numberString);
        number++;

        // The upper bound is the product's inventory. For example, with inventory 5 a field of 5
        // becomes 6, which is rejected.
        if (number > productInfo.inventory) {
            return;
        }

        et_itemNumber.setText("" + number);
        productInfo.number = number;
    }

    /**
     * Adds the typed quantity to the cart without the balance refresh used by the exchange path.
     */
    @OnClick(R.id.btn_add_shopping_cart)
    public void btn_add_shopping_cart_Click(View view) {
        if (productInfo == null) return; // the product has not arrived
        String numberString = et_itemNumber.getText().toString();
        if (!ToolUtils.isNumeric(numberString)) {
            ToastUtils.showShort("请输入正确的数量!");
            return;
        }
        int number = Integer.parseInt(numberString);
        this.productInfo.number = number;

        ApiShoppingCart.addShoppingCart(productInfo, 1, (response) -> {
            String orderItemString = response.data.get("orderItem").toString();
            ShoppingCartOrderItemInfoBean orderItemInfo = JsonUtils.convert(orderItemString, ShoppingCartOrderItemInfoBean.class);
            if (orderItemInfo == null) {
                return;
            }

            // The success toast and cart screen appear only after the server returns a convertible
            // orderItem.
            ToastUtils.showShort("加入购物车成功!");

            Bundle bundle = new Bundle();
            bundle.putInt("isIntegralShop", 1);
            ActivityManagerUtils.startActivity(JFSelectItemPopWindow.this.getContext(), ShoppingCartFragment.class, bundle);

        });
    }
}
