// Stand-in for AMap location SDK AMapLocation (one position fix).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(String provider) {
        super(provider);
    }
}
