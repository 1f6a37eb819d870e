// Stand-in for the Tencent map-lib: an element prepared before drawing.
package com.tencent.map.lib.element;

import com.tencent.tencentmap.mapsdk.maps.engine.DrawCanvas;
import com.tencent.tencentmap.mapsdk.maps.engine.Projection;

public interface PreDrawElement extends DrawableElement {
    void preDraw(DrawCanvas canvas, Projection projection);
}
