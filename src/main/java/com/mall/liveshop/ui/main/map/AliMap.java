/*
 * Creates a location client on the application context when constructed, configures it for
 * transport positioning with a one-second interval and address results, and starts it right away.
 * Each fix is passed to onLocationChanged on this object.
 */
package com.mall.liveshop.ui.main.map;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mall.liveshop.app.app;

public class AliMap implements AMapLocationListener {
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    public AliMap() {
        mLocationClient = new AMapLocationClient(app.getContext());
        // The listener is registered before any location option is set or location is started, so
        // callbacks from the first start reach this object.
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        // The interval is in milliseconds, so 1000L asks for roughly one fix per second.
        locationOption.setInterval(1000L);
        locationOption.setNeedAddress(true);
        //设置该定位参数后，会回调逆地址解析信息

        if (null != mLocationClient) {
            //设置定位参数
            mLocationClient.setLocationOption(locationOption);
            // 先停止再重新启动定位
            mLocationClient.stopLocation();
            //启动定位
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }
}
