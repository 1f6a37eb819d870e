package com.mall.liveshop.ui.user.popup;

import android.app.Activity;
import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BasePopWindow;
import com.mall.liveshop.base.CommonCallback2;
import com.mall.liveshop.utils.json.JObject;
import com.mall.liveshop.utils.share.ShareChannel;
import com.mall.liveshop.utils.share.ShareUtils;

/**
 * 分享给微信好友或朋友圈, 分享的是当前用户的分享链接
 */
public class SharePopWindow extends BasePopWindow {

    public SharePopWindow(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        mIsShowBackground = true;
        return R.layout.share_pop_window;
    }

    @OnClick(R.id.btn_share_friend)
    public void btn_share_friend_Click(View view) {
        share(ShareChannel.SHARE_CHANNEL_WECHAT_GROUP);
    }

    @OnClick(R.id.btn_share_moment)
    public void btn_share_moment_Click(View view) {
        share(ShareChannel.SHARE_CHANNEL_WECHAT_MOMENT);
    }

    @OnClick(R.id.btn_cancel)
    public void btn_cancel_Click(View view) {
        close();
    }

    private void share(ShareChannel channel) {
        JObject json = new JObject();
        json.put("type", 1);
        json.put("title", "快来和我一起逛商圈吧!");
        json.put("content", "");
        json.put("url", app.me.shareUrl);
        ShareUtils.share(mContext, channel, json, new CommonCallback2() {
            @Override
            public void successful(Object obj) {
                ToastUtils.showShort("分享成功!");
            }

            @Override
            public void error(Object obj) {
                ToastUtils.showShort("分享失败!");
            }

            @Override
            public void cancel(Object obj) {
                ToastUtils.showShort("分享已取消!");
            }
        });
        close();
    }
}
