// Stand-in for the Tencent map engine: map elements and mask layers by id.
package com.tencent.tencentmap.mapsdk.maps.engine;

import java.util.LinkedHashMap;
import java.util.Map;

public class ElementManager {
    private final Map<Integer, Integer> maskLayers = new LinkedHashMap<Integer, Integer>();

    public ElementManager(MapEngine mapEngine) {
    }

    public void addMaskLayer(int maskId, int layer) {
        maskLayers.put(maskId, layer);
    }

    public void draw(DrawCanvas canvas, Projection projection) {
    }
}
