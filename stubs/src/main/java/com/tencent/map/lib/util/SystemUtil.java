// Stand-in for the Tencent map-lib: device helpers.
package com.tencent.map.lib.util;

import android.content.Context;

public final class SystemUtil {
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
