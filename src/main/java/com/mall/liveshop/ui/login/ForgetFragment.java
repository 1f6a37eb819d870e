/*
 * Phone-number check screen for a password reset. Typing enables the send-code button once the
 * number has 11 characters; sending requests a code from the server and, on reply, starts a
 * one-second countdown by posting runnable on the button; submitting verifies the code, opens
 * ResetPasswordFragment with mobile and from = 1, and finishes the host activity. isSendCode and
 * time_second are shared by the text watcher, the send handler and the countdown.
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

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiUser;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.ToolUtils;

/**
 * 忘记密码时的手机号验证界面
 */
public class ForgetFragment extends BaseFragment {
    @BindView(R.id.et_phoneNumber)
    EditText et_phoneNumber;
    @BindView(R.id.et_authCode)
    EditText et_authCode;
    @BindView(R.id.tv_sendAuthCode)
    TextView tv_authCode;
    /**
     * Seconds left in the countdown; the runnable puts it back to 60 when it reaches 0.
     */
    private int time_second = 60;
    //当前是否成功发送了验证码
    private boolean isSendCode;

    @Override
    public int getLayoutId() {
        setTitle("忘记密码");
        return R.layout.fragment_forget;
    }

    @Override
    public void initView() {
        isSendCode = false;
        // The button stays disabled until the text watcher sees exactly 11 characters.
        tv_authCode.setEnabled(false);
        et_phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While a code is pending or counting down, the watcher leaves the button alone,
                // so editing the number cannot re-enable it mid-countdown.
                if (isSendCode) return;
                // Length alone enables the button; the format check happens only in
                // tv_sendAuthCode_Click through ToolUtils.isPhoneNumber.
                if (s.length() == 11) {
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
        });
    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.tv_sendAuthCode)
    public void tv_sendAuthCode_Click(View view) {
        String mobile = et_phoneNumber.getText().toString();
        if (!ToolUtils.isPhoneNumber(mobile)) {
            ToastUtils.showShort("请输入正确的手机号!");
            return;
        }
        // Set before the request, so the watcher stops toggling the button while the server call
        // is still in flight.
        isSendCode = true;
        // Cancels any tick already queued, so only one chain of ticks runs after this send.
        tv_authCode.removeCallbacks(runnable);
        // The countdown starts only in the success callback; the label shows the current
        // time_second and the first tick is posted one second later.
        ApiUser.sendAuthCode(mobile, AuthCodeType.ForgetPassword.ordinal(), res -> {
            tv_authCode.setEnabled(false);
            tv_authCode.setText(time_second + "S");
            tv_authCode.postDelayed(runnable, 1000);
        });
    }

    /**
     * 验证短信验证码, 然后设置新密码
     */
    @OnClick(R.id.tv_submit)
    public void tv_submit_Click(View view) {
        String mobile = et_phoneNumber.getText().toString();
        String authCode = et_authCode.getText().toString();
        if (!ToolUtils.isPhoneNumber(mobile)) {
            ToastUtils.showShort("请输入正确的手机号!");
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            ToastUtils.showShort("请输入验证码!");
            return;
        }
        // On a verified code the reset screen gets the mobile number plus from = 1, and the host
        // activity is finished so Back does not return here.
        ApiUser.verifyAuthCode(mobile, authCode, res -> {
            ToastUtils.showShort("短信验证成功!");
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mobile);
            bundle.putInt("from", 1);
            ActivityManagerUtils.startActivity(getContext(), ResetPasswordFragment.class, bundle);
            if (getActivity() != null) getActivity().finish();
        });
    }

    /**
     * Trace: the label shows "60S"; each run decrements first and then shows the new value, so the
     * 60th run shows "0S", restores the red enabled button, resets time_second to 60, sets the
     * text back and clears isSendCode.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time_second--;
            // The decrement happens before this check, and a null tv_authCode ends the chain
            // without reposting.
            if (tv_authCode == null) return;
            tv_authCode.setText(time_second + "S");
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
