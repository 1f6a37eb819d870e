/*
 * Reads an order's number, amount, id and table_index from the fragment arguments, shows the
 * amount and number, and lets the user pick WeChat (payType 0, the default) or Alipay (1) before
 * btn_pay starts that flow. The WeChat path hands a server-prepared request to WeiXinSDK and
 * learns the result later through an event with from 2. The Alipay path runs PayTask on a worker
 * thread and brings the result back through mHandler. A failed Alipay payment posts an event with
 * from 4, the case onEventMessage answers by showing PayFailedPopWindow.
 */
package com.mall.liveshop.ui.order;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiWeiXin;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.ui.order.popup.PayFailedPopWindow;
import com.mall.liveshop.utils.SDCardUtils;
import com.mall.liveshop.utils.alipay.PayResult;
import com.mall.liveshop.utils.http.HttpResponse;
import com.mall.liveshop.utils.json.JsonUtils;
import com.mall.liveshop.utils.sdk.weixin.WeiXinSDK;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * Pays one order by WeChat or Alipay. Success posts EventMessenger(2 or 3, table_index), which the
 * order list answers with ApiOrder.onPay.
 */
public class PayFragment extends BaseFragment {

    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.iv_weixin)
    ImageView iv_weixin;
    @BindView(R.id.iv_alipay)
    ImageView iv_alipay;
    private String order_no;
    private double amount;
    private int order_id;
    private int table_index;
    private int payType = 0;// 支付类型: 0, 微信; 1,支付宝;
    /**
     * Bound to the looper of the thread that creates the fragment; onAliPay posts through it so
     * onAliPayResult runs there rather than on the payment thread.
     */
    private Handler mHandler = new Handler();
    private PayFailedPopWindow payFailedPopWindow;

    @Override
    public int getLayoutId() {
        setTitle("订单支付");
        // Subscribes this fragment so onEventMessage can receive the WeChat result and failure
        // events.
        registerEvent();
        return R.layout.pay_fragment;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        order_no = bundle.getString("order_no");
        amount = bundle.getDouble("amount");
        order_id = bundle.getInt("order_id");
        table_index = bundle.getInt("table_index");
        // Shows two decimals, e.g. an amount of 12.5 appears as 12.50.
        tv_amount.setText(String.format("%.02f", amount));
        tv_order_no.setText("订单编号:" + order_no);
    }

    private void onWeixinPay() {
        // WeChat takes the amount in integer cents; 19.99 * 100 is 1998.9999999999998 as a double,
        // so rounding gives 1999 where a plain cast would give 1998.
        ApiWeiXin.pay(order_no, (int) Math.round(amount * 100), obj -> {
            HttpResponse res = JsonUtils.convert(obj.toString(), HttpResponse.class);
            if (res.code == 200) {
                ApiWeiXin.WeiXinPayInfoBean weixinPayInfoBean = JsonUtils.convert(res.data.toString(), ApiWeiXin.WeiXinPayInfoBean.class);
                if (weixinPayInfoBean == null) {
                    return;
                }
                // The server's order id in the pay info is replaced by this order's id, as text,
                // before the info goes to the SDK.
                weixinPayInfoBean.orderid = "" + order_id;
                WeiXinSDK.getInstance().onPay(weixinPayInfoBean);
            }
        });
    }

    private void onAliPay() {
        // Alipay, by contrast, is sent the amount as the raw double.
        ApiWeiXin.aliPay(order_no, amount, obj -> {
            HttpResponse res = JsonUtils.convert(obj.toString(), HttpResponse.class);
            if (res.code == 200) {
                // The signed order string comes from the "order" member of data.
                String orderInfo = res.data.get("order").getAsString();
                Activity activity = getActivity();
                // 必须异步调用
                new Thread(() -> {
                    try {
                        // payV2 blocks until the user leaves the Alipay flow; true asks it to show
                        // its loading indicator.
                        Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                        // onAliPayResult touches the UI and posts events, so it is sent back
                        // through mHandler.
                        mHandler.post(() -> onAliPayResult(result));
                    } catch (Exception e) {
                        // An exception is only written to log.txt, so neither a success nor a
                        // failure event is posted.
                        SDCardUtils.writeTextFile(Log.getStackTraceString(e), "log.txt");
                    }
                }).start();
            }
        });
    }

    private void onAliPayResult(Map<String, String> result) {
        PayResult payResult = new PayResult(result);
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            // An Alipay success posts from 3 with table_index, then closes the host activity.
            postEvent(new EventMessenger(3, table_index));
            finish();
        } else {
            ToastUtils.showShort("支付失败");
            // An event with from 4 is what onEventMessage handles by showing PayFailedPopWindow.
            postEvent(new EventMessenger(4));
        }
    }

    /**
     * The null check covers a callback that arrives after the fragment has left its activity.
     */
    private void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.lin_winxin)
    public void lin_winxin_Click(View view) {
        // Only the flag and the icons change here; nothing is sent until btn_pay is clicked.
        payType = 0;
        iv_weixin.setImageResource(R.drawable.ic_pay_select);
        iv_alipay.setImageResource(R.drawable.ic_pay_unselected);
    }

    @OnClick(R.id.lin_alipay)
    public void lin_alipay_Click(View view) {
        payType = 1;
        iv_weixin.setImageResource(R.drawable.ic_pay_unselected);
        iv_alipay.setImageResource(R.drawable.ic_pay_select);
    }

    @OnClick(R.id.btn_pay)
    public void btn_pay_Click(View view) {
        if (payType == 0) {
            onWeixinPay();
        } else {
            onAliPay();
        }
    }

    @Subscribe
    public void onEventMessage(EventMessenger event) {
        switch (event.from) {
            case 2:// 微信支付通过: WXPayEntryActivity posts it without the tab index
                // The payType check ignores a WeChat success notice while Alipay is selected; on a
                // match the event is re-posted with table_index and the activity closes.
                if (event.obj == null && payType == 0) {
                    postEvent(new EventMessenger(2, table_index));
                    finish();
                }
                break;
            case 4:// 支付失败
                // A new popup is created for each failure event.
                payFailedPopWindow = new PayFailedPopWindow(getActivity());
                payFailedPopWindow.showFromCenter();
                break;
        }
    }
}
