/*
 * Withdrawal request screen. When visible it shows app.me.balance to two decimals; the user picks
 * a payout option with payType 1 (default) or 2, fills account, real name, mobile and SMS code,
 * then submits. btn_send_code_Click asks for a code for the typed mobile and starts a 60-second
 * countdown, driven by `runnable` posting itself on the button every second. btn_submit_Click
 * checks the amount and each field in turn, verifies the SMS code and then calls
 * ApiCommon.getMoney.
 */
package com.mall.liveshop.ui.user.cash;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiCommon;
import com.mall.liveshop.api.http.ApiUser;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.ui.login.AuthCodeType;
import com.mall.liveshop.utils.ToolUtils;
import com.mall.liveshop.utils.http.HttpResponse;
import com.mall.liveshop.utils.json.JsonUtils;

public class ApplyCashFragment extends BaseFragment {

    @BindView(R.id.tv_can_use_balance)
    TextView tv_can_use_balance;

    @BindView(R.id.tv_balance)
    TextView tv_balance;

    @BindView(R.id.et_amount)
    EditText et_amount;

    @BindView(R.id.btn_weixin_pay)
    LinearLayout btn_weixin_pay;

    @BindView(R.id.btn_ali_pay)
    LinearLayout btn_ali_pay;

    /**
     * Set to 1 or 2 by the two option buttons; starting at 1 means the weixin option applies until
     * the other is tapped.
     */
    private int payType=1;

    @BindView(R.id.et_account)
    EditText et_account;

    @BindView(R.id.et_real_name)
    EditText et_real_name;

    @BindView(R.id.et_mobile)
    EditText et_mobile;

    @BindView(R.id.et_authCode)
    EditText et_authCode;

    /**
     * Becomes true when a code is sent and false when the countdown ends.
     */
    private boolean isSendCode;
    /**
     * Seconds left on the send-code button; `runnable` decrements it and resets it to 60 at zero.
     */
    private int time_second=60;

    @BindView(R.id.btn_send_code)
    TextView btn_send_code;

    @Override
    public int getLayoutId() {
        setTitle("申请提现");
        return R.layout.apply_cash_fragment;
    }

    @Override
    public void initView() {

        isSendCode=false;

        et_amount.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEND){
                String s=et_amount.getText().toString();
                return true;
            }

            return false;
        });

        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value=et_amount.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        if(isVisible) {
            if (tv_can_use_balance != null) {
                // "%.02f" gives two decimals, for example 12.5 becomes "12.50".
                String value = String.format("%.02f", app.me.balance);
                tv_can_use_balance.setText(value);
            }

            if (tv_balance != null) {
                String value = String.format("%.02f", app.me.balance);
                tv_balance.setText(value);
            }

        }
    }

    @OnClick(R.id.btn_all_in)
    public void btn_all_in_Click(View view){
        // The int cast drops the fraction, for example 99.75 fills "99", so the amount is a whole
        // number that passes the numeric check at submit.
        et_amount.setText(""+(int)app.me.balance);
    }

    @OnClick(R.id.btn_close)
    public void btn_close_Click(View view){
        if(getActivity() != null) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.btn_weixin_pay)
    public void btn_weixin_pay_Click(View view){

        payType=1;

        btn_weixin_pay.setBackgroundResource(R.drawable.apply_cash_select_pay_type_bk);

        btn_ali_pay.setBackgroundResource(R.drawable.order_cancel_btn_border);

        et_account.setHint("请输入微信帐号");
    }

    @OnClick(R.id.btn_ali_pay)
    public void btn_ali_pay_Click(View view){

        payType=2;

        btn_ali_pay.setBackgroundResource(R.drawable.apply_cash_select_pay_type_bk);

        btn_weixin_pay.setBackgroundResource(R.drawable.order_cancel_btn_border);

        et_account.setHint("请输入支付宝帐号");
    }


    @OnClick(R.id.btn_submit)
    public void btn_submit_Click(View view){
        String strMoney=et_amount.getText().toString();
        if(!ToolUtils.isNumeric(strMoney)){
            ToastUtils.showShort("请输入正确的金额!");
            return;
        }

        // The whole amount is compared with the double balance, for example 100 against 99.75 is
        // rejected while 99 passes.
        int amount=Integer.parseInt(strMoney);

        if(amount>app.me.balance){
            ToastUtils.showShort("提现金额大于余额!");
            return;
        }

        if(payType==0){
            ToastUtils.showShort("请选择提现方式!");
            return;
        }

        String account=et_account.getText().toString();
        String real_name=et_real_name.getText().toString();
        String mobile=et_mobile.getText().toString();
        String authCode=et_authCode.getText().toString();

        // The toast for a missing account depends on which payout option is selected.
        if(TextUtils.isEmpty(account)){
            if(payType==1) {
                ToastUtils.showShort("请输入微信帐号!");
            }else if(payType==2){
                ToastUtils.showShort("请输入支付宝帐号!");
            }
            return;
        }
        if(TextUtils.isEmpty(real_name)){
            ToastUtils.showShort("请输入真实姓名!");
            return;
        }

        if(TextUtils.isEmpty(mobile)){
            ToastUtils.showShort("请输入手机号!");
            return;
        }

        if(TextUtils.isEmpty(authCode)){
            ToastUtils.showShort("请输入验证码!");
            return;
        }

        // The withdrawal is asked for only once the SMS code is verified.
        ApiUser.verifyAuthCode(mobile, authCode, verified -> ApiCommon.getMoney(payType, account, real_name, amount, res -> {

            res.toString();
            // The raw result is converted to HttpResponse; only code 200 shows the success toast,
            // and any other code shows nothing.
            HttpResponse response= JsonUtils.convert(res.toString(),HttpResponse.class);
            if(response.code==200){
                ToastUtils.showShort("提现请求成功,请等待后台审核!");
            }


        }));
    }

    // One-second countdown on the send-code button; re-enables it when it reaches zero
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Worked run: after sending, the button shows "60S"; the first tick shows "59S", and
            // the sixtieth reaches 0 and restores the button.
            time_second--;

            // After unbind the bound views are null, so the tick returns here and does not
            // schedule itself again.
            if(et_authCode==null){
                return;
            }

            btn_send_code.setText(String.valueOf(time_second)+"S");

            // Reschedules itself while seconds remain; at zero it re-enables the button, resets
            // the counter to 60 and restores the label.
            if(time_second>0) {
                btn_send_code.postDelayed(runnable, 1000);
            }else{
                btn_send_code.setTextColor(Color.parseColor("#34A263"));
                btn_send_code.setEnabled(true);
                time_second=60;
                btn_send_code.setText("发送验证码");

                isSendCode=false;
            }
        }
    };

    private String mAuthCode="123456789";

    @OnClick(R.id.btn_send_code)
    public void btn_send_code_Click(View view){
        String mobile=et_mobile.getText().toString();

        if(!ToolUtils.isPhoneNumber(mobile)){
            ToastUtils.showShort("请输入正确的手机号!");
            return;
        }

        // Dropping pending ticks before a new send keeps two countdown chains from running at the
        // same time.
        btn_send_code.removeCallbacks(runnable);
        // The GetCash ordinal tells the server which purpose the code is for; the countdown only
        // starts in the success callback.
        ApiUser.sendAuthCode(mobile, AuthCodeType.GetCash.ordinal(), res -> {

            isSendCode=true;

            // Disabling the button blocks another send until the countdown re-enables it.
            btn_send_code.setEnabled(false);
            btn_send_code.setTextColor(Color.GRAY);
            btn_send_code.setText(String.valueOf(time_second)+"S");
            btn_send_code.postDelayed(runnable,1000);
        });
    }
}
