// Stand-in for Tencent location SDK TencentLocation (one position fix).
package com.tencent.map.geolocation;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    float getAccuracy();

    String getProvider();

    String getAddress();

    String getDistrict();

    String getProvince();

    String getCityCode();
}
