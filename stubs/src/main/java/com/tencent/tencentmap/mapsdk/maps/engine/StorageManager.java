// Stand-in for the Tencent map engine: where map config and data live.
package com.tencent.tencentmap.mapsdk.maps.engine;

public interface StorageManager {
    String getConfigPath();

    String getDataPath();

    String getSatellitePath();
}
