// Stand-in for the Tencent map engine: draw canvas; there is no GL to draw to.
package com.tencent.tencentmap.mapsdk.maps.engine;

import com.tencent.map.lib.gl.GlTaskQueue;

public class DrawCanvas {
    public DrawCanvas(MapEngine mapEngine, GlTaskQueue glTaskQueue, NativeEngine nativeEngine) {
    }

    public void onFrameDrawn() {
    }

    public void flush() {
    }
}
