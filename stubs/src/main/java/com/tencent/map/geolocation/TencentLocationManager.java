// Stand-in for Tencent location SDK TencentLocationManager: a device whose fix is the setting "liveshop.location".
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    // System property "liveshop.location": "lat,lng,province,city,district,cityCode".
    static final String DEFAULT_FIX = "39.9219,116.4436,北京,北京,朝阳区,101010100";
    private static TencentLocationManager instance;
    private final Map<TencentLocationListener, Handler> running = new HashMap<>();
    private int coordinateType;

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /**
     * Stored but never read, so fixes come back exactly as written in the setting, whereas the
     * real manager converts them to the chosen coordinate system.
     */
    public void setCoordinateType(int type) {
        coordinateType = type;
    }

    // Delivers a fix on looper now and then every request interval, until removeUpdates.
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        removeUpdates(listener);
        Handler handler = new Handler(looper);
        running.put(listener, handler);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(new Fix(System.getProperty("liveshop.location", DEFAULT_FIX)), 0, "OK");
                if (request.interval > 0) {
                    handler.postDelayed(this, request.interval);
                }
            }
        });
        // Always 0 (success) here; the real manager returns an error code when it cannot start.
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Handler handler = running.remove(listener);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    static class Fix implements TencentLocation {
        private final String[] f;

        Fix(String setting) {
            f = setting.split(",", -1);
        }

        public double getLatitude() { return Double.parseDouble(f[0].trim()); }

        public double getLongitude() { return Double.parseDouble(f[1].trim()); }

        public float getAccuracy() { return 30f; }

        public String getProvider() { return "network"; }

        public String getAddress() { return f[2] + (f[3].equals(f[2]) ? "" : f[3]) + f[4]; }

        public String getDistrict() { return f[4]; }

        public String getProvince() { return f[2]; }

        public String getCityCode() { return f[5]; }
    }
}
