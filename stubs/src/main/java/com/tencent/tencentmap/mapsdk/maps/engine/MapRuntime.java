// Stand-in for the Tencent map engine: camera listener of the running map.
package com.tencent.tencentmap.mapsdk.maps.engine;

public interface MapRuntime {
    void onAngleChanged(double angle);
}
