// Stand-in for the Tencent map engine: receives a map snapshot.
package com.tencent.tencentmap.mapsdk.maps.engine;

import android.graphics.Bitmap;

import com.tencent.map.lib.element.DrawableElement;

public interface SnapshotCallback {
    void onSnapshotReady(Bitmap bitmap, DrawableElement element);
}
