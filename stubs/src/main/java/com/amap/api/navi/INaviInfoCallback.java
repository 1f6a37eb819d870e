// Stand-in for AMap navigation SDK INaviInfoCallback (callers pass null).
package com.amap.api.navi;

public interface INaviInfoCallback {
}
