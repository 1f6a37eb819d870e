// Stand-in for the Tencent map-lib: callbacks from the native engine.
package com.tencent.map.lib.gl;

public interface JNICallback {
    interface MapLoadFinishedCallback {
        void onMapLoadFinished();
    }

    interface EngineListener {
    }

    interface TrafficCallback {
    }

    interface RouteCallback {
    }

    interface PoiCallback {
    }

    interface NaviCallback {
    }

    interface MarkerCallback {
    }
}
