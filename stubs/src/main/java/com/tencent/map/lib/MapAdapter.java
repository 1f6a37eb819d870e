// Stand-in for the Tencent map-lib: what the app hands the map engine.
package com.tencent.map.lib;

import com.tencent.tencentmap.mapsdk.maps.engine.StorageManager;

public interface MapAdapter {
    LogProvider getLogProvider();

    StorageManager getStorageManager();

    EngineConfig getEngineConfig();

    CityNameResolver getCityNameResolver();
}
