// Stand-in for the Tencent map engine: the view the map renders into.
package com.tencent.tencentmap.mapsdk.maps.engine;

public interface MapView {
    void requestRender();
}
