/*
 * Lets the user set the integral payment password: two digit fields must be filled identically,
 * then the password is sent with the user id from the arguments. On success it is cached on
 * app.me, and a success popup finishes the activity when its callback runs.
 */
package com.mall.liveshop.ui.jifen;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DialerKeyListener;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiUser;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.ui.login.pop.RegisterSuccessPopWindow;

//设置积分支付密码
public class SetJiFenPasswordFragment extends BaseFragment {

    @BindView(R.id.et_password) EditText et_password;
    @BindView(R.id.et_newPassword) EditText et_newPassword;

    private int userid;

    @Override
    public int getLayoutId() {
        setTitle("设置积分支付密码");
        return R.layout.set_ji_fen_password_fragment;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // The caller must pass arguments holding "userid"; getInt yields 0 if the key is missing.
        userid = bundle.getInt("userid");
        // DialerKeyListener limits typing to phone-dialer characters, mostly digits.
        et_password.setKeyListener(DialerKeyListener.getInstance());
        et_newPassword.setKeyListener(DialerKeyListener.getInstance());
    }

    @OnClick(R.id.tv_submit)
    public void tv_submit_click(View btn) {
        String newPassword = et_newPassword.getText().toString();
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showShort("请输入新密码!");
            return;
        }
        // Only newPassword is checked for emptiness, and equality then guarantees both are filled;
        // "123456" against "12345" stops here with the mismatch toast.
        if (!newPassword.equals(password)) {
            ToastUtils.showShort("两次输入的密码不一致!");
            return;
        }
        ApiUser.updateIntegralPassword(userid,
                password,
                (x) -> {
                    if (app.me != null) {
                        // Cached so JFInputDuiHuanPasswordPopWindow can compare typed digits
                        // against it without another request.
                        app.me.integralPayPassword = password;
                    }
                    new RegisterSuccessPopWindow(this.getActivity(), (y) -> {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }).show("设置积分密码成功!");
                });
    }

}
