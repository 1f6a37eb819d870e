/*
 * Shows the detail page for one order from a JSON snapshot passed in the arguments under
 * item_info, which is parsed into OrderItemsStatusFragment.ItemInfo. initView parses the snapshot
 * and creates the item list. updateUI then sets the status caption through initStatus, fills the
 * header texts, picks the currency icons and builds the grid adapter. Two separate flags choose
 * between points and money display. The isIntegralShop argument drives the three header icons,
 * while each line item's own isIntegralShop drives its price and icon, and the first item's flag
 * chooses the status wording.
 */
package com.mall.liveshop.ui.order;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.liveshop.R;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.controls.MyGridView;
import com.mall.liveshop.ui.live.bean.ShoppingCartOrderItemInfoBean;
import com.mall.liveshop.utils.PicUtils;
import com.mall.liveshop.utils.json.JsonUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailFragment extends BaseFragment {

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_order_total)
    TextView tv_order_total;
    @BindView(R.id.tv_items_total)
    TextView tv_items_total;
    @BindView(R.id.tv_yunfei)
    TextView tv_yunfei;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_money_icon)
    ImageView iv_money_icon;
    @BindView(R.id.iv_money_icon_1)
    ImageView iv_money_icon_1;
    @BindView(R.id.iv_money_icon_2)
    ImageView iv_money_icon_2;
    @BindView(R.id.gridView)
    MyGridView gridView;

    /**
     * Backing list for the grid. It is created in initView and refilled by updateUI.
     */
    private List<ShoppingCartOrderItemInfoBean> data;

    private CommonAdapter adapter;
    /**
     * Read from the arguments. Bundle.getInt returns 0 when the key is absent, which selects the
     * money icons.
     */
    private int isIntegralShop;

    @Override
    public int getLayoutId() {

        setTitle("订单详情");

        return R.layout.order_detail_fragment;
    }

    @Override
    public void initView() {

        Bundle bundle = getArguments();

        if (bundle == null) {
            return;
        }

        String str = bundle.getString("item_info");
        isIntegralShop = bundle.getInt("isIntegralShop");
        OrderItemsStatusFragment.ItemInfo info = JsonUtils.convert(str, OrderItemsStatusFragment.ItemInfo.class);
        // A missing or unparseable snapshot leaves every view at its layout default.
        if (info == null) return;

        // Must exist before updateUI runs, because updateUI clears and refills it.
        data = new ArrayList<>();

        updateUI(info);
    }

    private void updateUI(OrderItemsStatusFragment.ItemInfo info) {

        initStatus(info);

        if (tv_order_no != null) {
            tv_order_no.setText(info.sn);
        }

        if (tv_order_time != null) {
            tv_order_time.setText(info.createTime);
        }

        if (tv_yunfei != null) {
            // Building a String from the value makes setText treat it as text rather than going
            // through its int resource-id overload.
            tv_yunfei.setText("" + info.freightPrice);
        }

        if (tv_order_total != null) {
            tv_order_total.setText("" + info.orderPrice);
        }

        if (tv_items_total != null) {
            tv_items_total.setText("" + info.goodsPrice);
        }

        if (tv_name != null) {
            tv_name.setText(info.consignee);
        }

        if (tv_mobile != null) {
            tv_mobile.setText(info.mobile);
        }

        if (tv_address != null) {
            tv_address.setText(info.address);
        }

        // A value of 1 switches all three header icons to ic_money_1. Any other value, including
        // the default 0, uses ic_money_0.
        if (isIntegralShop == 1) {
            if (iv_money_icon != null) {
                iv_money_icon.setImageResource(R.drawable.ic_money_1);
            }
            if (iv_money_icon_1 != null) {
                iv_money_icon_1.setImageResource(R.drawable.ic_money_1);
            }
            if (iv_money_icon_2 != null) {
                iv_money_icon_2.setImageResource(R.drawable.ic_money_1);
            }
        } else {
            if (iv_money_icon != null) {
                iv_money_icon.setImageResource(R.drawable.ic_money_0);
            }
            if (iv_money_icon_1 != null) {
                iv_money_icon_1.setImageResource(R.drawable.ic_money_0);
            }
            if (iv_money_icon_2 != null) {
                iv_money_icon_2.setImageResource(R.drawable.ic_money_0);
            }
        }

        // When orderItemList is null, the grid stays empty.
        if (info.orderItemList != null) {
            data.clear();
            data.addAll(info.orderItemList);
        }

        // Each row shows item.integral when the item's own isIntegralShop is 1 and item.price
        // otherwise. For example, an item flagged 1 shows its points next to ic_money_1 even when
        // the fragment-level flag is 0.
        adapter = new CommonAdapter<ShoppingCartOrderItemInfoBean>(getContext(), R.layout.order_detail_fragment_item, data) {

            @Override
            protected void convert(ViewHolder holder, ShoppingCartOrderItemInfoBean item, int position) {

                ImageView iv_image = holder.getView(R.id.iv_image);
                PicUtils.loadImage(getContext(), item.primaryPicUrl, iv_image);

                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(item.goodsName);

                TextView tv_number = holder.getView(R.id.tv_number);
                tv_number.setText("" + item.number);

                TextView tv_price = holder.getView(R.id.tv_price);

                if (item.isIntegralShop == 1) {
                    tv_price.setText("" + item.integral);
                } else {
                    tv_price.setText("" + item.price);
                }

                ImageView iv_money_icon = holder.getView(R.id.iv_money_icon);

                if (item.isIntegralShop == 1) {
                    iv_money_icon.setImageResource(R.drawable.ic_money_1);
                } else {
                    iv_money_icon.setImageResource(R.drawable.ic_money_0);
                }
            }

        };

        gridView.setAdapter(adapter);

    }

    /**
     * Sets the status caption from info.status. Only the wording for status 0 depends on whether
     * the first line item is a points item; codes 10, 11, 2 and 3 read the same in both branches.
     */
    private void initStatus(OrderItemsStatusFragment.ItemInfo info) {

        List<ShoppingCartOrderItemInfoBean> list = info.orderItemList;
        // An absent or empty item list leaves the caption unchanged, since there is no item to
        // read the flag from.
        if (list == null) return;
        if (list.size() == 0) return;

        ShoppingCartOrderItemInfoBean item = list.get(0);

        if (item.isIntegralShop == 1) {

            // Statuses 2 and 3 both show the buy-again caption. Any code not listed here leaves
            // the caption as it was.
            switch (info.status) {
                case 0:
                    tv_status.setText("待兑换");
                    break;
                case 10:
                    tv_status.setText("待发货");
                    break;
                case 11:
                    tv_status.setText("待收货");
                    break;
                case 2:
                    tv_status.setText("再次购买");
                    break;
                case 3:
                    tv_status.setText("再次购买");
                    break;
            }
        } else {
            switch (info.status) {
                case 0:
                    tv_status.setText("待付款");
                    break;
                case 10:
                    tv_status.setText("待发货");
                    break;
                case 11:
                    tv_status.setText("待收货");
                    break;
                case 2:
                    tv_status.setText("再次购买");
                    break;
                case 3:
                    tv_status.setText("再次购买");
                    break;
            }
        }
    }
}
