// Stand-in for the Tencent map engine: indoor layer; available once enabled over a selected building.
package com.tencent.tencentmap.mapsdk.maps.engine;

import com.tencent.map.lib.EngineConfig;

public class IndoorLayer implements IndoorManager {
    private final MapEngine mapEngine;
    private boolean enabled;
    private boolean updating;
    private int floor;

    public IndoorLayer(MapEngine mapEngine, EngineConfig config) {
        this.mapEngine = mapEngine;
    }

    public void startUpdates() {
        updating = enabled;
    }

    public void stopUpdates() {
        updating = false;
    }

    public void release() {
        enabled = false;
        updating = false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAvailable() {
        return enabled && mapEngine.getBuildingId() != null;
    }

    public void switchFloor() {
        mapEngine.setFloor(++floor);
    }
}
