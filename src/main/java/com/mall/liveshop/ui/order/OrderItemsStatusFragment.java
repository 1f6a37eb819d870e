/*
 * Shows one tab of the user's order list and lets the user act on each order. Each time the
 * fragment becomes visible it fetches the orders for its status code and draws each one as a card;
 * the card's labels, buttons and stamp depend on the order's status and on whether its first line
 * item is a points-shop item. Taps cancel, pay, exchange, reorder, track or confirm receipt
 * through ApiOrder, then patch the shared data list and refresh the adapter rather than
 * refetching. setStatus must run before the tab first becomes visible, or it queries status 0.
 * Payment finishes in two steps: onStatusButton saves orderid and isIntegralShop, and a later
 * event-bus message for this tab passes them to ApiOrder.onPay.
 */
package com.mall.liveshop.ui.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiOrder;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.controls.dialog.CommomDialog;
import com.mall.liveshop.ui.jifen.popup.JFDuiHuanPopWindow;
import com.mall.liveshop.ui.live.bean.ShoppingCartOrderItemInfoBean;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.PicUtils;
import com.mall.liveshop.utils.UIUtils;
import com.mall.liveshop.utils.json.JsonUtils;
import com.mall.liveshop.utils.log.log;
import com.squareup.otto.Subscribe;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderItemsStatusFragment extends BaseFragment {

    @BindView(R.id.listView)
    RecyclerView listView;
    /**
     * Backing list shared with the adapter. It is changed in place (clear, addAll, status edits)
     * and never replaced, so notifyDataSetChanged is enough to redraw.
     */
    private List<ItemInfo> data;
    private MultiItemTypeAdapter<ItemInfo> adapter;
    /**
     * Tab status code set through setStatus. It filters getOrders, goes to the pay and exchange
     * screens as the tab index, and is compared with event payloads so only the matching tab
     * reacts.
     */
    private int status;
    /**
     * Points-shop flag of the order being paid, saved together with orderid and read back when the
     * payment event arrives.
     */
    int isIntegralShop;
    /**
     * Id of the order waiting for payment confirmation. 0 means none is pending, and it goes back
     * to 0 once onPay succeeds.
     */
    int orderid = 0;
    private JFDuiHuanPopWindow popWindow;

    @Override
    public int getLayoutId() {
        // Registers the subscriber during layout inflation, ahead of initView, so onEventMessage
        // can receive exchange and payment results.
        registerEvent();
        return R.layout.order_items_status_fragment;
    }

    @Override
    public void initView() {
        // Must exist before the adapter is built on it, because the adapter keeps this same list
        // reference.
        data = new ArrayList<>();
        listView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);

        adapter = new MultiItemTypeAdapter<>(getActivity(), data);
        adapter.addItemViewDelegate(new ItemViewDelegate<ItemInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.order_items_status_fragment_item;
            }

            @Override
            public boolean isForViewType(ItemInfo item, int position) {
                // Every non-null order uses this single card layout.
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, ItemInfo item, int position) {
                log.write("item ok.");
                List<ShoppingCartOrderItemInfoBean> orderItemList = item.orderItemList;
                // Orders with a null or empty item list are skipped. For the rest, the first item
                // supplies the picture, name and points-shop flag for the whole card.
                if (orderItemList == null)
                    return;
                if (orderItemList.size() == 0)
                    return;

                ShoppingCartOrderItemInfoBean firstItem = orderItemList.get(0);
                ImageView iv_image = holder.getView(R.id.iv_image);
                PicUtils.loadImage(getContext(), firstItem.primaryPicUrl, iv_image);
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(firstItem.goodsName);
                TextView tv_total_amount = holder.getView(R.id.tv_total_amount);
                tv_total_amount.setText("" + item.orderPrice);
                TextView tv_status = holder.getView(R.id.tv_status);
                LinearLayout lin_status_cacel_order = holder.getView(R.id.lin_status_cacel_order);
                // Every status view is reset first because holders are recycled. Without this, a
                // card drawn earlier for another status would keep its labels, stamp and
                // visibility.
                lin_status_cacel_order.setVisibility(View.GONE);
                TextView tv_status_1 = holder.getView(R.id.tv_status_1);
                TextView tv_opt_text = holder.getView(R.id.tv_opt_text);
                ImageView iv_status = holder.getView(R.id.iv_status);
                tv_status_1.setText("");
                tv_status.setText("");
                tv_opt_text.setText("");
                iv_status.setVisibility(View.GONE);
                iv_status.setImageDrawable(null);
                tv_status.setVisibility(View.VISIBLE);
                // Both shop types treat statuses 2 and 3 the same way: a stamp plus the buy-again
                // button. At status 0 they differ only in the wording, exchange for points-shop
                // orders and payment for others. Status 10 hides the main button and shows only
                // the awaiting-shipment label. Any other status keeps the blank reset state.
                if (firstItem.isIntegralShop == 1) {
                    switch (item.status) {
                        case 2:
                            tv_status.setText("再次购买");
                            iv_status.setVisibility(View.VISIBLE);
                            iv_status.setImageResource(R.drawable.icon_yinzhang_yiwancheng);
                            break;
                        case 3:
                            tv_status.setText("再次购买");
                            iv_status.setVisibility(View.VISIBLE);
                            iv_status.setImageResource(R.drawable.icon_yinzhang_yiquxiao);
                            break;
                        default:
                            switch (item.status) {
                                case 0:
                                    tv_status.setText("确认兑换");
                                    lin_status_cacel_order.setVisibility(View.VISIBLE);
                                    tv_status_1.setText("待兑换");
                                    tv_opt_text.setText("取消订单");
                                    break;
                                case 10:
                                    tv_status_1.setText("待发货");
                                    tv_status.setVisibility(View.GONE);
                                    break;
                                case 11:
                                    lin_status_cacel_order.setVisibility(View.VISIBLE);
                                    tv_opt_text.setText("查看物流");
                                    tv_status.setText("确认收货");
                                    tv_status_1.setText("待收货");
                                    break;
                            }
                            break;
                    }
                } else {
                    switch (item.status) {
                        case 2:
                            tv_status.setText("再次购买");
                            iv_status.setVisibility(View.VISIBLE);
                            iv_status.setImageResource(R.drawable.icon_yinzhang_yiwancheng);
                            break;
                        case 3:
                            tv_status.setText("再次购买");
                            iv_status.setVisibility(View.VISIBLE);
                            iv_status.setImageResource(R.drawable.icon_yinzhang_yiquxiao);
                            break;
                        default:
                            switch (item.status) {
                                case 0:
                                    tv_status.setText("确认付款");
                                    lin_status_cacel_order.setVisibility(View.VISIBLE);
                                    tv_status_1.setText("待付款");
                                    tv_opt_text.setText("取消订单");
                                    break;
                                case 10:
                                    tv_status_1.setText("待发货");
                                    tv_status.setVisibility(View.GONE);
                                    break;
                                case 11:
                                    lin_status_cacel_order.setVisibility(View.VISIBLE);
                                    tv_opt_text.setText("查看物流");
                                    tv_status.setText("确认收货");
                                    tv_status_1.setText("待收货");
                                    break;
                            }
                            break;
                    }
                }

                // The secondary link gets a listener only at status 0, where it cancels after a
                // confirmation dialog, and at status 11, where it opens logistics tracking.
                if (item.status == 0) {
                    lin_status_cacel_order.setOnClickListener(v -> {
                        new CommomDialog(getActivity(), "是否取消订单？", "", obj -> {
                            // position is captured when the card is bound. onCancelOrder uses it
                            // to index data after the server replies.
                            onCancelOrder(item.id, firstItem.isIntegralShop, position);
                        }, obj -> {

                        }).showFromCenter();
                    });
                } else if (item.status == 11) {
//                    物流跟踪
                    lin_status_cacel_order.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("order_no", item.sn);
                        bundle.putString("nu", item.nu);
                        bundle.putString("mobile", item.mobile);
                        ActivityManagerUtils.startActivity(getContext(), ExpressTrackFragment.class, bundle);
                    });
                }
                LinearLayout lin_status_pay = holder.getView(R.id.lin_status_pay);

                // The main button goes through onStatusButton, which picks the action from the
                // status and the first item's points-shop flag.
                lin_status_pay.setOnClickListener(v -> {
                    onStatusButton(item, firstItem, position);
                });

                View view = holder.getConvertView();
                view.setOnClickListener(v -> {
                    // The whole order is serialized to JSON and passed as a string, so the detail
                    // screen can rebuild it along with the points-shop flag.
                    String str1 = JsonUtils.toString(item);
                    Bundle bundle = new Bundle();
                    bundle.putInt("isIntegralShop", firstItem.isIntegralShop);
                    bundle.putString("item_info", str1);
                    ActivityManagerUtils.startActivity(getActivity(), OrderDetailFragment.class, bundle);
                });
                TextView tv_number_1 = holder.getView(R.id.tv_number_1);
                tv_number_1.setText("" + orderItemList.size());
                // With more than one item, the single-item view is swapped for a strip of
                // thumbnails. The container is emptied first so recycled cards don't pile up
                // images from earlier bindings.
                if (orderItemList.size() > 1) {
                    holder.getView(R.id.btn_click_muilt);
                    LinearLayout view_sigle_item = holder.getView(R.id.view_sigle_item);
                    view_sigle_item.setVisibility(View.GONE);
                    LinearLayout view_muil_items = holder.getView(R.id.view_muil_items);
                    view_muil_items.setVisibility(View.VISIBLE);
                    view_muil_items.removeAllViews();

                    // Every thumbnail opens the same order detail as tapping the card.
                    for (int i = 0; i < orderItemList.size(); i++) {
                        ShoppingCartOrderItemInfoBean shoppingCartOrderItemInfoBean = orderItemList.get(i);
                        ImageView imageView = new ImageView(getContext());
                        imageView.setOnClickListener(v->{
                            String str1 = JsonUtils.toString(item);
                            Bundle bundle = new Bundle();
                            bundle.putInt("isIntegralShop", firstItem.isIntegralShop);
                            bundle.putString("item_info", str1);
                            ActivityManagerUtils.startActivity(getActivity(), OrderDetailFragment.class, bundle);
                        });
                        view_muil_items.addView(imageView);

                        // addView gives the image default LinearLayout params, so the cast holds,
                        // and they are changed in place before the next layout pass. For example,
                        // each image is a 72dp square with 10dp margins on the top, right and
                        // bottom and none on the left.
                        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        int x10 = UIUtils.dp2px(10);
                        linearLayoutParams.setMargins(0,x10,x10,x10);
                        linearLayoutParams.width = UIUtils.dp2px(72);
                        linearLayoutParams.height = UIUtils.dp2px(72);

                        PicUtils.loadImage(getContext(), shoppingCartOrderItemInfoBean.primaryPicUrl, imageView);
                    }

                } else {
                    holder.getView(R.id.view_sigle_item).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_muil_items).setVisibility(View.GONE);
                }
                ImageView iv_money_icon = holder.getView(R.id.iv_money_icon);
                // The currency icon follows the same first-item flag: ic_money_1 for points-shop
                // orders, ic_money_0 otherwise.
                if (firstItem.isIntegralShop == 1){
                    iv_money_icon.setImageResource(R.drawable.ic_money_1);
                }else
                    iv_money_icon.setImageResource(R.drawable.ic_money_0);
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Set this before the first visibility change, since the fetch and the event filtering both
     * read it.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        // Orders reload every time the tab becomes visible. Nothing happens while app.me is null.
        // A null parse result leaves the current list untouched; otherwise the list is replaced
        // entirely.
        if (isVisible) {
            if (app.me == null)
                return;
            ApiOrder.getOrders(status,app.me.userId, res -> {
                String str = res.data.get("orders").toString();
                List<ItemInfo> list = JsonUtils.convert_array(str, ItemInfo.class);
                if (list == null)
                    return;
                data.clear();
                data.addAll(list);
                adapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * On success the row at position is marked 3 locally, which redraws it with the cancelled
     * stamp and the buy-again button without a refetch.
     */
    public void onCancelOrder(int orderid, int isIntegralShop, int position) {
        ApiOrder.cancelOrder(orderid, isIntegralShop, obj -> {
            ToastUtils.showShort("取消订单成功!");
            data.get(position).status = 3;
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Statuses 2 and 3 reorder through nextBuy. Status 0 opens the exchange popup for points-shop
     * orders, or the payment screen for the rest. Status 11 confirms receipt for both shop types.
     * Other statuses do nothing.
     */
    public void onStatusButton(ItemInfo item, ShoppingCartOrderItemInfoBean firstItem, int position) {
        if (firstItem.isIntegralShop == 1) {
            switch (item.status) {
                case 2:
                case 3://再次购买
                    ApiOrder.nextBuy(item.id, firstItem.isIntegralShop, obj -> {
                        ToastUtils.showShort("再次购买成功!");
                    });
                    break;
                case 0://积分兑换
                    // The exchange needs the user's integral to cover orderPrice. For example, an
                    // integral of 80 against a price of 100 shows the toast and returns with no
                    // popup.
                    if (app.me.integral < item.orderPrice)
                    {
                        ToastUtils.showShort("积分不够,不能兑换!");
                        return;
                    }

                    // The popup gets this tab's status, which fits how the exchange event handler
                    // compares event.obj with status.
                    popWindow = new JFDuiHuanPopWindow(getActivity(), item,status);
                    popWindow.showFromBottom();
                    break;
                default:
                    break;
            }
        }
        else {
            switch (item.status) {
                case 2:
                case 3://再次购买
                {
                    ApiOrder.nextBuy(item.id, firstItem.isIntegralShop, obj -> {
                        ToastUtils.showShort("再次购买成功!");
                    });
                }break;
                case 0:
                {
                    // Saved for onEventMessage, which confirms this order with onPay when the
                    // payment event comes back.
                    orderid = item.id;
                    isIntegralShop = firstItem.isIntegralShop;
                    Bundle bundle = new Bundle();
                    bundle.putString("order_no", item.sn);
                    // For example, a normal order priced 25.5 opens PayFragment with amount 25.5
                    // and table_index set to this tab's status.
                    bundle.putDouble("amount", item.orderPrice);
                    bundle.putInt("order_id", item.id);
                    bundle.putInt("table_index", status);
                    ActivityManagerUtils.startActivity(getContext(), PayFragment.class, bundle);
                } break;
                default:
                    break;
            }
        }

        // Placed after both switches because receipt confirmation is the same for both shop types.
        // On success the row is marked 2 and redraws with the completed stamp.
        if (item.status == 11){
            //确认收货
            ApiOrder.confirmRecvProduct(item.id, firstItem.isIntegralShop, obj -> {
                ToastUtils.showShort("确认收货成功!");
                data.get(position).status = 2;
                adapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * 积分兑换成功、支付成功
     */

    @Subscribe
    public void onEventMessage(EventMessenger event) {
        // Events carry a tab index in obj and are ignored by tabs whose status differs. The
        // 1000009 branch shows the exchange-success toast and reloads the whole list. Branches 2
        // and 3 handle payment results.
        switch (event.from) {
            case 1000009:
            {
                int tab_index = (int)event.obj;
                if (tab_index != status)
                    return;
                if (app.me == null)
                    return;

                ToastUtils.showShort("积分兑换成功!");
                ApiOrder.getOrders(status,app.me.userId, res -> {
                    String str = res.data.get("orders").toString();
                    List<ItemInfo> list = JsonUtils.convert_array(str, ItemInfo.class);
                    if (list == null)
                        return;
                    data.clear();
                    data.addAll(list);
                    adapter.notifyDataSetChanged();
                });
            }
            break;
            case 2:
            case 3:
            {
                // A payment event with no tab index is ignored, and so is one that arrives when
                // orderid is 0, meaning no payment was started from this tab.
                if (event.obj == null)
                    return;
                int tab_index = (int)event.obj;
                if (tab_index != status)
                    return;
                log.write("pay successful." + event.from);
                if (orderid == 0)
                    return;
                // Reports the payment with the saved id and flag. orderid is cleared afterwards,
                // so a repeated event can't confirm the same order again.
                ApiOrder.onPay(orderid, isIntegralShop, res -> {
                    ToastUtils.showShort("支付成功!");
                    // The paid row is marked status 10 locally, as cancel and receipt mark theirs.
                    for (ItemInfo row : data) {
                        if (row.id == orderid) row.status = 10;
                    }
                    orderid = 0;
                    adapter.notifyDataSetChanged();
                });
            }
            break;
        }
    }

    /**
     * Order record filled by JsonUtils.convert_array from the "orders" array and serialized back
     * with JsonUtils.toString for the detail screen.
     */
    public class ItemInfo {
        public int id;
        public String sn;
        public int userId;
        public double orderPrice;
        public int goodsPrice;
        public int freightPrice;
        /**
         * Codes used here: 0 awaiting payment or exchange, 10 awaiting shipment, 11 awaiting
         * receipt, 2 completed (set after receipt confirmation), 3 cancelled (set after cancel).
         */
        public int status;
        public String consignee;
        public String mobile;
        public String address;
        public String postDetail;
        /**
         * Passed with sn and mobile to the logistics tracking screen.
         */
        public String nu;
        public String createTime;
        public String payTime;
        public List<ShoppingCartOrderItemInfoBean> orderItemList;
    }
}
