// Stand-in for Tencent TUIKit MessageInfo (wraps one IM message).
package com.tencent.qcloud.uikit.business.chat.model;

import com.tencent.imsdk.TIMMessage;

public class MessageInfo {
    TIMMessage timMessage;

    public TIMMessage getTIMMessage() {
        return timMessage;
    }
}
