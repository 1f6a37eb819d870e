// Stand-in for the Tencent map engine: camera with no gestures; reset levels it and tells the listeners.
package com.tencent.tencentmap.mapsdk.maps.engine;

import android.graphics.Rect;

import java.util.concurrent.CopyOnWriteArrayList;

public class CameraController {
    private final CopyOnWriteArrayList<MapRuntime> listeners = new CopyOnWriteArrayList<MapRuntime>();
    private boolean running;
    private boolean snapshot;
    private boolean scaleByAnchor;
    private boolean scaleByMapCenter;
    private double skew;

    public CameraController(MapEngine mapEngine) {
    }

    public void addCameraListener(MapRuntime listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeCameraListener(MapRuntime listener) {
        listeners.remove(listener);
    }

    public void start() {
        running = true;
    }

    public void restart() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void release() {
        running = false;
        listeners.clear();
    }

    public void onScreenSizeChanged() {
    }

    public void updateCamera() {
    }

    public void reset() {
        skew = 0;
        for (MapRuntime l : listeners) {
            l.onAngleChanged(0);
        }
    }

    public boolean isGestureActive() {
        return false;
    }

    public double getSkew() {
        return skew;
    }

    public void setScaleByAnchor(boolean scaleByAnchor) {
        this.scaleByAnchor = scaleByAnchor;
    }

    public void setScaleByMapCenter(boolean scaleByMapCenter) {
        this.scaleByMapCenter = scaleByMapCenter;
    }

    public void beginSnapshot() {
        snapshot = true;
    }

    public void endSnapshot() {
        snapshot = false;
    }

    /**
     * Does nothing in this stub, so the camera never moves to fit the bounds as a real map camera
     * would.
     */
    public void fitBounds(Rect bounds, Rect padding) {
    }
}
