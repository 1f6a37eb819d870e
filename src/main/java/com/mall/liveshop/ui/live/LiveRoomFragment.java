/*
 * Runs the host side of a live room from the room JSON passed in the arguments. It starts the
 * camera pusher once permissions are granted, creates the IM group that carries the room's chat,
 * and shows incoming group text in the room view. Leaving goes through a confirmation dialog that
 * tears down the pusher, the listener and the group, tells the server the room is closed, and
 * finishes the activity. The name "group" plus the host's user id ties this screen to
 * LiveWatchFragment, which joins the same name.
 */
package com.mall.liveshop.ui.live;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiLive;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.controls.InterceptedRelativeLayout;
import com.mall.liveshop.controls.dialog.CommomDialog;
import com.mall.liveshop.ui.live.bean.LiveShopInfoBean;
import com.mall.liveshop.ui.live.view.LiveRoomView;
import com.mall.liveshop.utils.AndroidBug5497Workaround;
import com.mall.liveshop.utils.json.JsonUtils;
import com.mall.liveshop.utils.ksylive.KsyPusher;
import com.mall.liveshop.utils.ksylive.KsyPusherFragment;
import com.mall.liveshop.utils.log.log;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

public class LiveRoomFragment extends BaseFragment {

    private static LiveRoomFragment instance = new LiveRoomFragment();

    @BindView(R.id.glSurfaceView)
    GLSurfaceView glSurfaceView;
    @BindView(R.id.view_common)
    LiveRoomView view_common;
    @BindView(R.id.view_root)
    InterceptedRelativeLayout view_root;
    @BindView(R.id.btn_close)
    LinearLayout btn_close;

    MessageReceiver messageReceiver;
    String groupName;
    LiveShopInfoBean shopInfo;
    KsyPusherFragment ksyPusherFragment;
    KsyPusher pusher;

    @Override
    public int getLayoutId() {
        // Hides the status and title bars as a side effect before returning the layout resource.
        showStatusBar(false);
        showTitleBar(false);
        return R.layout.live_room_fragment;
    }

    @Override
    public void initView() {
        // Without arguments, or with JSON that does not parse, setup stops here. No group, pusher
        // or listener is created, so teardown code must cope with those fields being null.
        Bundle arg = getArguments();
        if (arg == null) {
            return;
        }
        String s_shop_item_info = arg.getString("shop_item_info");
        shopInfo = JsonUtils.convert(s_shop_item_info, LiveShopInfoBean.class);
        if (shopInfo == null) {
            return;
        }
        view_common.setRoomInfo(shopInfo);
        // For userId 42 this yields "group42".
        groupName = String.format("group%d", shopInfo.userId);
        view_common.setGroupName(groupName);
        log.write("group name:" + groupName);
        ksyPusherFragment = new KsyPusherFragment();
        ksyPusherFragment.setUrl(shopInfo.pushUrl);
        log.write("push url:" + shopInfo.pushUrl);
        log.write("play url:" + shopInfo.playUrl);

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
        // The pusher starts only after both permission grants inside checkPermission; group
        // creation below runs without waiting for them.
        checkPermission();
        // MessageReceiver starts listening as soon as it is constructed; the method reference then
        // routes each received text to onRecvMessage.
        messageReceiver = new MessageReceiver();
        messageReceiver.addMessageListener(this::onRecvMessage);
        // Only -1 (a creation error other than the existing-group code) closes the screen; 0 and 1
        // both mark the host as in the room.
        ChatUtils.createGroup(app.me.userId, groupName, (Object result) -> {
            if ((int) result == -1) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                if (view_common != null) {
                    view_common.inRoom();
                }
            }

        });
    }

    /**
     * Asks for camera access first and for microphone access only after that is granted. The
     * pusher fragment goes into fragment_container only when both are granted; a denial of either
     * leaves the screen without a stream.
     */
    public void checkPermission() {
        //申请摄像头权限
        AndPermission.with(getContext()).
                permission(Permission.Group.CAMERA)
                .onGranted((List<String> permissions) -> {
                    //申请麦克风权限后启动直播
                    AndPermission.with(getContext()).
                            permission(Permission.Group.MICROPHONE)
                            .onGranted((List<String> permissions1) -> {
                                FragmentUtils.replace(getChildFragmentManager(), ksyPusherFragment, R.id.fragment_container);
                            })
                            .onDenied(permissions1 -> {
                            }).start();
                })
                .onDenied(permissions -> {
                }).start();
    }

    @Override
    public void onDestroy() {
        // A screen destroyed without the close confirmation still drops its IM listener.
        if (messageReceiver != null) {
            messageReceiver.removeMessageListener();
            messageReceiver = null;
        }
        super.onDestroy();
    }

    public void onRecvMessage(Object message) {
        log.write("recv a message:" + message.toString());
        if (view_common != null) {
            view_common.addMessage(message.toString());
        }
    }


    /**
     * Back leads to the same confirmation dialog as the close button instead of leaving directly.
     */
    @Override
    public void onBackPressed() {
        btn_close_Click(null);
    }

    /**
     * Stops streaming by removing the pusher fragment, drops the IM listener, clears pending
     * handler messages, and deletes the chat group. Nulling the listener lets onDestroy skip a
     * second removal.
     */
    private void onCloseRoom() {
        if (ksyPusherFragment != null) {
            FragmentUtils.remove(ksyPusherFragment);
        }
        if (messageReceiver != null) {
            messageReceiver.removeMessageListener();
            messageReceiver = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ChatUtils.deleteGroup(groupName);
    }

    @OnClick(R.id.btn_close)
    public void btn_close_Click(View v) {
        // On confirmation the local teardown runs first, then the server is told the room closed.
        // The activity finishes only when that request's callback arrives; cancelling does
        // nothing.
        new CommomDialog(getActivity(), "确认退出直播吗?", "", (Object arg) -> {
            onCloseRoom();
            ApiLive.closeLiveRoom(app.me.userId, jobj_res -> {
                log.write(jobj_res.toString() + ":关闭直播间成功!");
                ToastUtils.showShort("退出直播间成功!");
                if (getActivity() != null) {
                    getActivity().finish();
                }
            });
        }, (Object arg) -> {
        }).showFromCenter();
    }

    /**
     * Main-looper handler; onCloseRoom clears its queue and nulls it.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    break;
            }
        }
    };
}
