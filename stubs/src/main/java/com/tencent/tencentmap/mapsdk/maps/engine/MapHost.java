// Stand-in for the Tencent map engine: what engine parts ask of the map.
package com.tencent.tencentmap.mapsdk.maps.engine;

import android.graphics.Rect;

import java.lang.ref.WeakReference;

public interface MapHost {
    CameraController getCameraController();

    WeakReference<MapView> getMapViewRef();

    MapState getMapState();

    ElementManager getElementManager();

    NativeEngine getNativeEngine();

    Projection getProjection();

    Rect getScreenRect();

    float getDensity();
}
