/*
 * Bridges Tencent IM's global message stream to one callback. Constructing the receiver registers
 * it with TIMManager at once, addMessageListener sets where text goes, and removeMessageListener
 * unregisters it. Only the text parts of group messages are forwarded.
 */
package com.mall.liveshop.ui.live;

import com.mall.liveshop.base.CommonCallback;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;

import java.util.List;

public class MessageReceiver implements TIMMessageListener {
    TIMMessageListener instance = null;

    public MessageReceiver() {
        instance = this;
        TIMManager.getInstance().addMessageListener(instance);
    }

    public void removeMessageListener() {
        if (instance != null) {
            TIMManager.getInstance().removeMessageListener(instance);
        }
    }

    CommonCallback callback;

    /**
     * Keeps a single callback, and a later call replaces the earlier one. Messages that arrive
     * before it is set are dropped.
     */
    public void addMessageListener(CommonCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {

        for (TIMMessage timMessage : list) {
            TIMConversation timConversation = timMessage.getConversation();
            TIMConversationType timConversationType = timConversation.getType();
            // No group id is compared, so text from any group conversation reaches the callback. A
            // message with two text elements calls it twice, and non-text elements such as images
            // are skipped.
            if (timConversationType == TIMConversationType.Group) {
                for (int i = 0; i < timMessage.getElementCount(); i++) {
                    TIMElem timElem = timMessage.getElement(i);//获取消息的第i个消息元素
                    TIMElemType timElemType = timElem.getType();
                    if (timElemType == TIMElemType.Text) {//TIMElemType.Text表示为文本消息，
                        TIMTextElem timTextElem = (TIMTextElem) timElem; //强转为TIMTextElem 通过TIMTextElem.getText()获取文本消息内容。

                        if (callback != null) {
                            callback.apply(timTextElem.getText());
                        }
                    }
                }
            }
        }
        return false;
    }
}
