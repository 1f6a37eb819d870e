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
        Bundle parms = getArguments();
        mobile = parms.getString("mobile");
        from = parms.getInt("from");
    }

    @OnClick(R.id.tv_submit)
    public void tv_submit_Click(View view){
        String psw = et_newPassword.getText().toString();
        String newpsw = et_password.getText().toString();
        if (TextUtils.isEmpty(psw)){
            ToastUtils.showShort("请输入新密码!");
            return;
        }
        if (!psw.equals(newpsw)){
            ToastUtils.showShort("两次输入的密码不一致!");
            return;
        }
        String md5password = ToolUtils.MD5(newpsw);
        if(from == 0) {
            ApiUser.register(mobile, newpsw, res -> {
                int userid = res.data.get("userId").getAsInt();
                RegisterSuccessPopWindow registerSuccessPopWindow = new RegisterSuccessPopWindow(getActivity(), obj -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("userid", userid);
                    ActivityManagerUtils.startActivity(getContext(), SetJiFenPasswordFragment.class, bundle);
                    if (getActivity() != null) getActivity().finish();
                });
                registerSuccessPopWindow.show(from);
            }, null);
        }else{
            ApiUser.resetPassword(mobile,newpsw,obj->{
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
