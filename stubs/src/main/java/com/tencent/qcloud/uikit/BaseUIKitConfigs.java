// Stand-in for Tencent TUIKit BaseUIKitConfigs.
package com.tencent.qcloud.uikit;

public class BaseUIKitConfigs {
    private IMEventListener imEventListener;

    public static BaseUIKitConfigs getDefaultConfigs() {
        return new BaseUIKitConfigs();
    }

    public void setIMEventListener(IMEventListener listener) {
        imEventListener = listener;
    }
}
