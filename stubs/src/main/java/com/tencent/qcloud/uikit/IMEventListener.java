// Stand-in for Tencent TUIKit IMEventListener.
package com.tencent.qcloud.uikit;

public interface IMEventListener {
    void onForceOffline();
}
