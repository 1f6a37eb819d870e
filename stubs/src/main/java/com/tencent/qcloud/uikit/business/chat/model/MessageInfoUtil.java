// Stand-in for Tencent TUIKit MessageInfoUtil.
package com.tencent.qcloud.uikit.business.chat.model;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

public class MessageInfoUtil {
    public static MessageInfo buildTextMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        // Sets only the message, not TUIKit's type or time.
        MessageInfo info = new MessageInfo();
        info.timMessage = new TIMMessage();
        info.timMessage.addElement(elem);
        return info;
    }
}
