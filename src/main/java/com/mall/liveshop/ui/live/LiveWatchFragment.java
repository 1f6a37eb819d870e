/*
 * Runs the viewer side of a live room from the room JSON in the arguments. It starts playback of
 * the room's play URL, joins the host's IM group, and shows incoming group text in the watch view.
 * It also listens on the event bus: when a new-viewer event arrives, it asks the server for the
 * room's watch count and displays it. Closing just finishes the activity; onDestroy then quits the
 * group, drops the message listener and stops playback.
 */
package com.mall.liveshop.ui.live;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiLive;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.ui.live.bean.LiveShopInfoBean;
import com.mall.liveshop.ui.live.view.LiveWatchView;
import com.mall.liveshop.utils.AndroidBug5497Workaround;
import com.mall.liveshop.utils.UIUtils;
import com.mall.liveshop.utils.json.JObject;
import com.mall.liveshop.utils.json.JsonUtils;
import com.mall.liveshop.utils.ksylive.KsPlayerView;
import com.mall.liveshop.utils.log.log;
import com.squareup.otto.Subscribe;

public class LiveWatchFragment extends BaseFragment {
    @BindView(R.id.ksPlayerView)
    KsPlayerView ksPlayerView;
    @BindView(R.id.view_common)
    LiveWatchView view_common;
    @BindView(R.id.btn_close)
    LinearLayout btn_close;

    MessageReceiver messageReceiver;
    String groupName;
    private LiveShopInfoBean shopInfo;

    @Override
    public int getLayoutId() {
        showStatusBar(false);
        showTitleBar(false);
        // Registers this fragment for event-bus delivery to onEventMessage. Because this happens
        // here and not in initView, it runs even when the arguments are missing.
        registerEvent();
        return R.layout.live_watch_fragment;
    }

    @Override
    public void initView() {
        Bundle arg = getArguments();
        // Missing arguments or JSON that does not parse end setup here, with no playback, group or
        // listener.
        if (arg == null) {
            return;
        }
        String s_shop_item_info = arg.getString("shop_item_info");
        shopInfo = JsonUtils.convert(s_shop_item_info, LiveShopInfoBean.class);
        if (shopInfo == null) {
            return;
        }
        view_common.setRoomInfo(shopInfo);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) btn_close.getLayoutParams();
        // Pushes the close button down by the status-bar height so it is not drawn under the
        // status bar.
        layoutParams.setMargins(0, UIUtils.getStatusHeight(getContext()), 0, 0);
        // Uses the same naming rule as the host screen, so for host userId 42 the viewer joins
        // "group42".
        groupName = String.format("group%d", shopInfo.userId);
        view_common.setGroupName(groupName);
        AndroidBug5497Workaround.assistActivity(view_common, new AndroidBug5497Workaround.OnKeyboardToggleListener() {
            @Override
            public void onKeyboardShow(int keyboardSize) {
                if (view_common != null) {
                    view_common.showChatInputView();
                }
            }

            @Override
            public void onKeyboardHide(int keyboardSize) {
                if (view_common != null) {
                    view_common.hideChatInputView();
                }
            }
        });
        messageReceiver = new MessageReceiver();
        messageReceiver.addMessageListener(this::onRecvMessage);
        ksPlayerView.startVideo(shopInfo.playUrl);
        // The view enters the room once the join attempt finishes, whether it succeeded or failed,
        // since joinGroup reports both with null.
        ChatUtils.joinGroup(groupName, (Object arg1) -> {
            if (view_common != null) {
                view_common.inRoom();
            }

        });

        // The player is as wide as the screen, sits below the status bar, and takes a 480x640
        // video's proportions.
        int screenWidth = UIUtils.getScreenWidth();
        int statusHeight = UIUtils.getStatusHeight(getContext());
        UIUtils.setPreviewSize(ksPlayerView, screenWidth, statusHeight, 480, 640);
    }

    /**
     * Holds the cleanup for every way of leaving, since the close button only finishes the
     * activity.
     */
    @Override
    public void onDestroy() {
        ChatUtils.exitGroup(groupName);
        if (messageReceiver != null) {
            messageReceiver.removeMessageListener();
        }
        if (ksPlayerView != null) {
            ksPlayerView.stopVideo();
        }
        super.onDestroy();
    }

    public void onRecvMessage(Object message) {
        log.write("recv a message:" + message.toString());
        if (view_common != null) {
            view_common.addMessage(message.toString());
        }
    }

    @Subscribe
    public void onEventMessage(EventMessenger msg) {
        // 1002: a new viewer entered the room
        if (msg.from == 1002) {
            // Asks the server about the host's room with operation value 1 and ignores any reply
            // whose code is not 200. Otherwise it shows the returned watchNumber.
            ApiLive.optRoom(shopInfo.userId, 1, jobj_res -> {
                JObject jobj = new JObject(jobj_res.toString());
                if (jobj.getInt("code") != 200) return;
                int watchNumber = jobj.getInt("watchNumber");
                if (view_common != null) {
                    view_common.setWatchNumber(watchNumber);
                }
                log.write("进来一位观众!");
            });
        }
    }

    @OnClick(R.id.btn_close)
    public void btn_close_Click(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    public class ItemInfo {
        public String name;

    }
}
