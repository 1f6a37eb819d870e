/*
 * Lets the user enter an amount for a shop and pay it by WeChat, Alipay or the stored balance,
 * chosen through three selectable rows. The shop id from the arguments is stamped into the order
 * number sn once in initView. The shared amount field is refreshed from the input box on every
 * edit and again when the pay button is pressed. The pay button dispatches on payType, and Alipay
 * runs its SDK call on a worker thread and hands the result back through mHandler, which turns it
 * into a bus event. Events 2 and 3 received by onEventMessage, like a successful balance payment,
 * trigger payCallback and a success popup showing the returned integral, while event 4 shows a
 * failure popup.
 */
package com.mall.liveshop.ui.order;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiWeiXin;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.ui.order.popup.PayFailedPopWindow;
import com.mall.liveshop.ui.order.popup.PaySuccessfulPopWindow;
import com.mall.liveshop.utils.SDCardUtils;
import com.mall.liveshop.utils.alipay.PayResult;
import com.mall.liveshop.utils.http.HttpResponse;
import com.mall.liveshop.utils.json.JsonUtils;
import com.mall.liveshop.utils.log.log;
import com.mall.liveshop.utils.sdk.weixin.WeiXinSDK;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.Map;

public class QrCodePayFragment extends BaseFragment
{
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_PAY_FLAG_EXP_MSG = 2;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.iv_weixin)
    ImageView iv_weixin;
    @BindView(R.id.iv_alipay)
    ImageView iv_alipay;
    @BindView(R.id.iv_balancepay)
    ImageView iv_balancepay;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.lin_balance_pay)
    LinearLayout lin_balance_pay;
    private int shopid = 0;
    /**
     * Order-number template: the %d is filled with shopid in initView and the suffix is the epoch
     * seconds when the fragment object is created, so for shopid 12 it becomes ugo365_12_ followed
     * by those seconds; the same sn is reused for every payment attempt from this instance.
     */
    private String sn = "ugo365_%d_" + new Date().getTime() / 1000;
    private int payType = 0;// 支付类型: 0, 微信; 1,支付宝; 2,余额;
    /**
     * Last amount parsed from et_amount, in currency units; written by checkInput and
     * btn_pay_Click and read by every pay path and by the payCallback calls, so a callback uses
     * whatever value it holds when it runs.
     */
    private double amount;
    private PaySuccessfulPopWindow paySuccessfulPopWindow;
    private PayFailedPopWindow payFailedPopWindow;

    /**
     * Besides returning the layout, sets the title and registers this fragment on the event bus,
     * so onEventMessage can receive payment results from then on.
     */
    @Override
    public int getLayoutId()
    {
        setTitle("二维码支付");
        registerEvent();
        return R.layout.qr_code_pay_fragment;
    }

    @Override
    public void initView()
    {
        // A zero shopid closes the host activity and returns early, leaving sn unformatted and the
        // input listener unattached.
        shopid = getArguments().getInt("shopid");
        if (shopid == 0) {
            getActivity().finish();
            return;
        }
        if (tv_balance != null) {
            String str = String.format("当前余额:%.02f", app.me.balance);
            tv_balance.setText(str);
        }
        sn = String.format(sn, shopid);

        initEdit();
    }

    private void initEdit()
    {
        // Every text change re-runs checkInput, so the balance row's enabled state follows the
        // typed amount.
        et_amount.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                checkInput();
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    /**
     * Keeps the balance-pay row in step with the typed amount: empty input re-enables it, text of
     * only digits and dots is parsed and compared with app.me.balance, and anything else shows a
     * toast. With a balance of 50.00, typing 60 greys out and disables the row while 30 restores
     * it.
     */
    public void checkInput()
    {
        String str = et_amount.getText().toString();
        // The character class admits only digits and dots, so text like 1.2.3 passes here and is
        // then rejected by parseDouble, leaving amount at its previous value.
        if (str != null && str.matches("^[0.0-9.0]+$")) {
            try {
                amount = Double.parseDouble(str);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("请输入正确的金额!");
                return;
            }
            if (lin_balance_pay != null) {
                if (amount > app.me.balance) {
                    lin_balance_pay.setBackgroundResource(R.color.gray_d);
                    lin_balance_pay.setEnabled(false);
                    // Only the icon changes; payType stays 2, so the pay button still routes to
                    // onBalancePay, which checks the balance again.
                    if (payType == 2) {
                        iv_balancepay.setImageResource(R.drawable.ic_pay_unselected);
                    }
                } else {
                    lin_balance_pay.setBackgroundResource(R.color.white);
                    lin_balance_pay.setEnabled(true);
                    if (payType == 2) {
                        iv_balancepay.setImageResource(R.drawable.ic_pay_select);
                    }
                }

            }

        } else {
            if (TextUtils.isEmpty(str)) {
                lin_balance_pay.setBackgroundResource(R.color.white);
                lin_balance_pay.setEnabled(true);
                if (payType == 2) {
                    iv_balancepay.setImageResource(R.drawable.ic_pay_select);
                }
            } else {
                ToastUtils.showShort("请输入正确的金额!");
            }
        }
    }

    public void onWeixinPay()
    {
        // The WeChat API takes whole cents; rounding matters because 0.29 * 100 is
        // 28.999999999999996 in double arithmetic, which a plain cast would turn into 28 instead
        // of 29.
        int money = (int) Math.round(amount * 100);
        ApiWeiXin.pay(sn, money, obj ->
        {
            HttpResponse res = JsonUtils.convert(obj.toString(), HttpResponse.class);
            // Only a 200 response is acted on: the data is converted to the WeChat bean, tagged
            // with shopid as its orderid and handed to the SDK; any other code is ignored without
            // a message.
            if (res.code == 200) {
                String info = res.data.toString();
                ApiWeiXin.WeiXinPayInfoBean weixinPayInfoBean = JsonUtils.convert(info, ApiWeiXin.WeiXinPayInfoBean.class);
                if (weixinPayInfoBean == null) {
                    return;
                }
                weixinPayInfoBean.orderid = "" + shopid;
                WeiXinSDK.getInstance().onPay(weixinPayInfoBean);
            }
        });
    }

    public void weixinpay()
    {
        String info = "";
        ApiWeiXin.WeiXinPayInfoBean weixinPayInfoBean = JsonUtils.convert(info, ApiWeiXin.WeiXinPayInfoBean.class);
        if (weixinPayInfoBean == null) {
            return;
        }
        weixinPayInfoBean.orderid = "" + shopid;
        WeiXinSDK.getInstance().onPay(weixinPayInfoBean);
    }

    public void onAliPay()
    {
        // Collects the stack trace if the SDK call throws; it is written to log.txt on the SD card
        // rather than shown to the user.
        final StringBuilder builder = new StringBuilder();
        ApiWeiXin.aliPay(sn, amount, obj ->
        {
            HttpResponse res = JsonUtils.convert(obj.toString(), HttpResponse.class);
            if (res.code == 200) {
                final String orderInfo = res.data.get("order").getAsString();
                Runnable payRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try {
                            // payV2 blocks while the Alipay flow runs, which is why it runs on
                            // payThread; its result map is posted to mHandler so the follow-up
                            // work happens on the handler's thread.
                            PayTask alipay = new PayTask(getActivity());
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            StackTraceElement[] list = e.getStackTrace();
                            for (int i = 0; i < list.length; i++) {
                                builder.append((list[i].toString()) + "\n");
                            }
                            SDCardUtils.writeTextFile(builder.toString(), "log.txt");
                        }


                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it delivers on the looper of the thread that
     * builds the fragment; it turns the SDK_PAY_FLAG result into bus event 3 on success, or a
     * toast and event 4 on failure, both then handled by onEventMessage.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        log.write("支付成功:" + resultStatus);
                        postEvent(new EventMessenger(3));// 支付成功要调用服务器 检查充值余额
                    } else {
                        ToastUtils.showShort("支付失败");
                        postEvent(new EventMessenger(4));// 支付失败
                    }
                    break;
            }
        }

    };

    /**
     * Pays from the stored balance in two server calls: only if balancePay returns 200 does
     * payCallback report the payment for shopid and return the integral. The local balance check
     * runs first, so an amount above app.me.balance never reaches the server.
     */
    private void onBalancePay()
    {
        if (amount > app.me.balance) {
            ToastUtils.showShort("输入的金额大于余额,不能用余额支付!");
            return;
        }
        ApiWeiXin.balancePay(app.me.userId, amount, obj ->
        {
            // A refused balance payment (e.g. the balance is no longer enough) stops here.
            HttpResponse payRes = JsonUtils.convert(obj.toString(), HttpResponse.class);
            if (payRes.code != 200) {
                ToastUtils.showShort(payRes.msg);
                return;
            }
            ApiWeiXin.payCallback(shopid, app.me.userId, amount, obj1 ->
            {
                HttpResponse res = JsonUtils.convert(obj1.toString(), HttpResponse.class);
                double jifen = res.data.get("retIntegral").getAsDouble();
                ToastUtils.showShort("支付成功!");
                // The balance is reduced locally instead of being reloaded, and clearing et_amount
                // fires checkInput, which re-enables the balance row.
                app.me.balance -= amount;
                if (et_amount != null) {
                    et_amount.setText("");
                }
                if (tv_balance != null) {
                    String str = String.format("当前余额:%.02f", app.me.balance);
                    tv_balance.setText(str);
                }
                paySuccessfulPopWindow = new PaySuccessfulPopWindow(getActivity(), jifen);
                paySuccessfulPopWindow.showFromCenter();
            });
        });
    }

    /**
     * Each of the three row handlers sets payType and marks only its own icon as selected.
     */
    @OnClick(R.id.lin_winxin)
    public void lin_winxin_Click(View view)
    {
        payType = 0;
        iv_weixin.setImageResource(R.drawable.ic_pay_select);
        iv_alipay.setImageResource(R.drawable.ic_pay_unselected);
        iv_balancepay.setImageResource(R.drawable.ic_pay_unselected);
    }

    @OnClick(R.id.lin_alipay)
    public void lin_alipay_Click(View view)
    {
        payType = 1;
        iv_weixin.setImageResource(R.drawable.ic_pay_unselected);
        iv_alipay.setImageResource(R.drawable.ic_pay_select);
        iv_balancepay.setImageResource(R.drawable.ic_pay_unselected);
    }

    @OnClick(R.id.lin_balance_pay)
    public void lin_balance_pay_Click(View view)
    {
        payType = 2;
        iv_weixin.setImageResource(R.drawable.ic_pay_unselected);
        iv_alipay.setImageResource(R.drawable.ic_pay_unselected);
        iv_balancepay.setImageResource(R.drawable.ic_pay_select);
    }

    /**
     * Parses the input again rather than trusting amount, because checkInput may have left an
     * older value after an invalid edit; payType values outside 0 to 2 fall through without
     * paying.
     */
    @OnClick(R.id.btn_pay)
    public void btn_pay_Click(View view)
    {
        String str = et_amount.getText().toString();
        if (str != null && str.matches("^[0.0-9.0]+$")) {
            try {
                amount = Double.parseDouble(str);
            } catch (NumberFormatException e) {
                ToastUtils.showShort("请输入正确的金额!");
                return;
            }
        } else {
            ToastUtils.showShort("请输入正确的金额!");
            return;
        }

        if (payType == 0) {
            onWeixinPay();
        } else if (payType == 1) {
            onAliPay();
        } else if (payType == 2) {
            onBalancePay();
        }
    }

    /**
     * Otto delivers payment events here; 2 and 3 both confirm the payment through payCallback
     * using the current amount, and a zero shopid skips that call.
     */
    @Subscribe
    public void onEventMessage(EventMessenger event)
    {
        switch (event.from) {
            case 2:// 微信支付通过
            case 3:// 支付宝支付通过
            {
                if (shopid == 0) {
                    return;
                }
                ApiWeiXin.payCallback(shopid, app.me.userId, amount, obj1 ->
                {
                    HttpResponse res = JsonUtils.convert(obj1.toString(), HttpResponse.class);
                    log.write("pay info:" + res.data.toString());
                    double jifen = res.data.get("retIntegral").getAsDouble();
                    log.write("jifen is:" + jifen);
                    if (et_amount != null) {
                        et_amount.setText("");
                    }
                    paySuccessfulPopWindow = new PaySuccessfulPopWindow(getActivity(), jifen);
                    paySuccessfulPopWindow.showFromCenter();
                });
            }
            break;
            case 4:// 支付失败
                payFailedPopWindow = new PayFailedPopWindow(getActivity());
                payFailedPopWindow.showFromCenter();
                break;

        }
    }

}
