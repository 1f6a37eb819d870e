// Stand-in for Tencent TUIKit GroupChatManager.
package com.tencent.qcloud.uikit.business.chat.group.model;

public class GroupChatManager {
    private static final GroupChatManager instance = new GroupChatManager();

    public static GroupChatManager getInstance() {
        return instance;
    }
}
