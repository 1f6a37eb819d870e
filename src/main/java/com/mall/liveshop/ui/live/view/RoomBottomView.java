/*
 * Provides a bottom bar that inflates its own layout and responds to two buttons. One button opens
 * the soft keyboard on a chat input supplied through setChatInputView. The other shares a fixed
 * payload of title, text, link and image through ShareUtils from the current foreground activity.
 * Until setChatInputView is called, the chat button does nothing. Each share outcome is logged and
 * shown as a short toast.
 */
package com.mall.liveshop.ui.live.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.base.CommonCallback2;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.json.JObject;
import com.mall.liveshop.utils.log.log;
import com.mall.liveshop.utils.share.ShareChannel;
import com.mall.liveshop.utils.share.ShareUtils;

public class RoomBottomView extends LinearLayout {
    public RoomBottomView(Context context) {
        super(context);

        init();
    }

    public RoomBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public RoomBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.activity_live_room_bottom, this);
        // Binding here is what attaches the click handlers for both buttons, so every constructor
        // must go through init.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.btn_showChatInput)
    public void btn_showChatInput_Click(View view) {
        showInputView();
    }

    ChatInputView chatInputView;

    public void setChatInputView(ChatInputView inputView) {
        chatInputView = inputView;
    }

    public void showInputView() {
        if (chatInputView != null) {
            chatInputView.showSoftInput();
        }
    }

    @OnClick(R.id.btn_share)
    public void btn_share_Click(View view) {
        // The share payload is fixed, with type 1; its title, content, link and picture do not
        // depend on the room being watched.
        JObject json = new JObject();
        json.put("type", 1);
        json.put("title", "标题");
        json.put("content", "内容");
        json.put("url", "http://www.baidu.com");
        json.put("image", "https://ps.ssl.qhimg.com/dmfd/417_417_/t01cdf17f58c08fc41c.jpg");

        // Sharing runs against whichever activity ActivityManagerUtils reports as current, not
        // against this view's own context.
        Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
        ShareUtils.share(activity, ShareChannel.SHARE_CHANNEL_WECHAT_MOMENT, json, new CommonCallback2() {
            @Override
            public void successful(Object obj) {
                log.write("share successful.");
                ToastUtils.showShort("分享成功!");
            }

            @Override
            public void error(Object obj) {
                log.write("share error.");
                ToastUtils.showShort("分享失败!");
            }

            @Override
            public void cancel(Object obj) {
                log.write("share cancel.");
                ToastUtils.showShort("取消成功!");
            }

        });
    }
}
