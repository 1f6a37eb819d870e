/*
 * Wraps the Tencent IM group calls used by the live screens. A host creates a chat-room group
 * named after the room and later deletes it, a viewer applies to join and later quits, and either
 * side can send text into the group. Results come back asynchronously through CommonCallback,
 * whose argument differs per method: an int status for creation, null for joining, and the sent
 * TIMMessage for sending. Incoming messages are handled separately by MessageReceiver.
 */
package com.mall.liveshop.ui.live;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.base.CommonCallback;
import com.mall.liveshop.utils.log.log;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupChatManager;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatUtils {
    static public void init() {

    }

    static GroupChatManager mChatManager = GroupChatManager.getInstance();
    static CommonCallback callback;

    /**
     * Creates a "ChatRoom" group whose id equals groupName, with the host as its only initial
     * member under the id "ugo" plus the user id (userid 7 gives "ugo7"). The callback receives 1
     * on success, 0 when the error code is 10025, and -1 for any other error, so a caller that
     * only rejects -1 treats an already existing group as usable.
     */
    static public void createGroup(int userid, String groupName, CommonCallback callback) {
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("ChatRoom", groupName);
        param.setGroupId(groupName);
        List<TIMGroupMemberInfo> members = new ArrayList<>();
        TIMGroupMemberInfo member = new TIMGroupMemberInfo("ugo" + userid);
        members.add(member);
        param.setMembers(members);
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                // 10025: group already exists
                if (code == 10025) {
                    if (callback != null) {
                        callback.apply(0);
                    }
                } else {
                    if (callback != null) {
                        callback.apply(-1);
                    }
                }
            }

            @Override
            public void onSuccess(String groupId) {
                log.write("create group ok.");
                callback.apply(1);
            }
        });

    }

    public static void deleteGroup(String groupName) {
        TIMGroupManager.getInstance().deleteGroup(groupName, null);

    }

    /**
     * Applies to join with an empty reason. Both outcomes call the callback with null, so the
     * callback only signals that the attempt finished. Only the log line differs, plus a toast
     * saying the room does not exist on code 10015.
     */
    static public void joinGroup(String groupName, CommonCallback callback) {
        TIMGroupManager.getInstance().applyJoinGroup(groupName, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.apply(null);
                log.write("join group error:" + desc);
                if (code == 10015) {
                    ToastUtils.showShort("直播间不存在!");
                }
            }

            @Override
            public void onSuccess() {
                log.write("join group ok.");
                callback.apply(null);
            }
        });
    }

    static public void exitGroup(String groupName) {
        TIMGroupManager.getInstance().quitGroup(groupName, null);
    }

    /**
     * Wraps msg as a text message and sends it to the group conversation for groupId. The callback
     * gets the sent message only on success; a failure shows a toast and never calls it.
     */
    static public void sendGroupMessage(String groupId, String msg, CommonCallback callback) {

        MessageInfo info = MessageInfoUtil.buildTextMessage(msg);
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        conversation.sendMessage(info.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort("发送消息失败!");
            }

            @Override
            public void onSuccess(TIMMessage message) {
                if (callback != null) {
                    callback.apply(message);
                }
            }
        });
    }
}
