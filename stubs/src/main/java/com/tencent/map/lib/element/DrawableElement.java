// Stand-in for the Tencent map-lib: an element drawn on the map.
package com.tencent.map.lib.element;

import com.tencent.tencentmap.mapsdk.maps.engine.DrawCanvas;
import com.tencent.tencentmap.mapsdk.maps.engine.Projection;

public interface DrawableElement {
    void draw(DrawCanvas canvas, Projection projection);
}
