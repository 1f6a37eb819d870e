// Stand-in for AMap location SDK AMapLocationClient: a device whose fix is "lat,lng" from the setting "liveshop.location".
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    // Delivers a fix on the main thread now and then every option interval, until stopLocation.
    public void startLocation() {
        stopLocation();
        handler.post(new Runnable() {
            @Override
            public void run() {
                String[] f = System.getProperty("liveshop.location", "39.9219,116.4436").split(",");
                AMapLocation location = new AMapLocation("lbs");
                location.setLatitude(Double.parseDouble(f[0].trim()));
                location.setLongitude(Double.parseDouble(f[1].trim()));
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
                if (option.interval > 0) {
                    handler.postDelayed(this, option.interval);
                }
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }
}
