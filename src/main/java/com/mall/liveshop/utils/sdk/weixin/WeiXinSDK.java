/*
 * Wraps the WeChat open SDK as a lazily created singleton for three flows: OAuth login, sharing a
 * link or an image, and payment. Each flow sends a request through the one shared IWXAPI object,
 * and the SDK's answers passed to onResp are routed by type: auth responses go to the login path
 * and all others to the share path. Login and share store their callbacks in fields before
 * sending, so onResp can only report to the most recent caller of each. After a successful auth,
 * the code is exchanged through ApiUser.getWeiXinToken, and the openid is reported through the
 * shared loginRes object.
 */
package com.mall.liveshop.utils.sdk.weixin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.api.http.ApiUser;
import com.mall.liveshop.api.http.ApiWeiXin;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.CommonCallback;
import com.mall.liveshop.base.CommonCallback2;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.json.JObject;
import com.mall.liveshop.utils.share.ShareChannel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinSDK implements IWXAPIEventHandler {
    private final static String TAG = WeiXinSDK.class.getSimpleName();
    public static final String WEIXIN_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private IWXAPI api = null;
    private Context context = null;

    private CommonCallback loginCallback;
    private CommonCallback2 shareCallback;

    private JObject loginRes;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialization runs only once.
     */
    private static class Singleton {
        private final static WeiXinSDK INSTANCE = new WeiXinSDK();
    }

    /**
     * The API is created here already, so the later null checks in login and onPay only guard
     * against a reset field.
     */
    private WeiXinSDK() {
        createWXAPI();
    }

    public static WeiXinSDK getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Creates and registers the API only while api is null; later calls return that same object.
     */
    public IWXAPI createWXAPI() {
        if(api == null) {
            api = WXAPIFactory.createWXAPI(app.getContext(), WX_APP_ID, false);
            api.registerApp(WX_APP_ID);
        }

        return api;
    }

    public boolean isInstalled() {
        api = createWXAPI();
        return api.isWXAppInstalled();
    }

    /************************************ 授权 ********************************************/
    public void login(CommonCallback callback) {
        try {
            // Both fields are replaced before the install check, so an early return still drops
            // any previous callback and result.
            loginCallback = callback;
            loginRes = new JObject();

            if (api == null) {
                api = createWXAPI();
            }

            if (!api.isWXAppInstalled()) {
                ToastUtils.showShort("请先安装微信客户端！");
                return;
            }

            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The package name travels as state with the auth request.
            req.state = app.getContext().getPackageName();
            api.sendReq(req);
        }
        catch (Exception e) {
            // Failures only show a toast; the callback is not invoked.
            ToastUtils.showShort(e.getMessage());
        }
    }

    /**
     * A null code is reported as failure code 1000 instead of attempting the token exchange.
     */
    private void responseLogin(String code) {
        if (code != null) {
            getAccessToken(code);
        } else {
            loginRes.put("code", 1000);
            loginRes.put("msg", "登录失败!");

            if (loginCallback != null) {
                loginCallback.apply(loginRes);
            }
        }
    }

    private void getAccessToken(String code) {
        // The app secret stays on the server, which exchanges the code for the token.
        // The lambda reports code 200 and the openid taken from the response data.
        ApiUser.getWeiXinToken(code, (res) -> {
            res.data.get("openid").toString();
            String str = res.data.toString();
            // The response data is re-serialized and parsed into a JObject so that openid can be
            // read as a string.
            JObject json = new JObject(str);
            String openid = json.getString("openid");
            loginRes.put("code", 200);
            loginRes.put("msg", "登录成功!");
            loginRes.put("openid", openid);
            if(loginCallback != null) {
                loginCallback.apply(loginRes);
            }
        });
    }
    /************************************ 分享 ********************************************/

    /**
     * 微信SDK分享
     * @param channel 分享的渠道, WeChat Moments SHARE_CHANNEL_WECHAT_MOMENT 朋友圈 WeChat Timeline
     *                SHARE_CHANNEL_WECHAT_GROUP 朋友
     * @param json 分享的数据
     * @param bitmap 封面缩率Icon
     * @param callback 回调
     */
    public void share(final ShareChannel channel, JObject json, Bitmap bitmap, CommonCallback2 callback) {
        // Moments maps to flag 1 (timeline) and group to flag 0 (session); any other channel sends
        // nothing and never calls the callback.
        if(channel == ShareChannel.SHARE_CHANNEL_WECHAT_MOMENT) {
            json.put("flag", 1);
            // getInstance returns this same object, because the constructor is private and the
            // holder creates only one instance.
            WeiXinSDK.getInstance().share(json, bitmap, callback);
        }
        else if(channel == ShareChannel.SHARE_CHANNEL_WECHAT_GROUP) {
            json.put("flag", 0);
            WeiXinSDK.getInstance().share(json, bitmap, callback);
        }
    }

    /**
     * flag 0: share to message; 1: share to timeline;
     * type 1: link share; 5: image share
     */
    private void share(JObject json, Bitmap bitmap, CommonCallback2 callback) {

        try {
            if (!isInstalled()) {
                ToastUtils.showShort("请先安装微信客户端!");
                return;
            }

            // Stored only after the install check passes, so a missing app keeps the previous
            // share callback.
            this.shareCallback = callback;

            // The json must hold flag, type and title; a missing key lands in the catch below and
            // nothing is sent.
            final int flag = json.getInt("flag");
            final int shareType = json.getInt("type");
            final String title = json.getString("title");

            final WXMediaMessage msg = new WXMediaMessage();
            msg.title = title;
            final SendMessageToWX.Req req = new SendMessageToWX.Req();

            /** share link */
            if(shareType == 1) {
                final String content = json.getString("content");
                final String webUrl = json.getString("url");
                final WXWebpageObject webpage = new WXWebpageObject(webUrl);
                msg.mediaObject = webpage;
                msg.description = content;
                req.transaction = buildTransaction("webpage");
                // For links the bitmap is used only as the thumbnail.
                msg.setThumbImage(bitmap);
            }
            /** share image */
            else if(shareType == 5) {
                // For images the bitmap is the content itself, so title and description are
                // cleared.
                final WXImageObject imgObj = new WXImageObject(bitmap);
                msg.mediaObject = imgObj;
                msg.title = "";
                msg.description = "";

                req.transaction = buildTransaction("img");
            }

            req.message = msg;
            // Flag 0 selects a chat session; any other value, such as 1, selects the timeline.
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 构建事务
     **/
    private String buildTransaction(final String type) {
        // A unique tag from the type plus the current millis; for example, "img" at millis 123456
        // gives "img123456".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Auth responses carry the code needed for the token exchange; every other response type
        // is treated as a share result.
        if(resp instanceof SendAuth.Resp) {
            SendAuth.Resp res = (SendAuth.Resp) resp;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // Returns here because responseLogin reports through the callback itself,
                    // after the async token call or with code 1000.
                    responseLogin(res.code);
                    return;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    loginRes.put("code", 1003);
                    loginRes.put("msg", "登录失败!");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
                    KeyboardUtils.hideSoftInput(activity);
                    loginRes.put("code", 1002);
                    loginRes.put("msg", "取消登录!");
                    break;
            }

            // For an error code not listed above, loginRes has no code entry yet, and the callback
            // still receives it.
            if(loginCallback != null) {
                loginCallback.apply(loginRes);
            }
        }
        else {
            // Only ERR_OK reaches the share callback; denial and cancel only show a toast and hide
            // the keyboard.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    shareCallback.successful(null);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.showShort("拒绝分享!");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
                    KeyboardUtils.hideSoftInput(activity);
                    ToastUtils.showShort("取消分享!");
                    break;
            }
        }
    }

    /************************************ 支付 ********************************************/
    /**
     * 支付
     * @param data 支付参数
     */
    public void onPay(ApiWeiXin.WeiXinPayInfoBean data) {
        // Same lazy recovery and install check as login, then every pay field is copied from the
        // bean.
        if (api == null) {
            api = createWXAPI();
        }

        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort( "请先安装微信客户端！");
            return;
        }
        // pay request
        final PayReq req = new PayReq();
        req.appId = data.appId;
        req.partnerId = data.partnerId;
        req.prepayId = data.prepayId;
        req.nonceStr = data.nonceStr;
        req.timeStamp = data.timeStamp;
        req.packageValue = data.packageValue;
        req.sign = data.sign;
        // Concatenating with an empty string turns the order id into text for extData.
        req.extData = "" + data.orderid;
        api.sendReq(req);
    }
}
