// Stand-in for the Tencent map engine: traffic layer switch and update state, no downloads.
package com.tencent.tencentmap.mapsdk.maps.engine;

public class TrafficManager {
    private boolean enabled;
    private boolean updating;

    public TrafficManager(MapEngine mapEngine, TrafficDownloader downloader) {
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public void startUpdates() {
        updating = enabled;
    }

    public void stopUpdates() {
        updating = false;
    }

    public void release() {
        enabled = false;
        updating = false;
    }
}
