/*
 * Shows an order confirmation screen built from the fragment arguments and submits the order
 * through ApiOrder. initView reads the cart items, freight and goods money from the arguments,
 * sums them into totalAmount, binds the item list and calls updateUI. An address arrives later
 * through onEventMessage, which stores it and sets hasAddress. btn_submit_Click will not submit
 * until that flag is set; it then copies the address and the three money values into an
 * OrderItemInfoBean. In the ApiOrder callback it opens OrderItemsFragment and finishes the host
 * activity.
 */
package com.mall.liveshop.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiOrder;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.controls.MyGridView;
import com.mall.liveshop.ui.live.bean.OrderItemInfoBean;
import com.mall.liveshop.ui.live.bean.ShoppingCartOrderItemInfoBean;
import com.mall.liveshop.ui.user.address.AddressFragment;
import com.mall.liveshop.ui.user.address.EditAddressFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.PicUtils;
import com.mall.liveshop.utils.json.JsonUtils;
import com.squareup.otto.Subscribe;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PlaceOrderFragment extends BaseFragment {

    @BindView(R.id.tv_addr)
    TextView tv_addr;

    @BindView(R.id.listView)
    MyGridView listView;

    /**
     * Built in initView over data. Each row reads the item's own isIntegralShop flag, not the
     * fragment's.
     */
    private CommonAdapter adapter;

    /**
     * Parsed from the cart_items JSON argument. It stays null when the fragment has no arguments.
     */
    private List<ShoppingCartOrderItemInfoBean> data;
    /**
     * Always totalMoney plus freightPrice, computed once in initView. For example, 120.5 goods and
     * 10 freight give 130.5, which is shown as 130.50.
     */
    private double totalAmount;
    private double totalMoney;
    private double freightPrice;

    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.tv_products_total)
    TextView tv_products_total;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_select_addr)
    LinearLayout tv_select_addr;
    @BindView(R.id.tv_yunfei)
    TextView tv_yunfei;

    @BindView(R.id.iv_money_icon)
    ImageView iv_money_icon;
    @BindView(R.id.iv_money_icon_1)
    ImageView iv_money_icon_1;
    @BindView(R.id.iv_money_icon_2)
    ImageView iv_money_icon_2;
    @BindView(R.id.iv_money_icon_3)
    ImageView iv_money_icon_3;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_address)
    TextView tv_address;


    /**
     * Only onEventMessage sets this and hasAddress, and it sets them together. btn_submit_Click
     * dereferences this only after checking hasAddress, so the two must stay in step.
     */
    private EditAddressFragment.AddressItemInfo addressItemInfo;
    private boolean hasAddress = false;
    /**
     * Read from the orderItemId argument, 0 when the key is absent, and passed unchanged to
     * ApiOrder.addOrderItem.
     */
    private int orderItemId = 0;

    /**
     * A value of 1 switches the four money icons to ic_money_1. Any other value, including the
     * default 0, uses ic_money_0. The value is also sent with the order.
     */
    private int isIntegralShop = 0;

    @Override
    public int getLayoutId() {
        // The title and event registration run as side effects of supplying the layout id.
        // onEventMessage is an Otto subscriber, so it receives address events only while this
        // instance is registered.
        setTitle("填写订单");

        registerEvent();
        return R.layout.place_order_fragment;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isIntegralShop = bundle.getInt("isIntegralShop");
            String cart_items = bundle.getString("cart_items");
            // Bundle getters return 0 for missing keys, so an absent price or id reads as zero.
            freightPrice = bundle.getDouble("freightPrice");
            totalMoney = bundle.getDouble("totalMoney");
            orderItemId = bundle.getInt("orderItemId");
            data = JsonUtils.convert_array(cart_items, ShoppingCartOrderItemInfoBean.class);
        }

        if (isIntegralShop == 1) {
            iv_money_icon.setImageResource(R.drawable.ic_money_1);
            iv_money_icon_1.setImageResource(R.drawable.ic_money_1);
            iv_money_icon_2.setImageResource(R.drawable.ic_money_1);
            iv_money_icon_3.setImageResource(R.drawable.ic_money_1);
        } else {
            iv_money_icon.setImageResource(R.drawable.ic_money_0);
            iv_money_icon_1.setImageResource(R.drawable.ic_money_0);
            iv_money_icon_2.setImageResource(R.drawable.ic_money_0);
            iv_money_icon_3.setImageResource(R.drawable.ic_money_0);
        }

        // Computed before updateUI and before any submission, since both read it.
        totalAmount = totalMoney + freightPrice;

        adapter = new CommonAdapter<ShoppingCartOrderItemInfoBean>(getContext(), R.layout.place_order_fragment_item, data) {

            @Override
            protected void convert(ViewHolder holder, ShoppingCartOrderItemInfoBean item, int position) {

                ImageView iv_image = holder.getView(R.id.iv_image);
                PicUtils.loadImage(getContext(), item.primaryPicUrl, iv_image);

                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(item.goodsName);

                holder.getView(R.id.tv_color);

                TextView tv_price = holder.getView(R.id.tv_price);
                // The price column shows integral for items flagged 1 and price otherwise, turned
                // into a string by concatenation.
                if (item.isIntegralShop == 1) {
                    tv_price.setText("" + item.integral);
                } else {
                    tv_price.setText("" + item.price);
                }

                TextView tv_number = holder.getView(R.id.tv_number);
                if (tv_number != null) {
                    // The layout text of tv_number is used as the format pattern, and item.number
                    // is filled into it; the pattern is kept in the tag for rebinds of a reused row.
                    if (tv_number.getTag() == null) tv_number.setTag(tv_number.getText().toString());
                    String str = String.format((String) tv_number.getTag(), item.number);
                    tv_number.setText(str);
                }
            }
        };
        listView.setAdapter(adapter);

        updateUI();
    }

    public void updateUI() {
        // Each view is null-checked because unbinding sets these fields back to null.
        if (tv_total_amount != null) {
            // The int cast truncates, so 120.9 shows as 120 in both goods totals, while freight
            // and the grand total keep two decimals.
            tv_total_amount.setText("" + (int) totalMoney);
        }
        if (tv_products_total != null) {
            tv_products_total.setText("" + (int) totalMoney);
        }
        if (tv_yunfei != null) {
            tv_yunfei.setText("" + String.format("%.02f", freightPrice));
        }
        if (tv_total != null) {
            tv_total.setText("" + String.format("%.02f", totalAmount));
        }
    }

    @OnClick(R.id.btn_select_addr)
    public void btn_select_addr_Click(View v) {
        // Opens AddressFragment with no arguments. Nothing here reads a result back; the address
        // only arrives through onEventMessage.
        ActivityManagerUtils.startActivity(getContext(), AddressFragment.class, null);
    }

    // 事件方的定义
    @Subscribe
    public void onEventMessage(EventMessenger event) {
        // 1000006: an address was selected
        if (event.from == 1000006) {
            // A null payload returns early and leaves any earlier selection in place.
            EditAddressFragment.AddressItemInfo addressItemInfo = (EditAddressFragment.AddressItemInfo) event.obj;
            if (addressItemInfo == null) {
                return;
            }

            if (tv_addr != null) {
                // Hides the tv_addr view and shows the tv_select_addr block that holds the
                // consignee, phone and address texts.
                tv_addr.setVisibility(View.GONE);
            }

            if (tv_select_addr != null) {
                tv_select_addr.setVisibility(View.VISIBLE);
            }

            if (tv_name != null) {
                tv_name.setText(addressItemInfo.consignee);
            }
            if (tv_mobile != null) {
                tv_mobile.setText(addressItemInfo.telNumber);
            }
            if (tv_address != null) {
                tv_address.setText(addressItemInfo.detailInfo);
            }

            hasAddress = true;
            this.addressItemInfo = addressItemInfo;
        }
    }

    @OnClick(R.id.btn_submit)
    public void btn_submit_Click(View v) {
        // This check protects addressItemInfo, which stays null until an address event arrives.
        if (!hasAddress) {
            ToastUtils.showShort("请选择收货人地址!");
            return;
        }

        OrderItemInfoBean item = new OrderItemInfoBean();
        item.address = addressItemInfo.detailInfo;
        item.consignee = addressItemInfo.consignee;
        item.mobile = addressItemInfo.telNumber;

        // The time is formatted in UTC, which the literal 'Z' names.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        item.createTime = str;

        // Freight, goods money and their sum are sent as already computed; nothing is recalculated
        // from data here.
        item.freightPrice = freightPrice;
        item.goodsPrice = totalMoney;
        item.orderPrice = totalAmount;

        item.userId = app.me.userId;
        // New orders are always sent with status 0.
        item.orderStatus = 0;

        // isIntegralShop and orderItemId go as separate arguments, not on the bean. The lambda
        // shows a toast, opens OrderItemsFragment, and finishes the activity only if the fragment
        // is still attached, since getActivity returns null after detach.
        ApiOrder.addOrderItem(item, isIntegralShop, orderItemId, res -> {
            res.toString();
            ToastUtils.showShort("提交订单成功!");

            ActivityManagerUtils.startActivity(getContext(), OrderItemsFragment.class, null);
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }
}
