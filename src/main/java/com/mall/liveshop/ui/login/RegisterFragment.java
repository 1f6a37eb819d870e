/*
 * Collects a phone number, SMS code and password for registration. The send-code button is enabled
 * only while the phone field holds exactly 11 characters. After a successful send, a runnable
 * posted each second counts time_second down from 60 on the button, and isSendCode stops the text
 * watcher from re-enabling the button during the countdown. Submitting verifies the code and, on
 * success, passes the mobile number with from=0 to ResetPasswordFragment and finishes this
 * activity.
 */
package com.mall.liveshop.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiUser;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.controls.InterceptedLinearLayout;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.ToolUtils;

/**
 * 注册时的手机号验证界面
 */
public class RegisterFragment extends BaseFragment {
    @BindView(R.id.et_phoneNumber)
    EditText et_phoneNumber;
    @BindView(R.id.et_authCode)
    EditText et_authCode;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_sendAuthCode)
    TextView tv_authCode;
    @BindView(R.id.view_root)
    InterceptedLinearLayout view_root;
    private int time_second = 60;
    //验证码
    private String mAuthCode = "123456789";
    //当前是否成功发送了验证码
    private boolean isSendCode;
    @Override
    public int getLayoutId() {
        setTitle("注册");
        return R.layout.fragment_register;
    }

    @Override
    public void initView() {
        isSendCode = false;
        // The send button starts disabled until the watcher sees a number of full length.
        tv_authCode.setEnabled(false);
        // Every touch that reaches the root layout's intercept hook hides the keyboard.
        view_root.setOnInterceptTouchListener(ev->{
            hideKeyboard();
            return false;
        });


        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While a code has been sent and the countdown is running, edits must not change
                // the button state, or typing would re-enable it early.
                if (isSendCode) return;
                //EditText控件输入内容改变后触发
                if (s.length() == 11) {
                    // Reached only when the length is exactly 11: 11 characters turn the button
                    // red and enable it, while 10 or 12 grey it out and disable it. The phone
                    // number format is checked only on click.
                    tv_authCode.setTextColor(Color.parseColor("#E83D2C"));
                    tv_authCode.setEnabled(true);
                } else {
                    tv_authCode.setTextColor(Color.parseColor("#999999"));
                    tv_authCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_phoneNumber.addTextChangedListener(textWatcher);
    }

    private void hideKeyboard(){
        // Hides the keyboard for the phone and password fields; the auth-code field is not
        // included.
        if(et_phoneNumber.isFocusable())KeyboardUtils.hideSoftInput(et_phoneNumber);
        if(et_password.isFocusable())KeyboardUtils.hideSoftInput(et_password);
    }

    /**
     * 发送验证码
     * @param view
     */
    @OnClick(R.id.tv_sendAuthCode)
    public void tv_sendAuthCode_Click(View view){
        String mobile =  et_phoneNumber.getText().toString();
        if(!ToolUtils.isPhoneNumber(mobile)){
            ToastUtils.showShort("请输入正确的手机号!");
            return;
        }
        // isSendCode is set before the request so the watcher stops changing the button. Removing
        // any pending runnable prevents two countdowns from ticking at the same time.
        isSendCode = true;
        tv_authCode.removeCallbacks(runnable);
        ApiUser.sendAuthCode(mobile,AuthCodeType.Register.ordinal(),res->{
            // The countdown starts only once the server accepts the send: the button is disabled,
            // shows 60S, then ticks each second.
            tv_authCode.setEnabled(false);
            tv_authCode.setText(time_second + "S");
            tv_authCode.postDelayed(runnable, 1000);
        });
    }
    /**
     * 验证短信验证码
     * @param view
     */
    @OnClick(R.id.tv_submit)
    public void tv_submit_Click(View view){
        String mobile = et_phoneNumber.getText().toString();
        String authCode = et_authCode.getText().toString();
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(mobile)){
            ToastUtils.showShort("请输入手机号!");
            return;
        }
        if(!ToolUtils.isPhoneNumber(mobile)){
            ToastUtils.showShort("请输入正确的手机号!");
            return;
        }
        if (TextUtils.isEmpty(authCode)){
            ToastUtils.showShort("请输入验证码!");
            return;
        }

        // After the server accepts the code, ResetPasswordFragment receives the number and from=0,
        // which makes it register the account rather than reset a password. This activity is then
        // finished, so back skips it.
        ApiUser.verifyAuthCode(mobile,authCode,res->{
            ToastUtils.showShort("短信验证成功!");
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mobile);
            bundle.putInt("from", 0);
            ActivityManagerUtils.startActivity(getContext(), ResetPasswordFragment.class, bundle);
            getActivity().finish();
        });
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The counter drops before the button is redrawn, so the first tick after the initial
            // 60S shows 59S.
            time_second--;
            //视图已解绑时停止倒计时
            if(tv_authCode==null) return;
            tv_authCode.setText(time_second + "S");
            // At 0 the button is re-enabled, the counter is reset to 60 and isSendCode is cleared,
            // so the watcher controls the button again.
            if (time_second > 0) {
                tv_authCode.postDelayed(this, 1000);
            } else {
                tv_authCode.setTextColor(Color.parseColor("#E83D2C"));
                tv_authCode.setEnabled(true);
                time_second = 60;
                tv_authCode.setText("发送验证码");
                isSendCode = false;
            }
        }
    };
}
