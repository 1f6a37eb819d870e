/*
 * Sets a password for a mobile number passed in the arguments, either to finish a registration or
 * to reset an existing password. The from argument picks the path. A value of 0 registers the
 * account and, after the success popup, opens SetJiFenPasswordFragment with the new userId. Any
 * other value calls resetPassword and closes the activity from the popup.
 */
package com.mall.liveshop.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiUser;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.ui.jifen.SetJiFenPasswordFragment;
import com.mall.liveshop.ui.login.pop.RegisterSuccessPopWindow;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.ToolUtils;
import com.mall.liveshop.utils.http.HttpResponse;
import com.mall.liveshop.utils.json.JsonUtils;

/**
 * 设置密码界面
 */
public class ResetPasswordFragment extends BaseFragment {
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_newPassword)
    EditText et_newPassword;
    private String mobile;
    private int from;
    private int mAuthCode;   //验证码
    @Override
    public int getLayoutId() {
        setTitle("设置密码");
        return R.layout.fragment_reset_password;
    }

    @Override
    public void initView() {
        // getArguments must be non-null and hold mobile. A missing from reads as 0, which selects
        // the register path.
        Bundle params = getArguments();
        mobile = params.getString("mobile");
        from = params.getInt("from");
    }

    @OnClick(R.id.tv_submit)
    public void tv_submit_Click(View view){
        String newPassword = et_newPassword.getText().toString();
        String confirmPassword = et_password.getText().toString();
        // The checks run in order: empty new password first, then mismatch. An empty confirm field
        // with a non-empty new password fails as a mismatch.
        if (TextUtils.isEmpty(newPassword)){
            ToastUtils.showShort("请输入新密码!");
            return;
        }
        if (!newPassword.equals(confirmPassword)){
            ToastUtils.showShort("两次输入的密码不一致!");
            return;
        }
        String md5password = ToolUtils.MD5(confirmPassword);
        if(from == 0) {
            // The register response data must hold userId as an int; the popup callback captures
            // it.
            ApiUser.register(mobile, confirmPassword, res -> {
                int userid = res.data.get("userId").getAsInt();
                RegisterSuccessPopWindow registerSuccessPopWindow = new RegisterSuccessPopWindow(getActivity(), obj -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("userid", userid);
                    ActivityManagerUtils.startActivity(getContext(), SetJiFenPasswordFragment.class, bundle);
                    // The activity is finished only if the fragment is still attached.
                    if (getActivity() != null) getActivity().finish();
                });
                registerSuccessPopWindow.show(from);
            }, null);
        }else{
            ApiUser.resetPassword(mobile,confirmPassword,obj->{
                // The reset callback receives the raw body, which is parsed into HttpResponse
                // here. Only code 200 shows the popup; any other code shows nothing.
                HttpResponse res = JsonUtils.convert(obj.toString(), HttpResponse.class);
                if (res.code == 200){
                    RegisterSuccessPopWindow registerSuccessPopWindow = new RegisterSuccessPopWindow(getActivity(), obj1 -> {
                        if(getActivity()!=null)getActivity().finish();
                    });
                    registerSuccessPopWindow.show(from);
                }
            });
        }
    }

}
