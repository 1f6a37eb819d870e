/*
 * Forwards info messages straight to Android's Log.i under the given tag.
 */
package com.mall.liveshop.utils.log;

import android.util.Log;

public class NSLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
