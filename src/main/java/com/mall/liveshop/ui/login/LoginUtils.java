/*
 * Runs the login flow. On startup, defaultLogin reads the saved credentials from LocalStorage and
 * replays either a mobile password login or an open-id login; with no saved username it falls back
 * to the login screen. Both login paths call an ApiUser endpoint, copy the returned LoginInfoBean
 * fields onto the shared app.me user, then log into Tencent IM. Only after the IM login succeeds
 * are the credentials and login type saved and the next screen opened. The login type is stored as
 * the string form of a LoginType ordinal, so reordering that enum changes what the saved values
 * mean.
 */
package com.mall.liveshop.ui.login;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.api.http.ApiUser;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.CommonCallback;
import com.mall.liveshop.bean.UserInfoBean;
import com.mall.liveshop.ui.live.setting.StartLivingShopFragment;
import com.mall.liveshop.ui.login.bean.LoginInfoBean;
import com.mall.liveshop.ui.main.MainActivity;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.LocalStorage;
import com.mall.liveshop.utils.http.HttpCallback;
import com.mall.liveshop.utils.http.HttpResponse;
import com.mall.liveshop.utils.json.JsonUtils;
import com.mall.liveshop.utils.log.log;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class LoginUtils {

    public static void startMainActivity(){
        String username = LocalStorage.getItem("username");
        String password = LocalStorage.getItem("password");
        // Opens MainActivity from whichever activity ActivityManagerUtils reports as current; the
        // credentials read above play no part in this.
        Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
        ActivityManagerUtils.startActivity(activity, MainActivity.class,null);
    }
    public static void startLoginActivity(){
        Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
        // Does nothing when no activity is current. Otherwise it opens LoginFragment and finishes
        // the current activity, so pressing back does not return to it.
        if (activity!= null){
            ActivityManagerUtils.startActivity(activity, LoginFragment.class, null);
            activity.finish();
        }
    }

    /**
     * 登录成功
     */
    public static void loginSuccessful(HttpResponse res, String username, String md5password, int loginType){
        // A null response counts as a local success, and app.me gets an empty UserInfoBean. A
        // response whose data is null leaves userInfoBean null, so app.me becomes null while the
        // toast still shows the server message.
        UserInfoBean userInfoBean = null;
        if (res !=null) {
            if (res.data != null){
                userInfoBean = JsonUtils.convert(res.data.toString(), UserInfoBean.class);
            }
            ToastUtils.showShort(res.msg);
        }else{
            userInfoBean = new UserInfoBean();
            ToastUtils.showShort("登录成功!");
        }

        LocalStorage.setItem("username",username);
        // The password stored is whatever md5password the caller passed, and defaultLogin later
        // sends that stored value back unchanged.
        LocalStorage.setItem("password",md5password);
        LocalStorage.setItem("loginType",String.valueOf(loginType));
        LocalStorage.setItem("expires","10000");
        app.me = userInfoBean;
        startMainActivity();
    }
    /**
     * 应用启动执行此登录动作
     */
    public static void defaultLogin(){
        log.write("defaultLogin");
        String username = LocalStorage.getItem("username");
        String password = LocalStorage.getItem("password");
        String loginType = LocalStorage.getItem("loginType");
        log.write("username:"+username);
        // A missing loginType defaults to the mobile ordinal, so saved credentials without a
        // stored type are replayed as a mobile login.
        if(TextUtils.isEmpty(loginType))loginType = LoginType.mobile.ordinal()+"";
        // With no saved username the user goes straight to the login screen. A saved loginType
        // that matches neither the mobile nor the weixin ordinal does nothing at all.
        if (!TextUtils.isEmpty(username)){
            Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
            if(loginType.equals(""+LoginType.mobile.ordinal())){
                // The callback handed over as errorCallback clears the saved username and
                // password, so the next launch does not retry them, then shows the server message
                // and the login screen.
                onLogin(activity, username, password, LoginType.mobile, res->{
                    LocalStorage.setItem("username","");
                    LocalStorage.setItem("password","");
                    ToastUtils.showShort(res.msg);
                    startLoginActivity();
                });
            }
            else if(loginType.equals(""+LoginType.weixin.ordinal())){
                onLoginByOpenId(activity,username,password,LoginType.weixin,res->{
                    LocalStorage.setItem("username","");
                    LocalStorage.setItem("password","");
                    ToastUtils.showShort(res.msg);
                    startLoginActivity();
                });
            }
        }
        else{
            startLoginActivity();
        }

    }

    /**
     * Logs into Tencent IM with the given identifier and signature. On error it only logs and
     * shows a toast, so callback never runs and the caller's follow-up steps are skipped. On
     * success the callback, which may be null, runs first, and only then is TcpClient started.
     */
    public static void txIMLogin(String identifier, String userSig, CommonCallback callback){
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                log.write("txlogin error:" + s + ",code:" + i);
                ToastUtils.showShort("腾讯IM登录失败!");
            }

            @Override
            public void onSuccess() {
                log.write("timsdk login successful.");
                if (callback != null) callback.apply(null);
                com.mall.liveshop.utils.tcp.TcpClient.getInstance().start();
            }
        });
    }

    /**
     * 微信登录
     */
    public static void onLoginByOpenId(Activity context, String username, String password, LoginType loginType,
                                       HttpCallback errorCallback){
        // An empty username stops here with a toast; onLogin has no such check.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort("请输入用户名!");
            return;
        }
        // The login type is sent and later stored as its ordinal string, e.g. ordinal 1 becomes
        // "1".
        String lt = String.valueOf(loginType.ordinal());
        ApiUser.loginByOpenId(username, password,lt,res->{
            String json = res.data.toString();
            LoginInfoBean infoBean = JsonUtils.convert(json, LoginInfoBean.class);
            // infoBean.user becomes the shared app.me, and the top-level flags, integral values
            // and share details from the response are copied onto it so other screens read them
            // from one object.
            app.me = infoBean.user;
            app.me.isZhubu = infoBean.isZhubu;
            app.me.integralsOneToSix = infoBean.integralsOneToSix;
            app.me.IntegralsSeven = infoBean.IntegralsSeven;
            app.me.integralMoneyBeShared = infoBean.integralMoneyBeShared;
            app.me.integralMoneyToShare = infoBean.integralMoneyToShare;
            app.me.shareUrl = infoBean.shareUrl;
            app.me.customServicePhone = infoBean.customServicePhone;

            // The IM identifier is the user id with "ugo" in front, e.g. userId 42 gives "ugo42".
            String timName = "ugo" + infoBean.user.userId;
            txIMLogin(timName,infoBean.user.userSig,obj->{
                ToastUtils.showShort("登录成功!");
                // Credentials are saved only once the IM login succeeds, so a failed IM login
                // leaves the previously stored values untouched.
                LocalStorage.setItem("username",username);
                LocalStorage.setItem("password",password);
                LocalStorage.setItem("loginType",lt);

                // An isZhubu of 1 opens StartLivingShopFragment; any other value opens
                // MainActivity.
                if(app.me.isZhubu==1) { //主播身份直接进入直播主页
                    ActivityManagerUtils.startActivity(context, StartLivingShopFragment.class,null,true);
                }
                else {
                    ActivityManagerUtils.startActivity(context, MainActivity.class, null);
                }
            });

        },errorCallback);
    }

    /**
     * 普通登录
     */
    public static void onLogin(Activity context,String username,String password,LoginType loginType,
                               HttpCallback errorCallback){
        String lt = String.valueOf(loginType.ordinal());
        // Follows the same flow as onLoginByOpenId, but goes through ApiUser.login and has no
        // empty-username check. defaultLogin replays the stored password through here exactly as
        // it was saved.
        ApiUser.login(username, password,lt,res->{
            String json = res.data.toString();
            LoginInfoBean infoBean = JsonUtils.convert(json,LoginInfoBean.class);
            app.me = infoBean.user;
            app.me.isZhubu = infoBean.isZhubu;
            app.me.integralsOneToSix = infoBean.integralsOneToSix;
            app.me.IntegralsSeven = infoBean.IntegralsSeven;
            app.me.integralMoneyBeShared = infoBean.integralMoneyBeShared;
            app.me.integralMoneyToShare = infoBean.integralMoneyToShare;
            app.me.shareUrl = infoBean.shareUrl;
            app.me.customServicePhone = infoBean.customServicePhone;

            String timName = "ugo" + infoBean.user.userId;
            txIMLogin(timName,infoBean.user.userSig,obj->{
                ToastUtils.showShort("登录成功!");
                LocalStorage.setItem("username",username);
                LocalStorage.setItem("password",password);
                LocalStorage.setItem("loginType",lt);

                if(app.me.isZhubu==1) { //主播身份直接进入直播主页
                    ActivityManagerUtils.startActivity(context, StartLivingShopFragment.class,null,true);
                }
                else {
                    ActivityManagerUtils.startActivity(context, MainActivity.class, null);
                }
            });

        },errorCallback);
    }
}
