// Stand-in for Tencent IM SDK TIMConversation: sends into the in-process chat service.
package com.tencent.imsdk;

import java.util.HashSet;
import java.util.Set;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * Delivery stays in this process, while the real SDK sends the message through Tencent's IM
     * servers.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        String sender = TIMManager.current;
        TIMGroupManager.Group group = TIMGroupManager.groups.get(peer);
        int code = sender == null ? 6014 : group == null ? 10015 : !group.members.contains(sender) ? 10007 : 0;
        if (code != 0) {
            TIMManager.done(callback, code, TIMGroupManager.describe(code), null);
            return;
        }
        msg.conversation = this;
        TIMManager.done(callback, 0, null, msg);
        Set<String> members = new HashSet<>(group.members);
        TIMManager.deliver(members, sender, msg);
    }
}
