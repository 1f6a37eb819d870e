// Stand-in for the Tencent map engine: map state, printed from the engine it belongs to.
package com.tencent.tencentmap.mapsdk.maps.engine;

import android.graphics.Rect;

public class MapState {
    private final MapEngine mapEngine;

    public MapState(MapEngine mapEngine) {
        this.mapEngine = mapEngine;
    }

    @Override
    public String toString() {
        Rect m = mapEngine.getMapMargin();
        return "MapState{screen=" + mapEngine.getScreenRect().width() + "x" + mapEngine.getScreenRect().height()
                + ", margin(l,t,r,b)=" + (m == null ? "none" : m.left + "," + m.top + "," + m.right + "," + m.bottom)
                + ", traffic=" + mapEngine.isTrafficEnabled() + ", language=" + mapEngine.getLanguage()
                + ", " + mapEngine.getNativeEngine() + "}";
    }
}
