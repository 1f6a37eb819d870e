// Stand-in for AMap navigation SDK AmapNaviType.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
