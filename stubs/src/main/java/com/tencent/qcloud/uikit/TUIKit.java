// Stand-in for Tencent TUIKit's entry class (keeps the configs it is given).
package com.tencent.qcloud.uikit;

import android.content.Context;

public class TUIKit {
    private static BaseUIKitConfigs configs;

    public static void init(Context context, int sdkAppId, BaseUIKitConfigs baseConfigs) {
        configs = baseConfigs;
    }

    public static BaseUIKitConfigs getBaseConfigs() {
        return configs;
    }
}
