/*
 * Receives the WeChat SDK callback intent, passes it to the WeiXinSDK singleton as the event
 * handler through a newly created API object, then closes itself right away.
 */
package com.mall.liveshop.wxapi;

import com.mall.liveshop.base.BaseActivity;
import com.mall.liveshop.utils.sdk.weixin.WeiXinSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信登录Activity
 */
public class WXEntryActivity extends BaseActivity {
    @Override
    public void initView() {
        WeiXinSDK weiXinSDK = WeiXinSDK.getInstance();
        IWXAPI weixinAPI = weiXinSDK.createWXAPI();
        weixinAPI.handleIntent(getIntent(), weiXinSDK);
        finish();
    }
}
