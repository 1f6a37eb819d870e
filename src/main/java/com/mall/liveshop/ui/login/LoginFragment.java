/*
 * Login screen: it checks the phone number and password and hands them to LoginUtils, or runs
 * WeChat authorisation and logs in by openid. It also links to registration and password reset. A
 * back press asks for confirmation. On confirm, the stored credentials are blanked, the activity
 * finishes, and onDestroy then exits the app because isExit is set.
 */
package com.mall.liveshop.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiUser;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.controls.dialog.CommomDialog;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.LocalStorage;
import com.mall.liveshop.utils.json.JObject;
import com.mall.liveshop.utils.sdk.weixin.WeiXinSDK;

public class LoginFragment extends BaseFragment {
    @BindView(R.id.et_phoneNumber)
    EditText et_phoneNumber;
    @BindView(R.id.et_password)
    EditText et_password;
    /**
     * initView sets this to the latest instance, and this class never clears it.
     */
    public static LoginFragment loginFragment = null;

    @Override
    public int getLayoutId() {
        // Hides the title and status bars here, as a side effect of supplying the layout.
        showTitleBar(false);
        showStatusBar(false);
        return R.layout.fragment_login;
    }

    @Override
    public void initView() {
        loginFragment = this;
    }

    @OnClick({R.id.tv_login})
    public void tv_login_Click(View view) {
        String username = et_phoneNumber.getText().toString();
        String password = et_password.getText().toString();
        // The phone number is sent as the username, with the mobile login type.
        onLogin(username, password, LoginType.mobile);
    }

    private void onLogin(String username, String password, LoginType loginType) {
        // The username is checked before the password, so when both are empty only the username
        // prompt shows.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort("请输入用户名!");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码!");
            return;
        }
        // No completion callback is passed; LoginUtils handles the result.
        LoginUtils.onLogin(getActivity(), username, password, loginType, null);
    }

    @OnClick({R.id.tv_register})
    public void tv_register_Click(View view) {
        ActivityManagerUtils.startActivity(getContext(), RegisterFragment.class, null);
    }

    @OnClick({R.id.tv_forgetPassword})
    public void tv_forgetPassword_Click(View view) {
        ActivityManagerUtils.startActivity(getContext(), ForgetFragment.class, null);
    }


    @OnClick({R.id.btn_weixin_login})
    public void btn_weixin_login_Click(View view) {
        WeiXinSDK.getInstance().login(res -> {
            JObject jo = (JObject) res;
            int code = jo.getInt("code");
            String msg = jo.getString("msg");
            // Any code other than 200 skips login, and the SDK's message is shown as a toast
            // either way.
            if (code == 200) {
                String openid = jo.getString("openid");
                String password = "";
                // Registration is tried with an empty password. Success and failure both go on to
                // log in with the openid, so a user registered earlier still gets in.
                ApiUser.registerByOpenid(openid, password, res1 -> {
                            LoginUtils.onLoginByOpenId(getActivity(), openid, password, LoginType.weixin, null);
                        },
                        res1 -> {
                            LoginUtils.onLoginByOpenId(getActivity(), openid, password, LoginType.weixin, null);
                        });
            }
            ToastUtils.showShort(msg);
        });
    }

    /**
     * Set only when the exit dialog is confirmed, and read in onDestroy.
     */
    boolean isExit = false;

    @Override
    public void onBackPressed() {
        new CommomDialog(getActivity(), "信息提示", "是否退出App?", res -> {
            // Blanks the saved username, password and login type.
            LocalStorage.setItem("username", "");
            LocalStorage.setItem("password", "");
            LocalStorage.setItem("loginType", "");
            isExit = true;
            if (getActivity() != null) {
                getActivity().finish();
            }
        }, res -> {
            isExit = false;
        }).showFromCenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The whole app exits only after a confirmed back press; any other destroy leaves it
        // running.
        if (isExit) {
            ActivityManagerUtils.getInstance().exitApp();
        }
    }
}
