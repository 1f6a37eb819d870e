package com.mall.liveshop.utils.log;

/**
 * Writes msg through NSLog at info level under the fixed "app.log" tag.
 */
public class log {

    public static void write(String msg) {

        NSLog.i("app.log", msg);

    }

}
