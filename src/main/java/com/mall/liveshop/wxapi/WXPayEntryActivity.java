/*
 * Receives WeChat pay results. The SDK API handles the launch intent and any later intent, then
 * calls onResp. For a pay response, success shows a toast, posts event 2 on the bus and closes. A
 * general error or a user cancel shows a failure toast, posts event 4 and closes.
 */
package com.mall.liveshop.wxapi;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.base.BaseActivity;
import com.mall.liveshop.base.BusManager;
import com.mall.liveshop.base.EventMessenger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity  implements IWXAPIEventHandler {

    private IWXAPI api;
    @Override
    public void initView() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this new intent rather
        // than the launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.showShort("微信支付成功!");
                    BusManager.postEvent(new EventMessenger(2));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showShort("支付失败!");
                    BusManager.postEvent(new EventMessenger(4));
                    finish();
                    break;
                // Any other error code shows no toast, posts no event and leaves the activity
                // open.
                default:
                    break;
            }
        }
    }
}
