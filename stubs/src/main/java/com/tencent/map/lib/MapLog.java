// Stand-in for the Tencent map-lib: map log, printed when config is on.
package com.tencent.map.lib;

public final class MapLog {
    public static boolean config;

    public static void log(String msg) {
        if (config) {
            System.out.println("MapLog: " + msg);
        }
    }
}
