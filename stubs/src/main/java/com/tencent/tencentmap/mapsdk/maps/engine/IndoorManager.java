// Stand-in for the Tencent map engine: indoor map control.
package com.tencent.tencentmap.mapsdk.maps.engine;

public interface IndoorManager {
    void startUpdates();

    void stopUpdates();

    void release();

    void setEnabled(boolean enabled);

    boolean isAvailable();

    void switchFloor();
}
