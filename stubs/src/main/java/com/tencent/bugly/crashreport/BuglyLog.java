// Stand-in for Tencent Bugly's BuglyLog (crash service): writes to the log only.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
