// Stand-in for the Tencent map engine: device capability check.
package com.tencent.tencentmap.mapsdk.maps.engine;

public final class MapCapability {
    public static boolean isHighPerformance() {
        return Runtime.getRuntime().availableProcessors() >= 4;
    }
}
