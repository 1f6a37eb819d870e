// Stand-in for the Tencent map engine: host side of the native engine.
package com.tencent.tencentmap.mapsdk.maps.engine;

import android.content.Context;

import com.tencent.map.lib.CityNameResolver;

public class EngineHost {
    private boolean initializing;

    public EngineHost(Context context, MapEngine mapEngine, StorageManager storage, CityNameResolver cityNameResolver) {
    }

    public void beginInit() {
        initializing = true;
    }

    public void endInit() {
        initializing = false;
    }
}
