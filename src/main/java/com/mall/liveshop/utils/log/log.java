package com.mall.liveshop.utils.log;

/**
 * Writes ctx through NSLog at info level under the fixed "app.log" tag.
 */
public class log {

    public static void write(String ctx) {

        NSLog.i("app.log", ctx);

    }

}
