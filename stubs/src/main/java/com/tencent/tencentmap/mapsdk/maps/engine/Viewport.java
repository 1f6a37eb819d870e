// Stand-in for the Tencent map engine: the projection of the current map state.
package com.tencent.tencentmap.mapsdk.maps.engine;

public class Viewport implements Projection {
    public Viewport(MapState mapState, MapEngine mapEngine) {
    }
}
