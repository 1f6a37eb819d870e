// Stand-in for Tencent IM SDK TIMMessageListener.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    // Returning true stops the messages from reaching later listeners of the same user.
    boolean onNewMessages(List<TIMMessage> msgs);
}
