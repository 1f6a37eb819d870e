// Stand-in for the Tencent map-lib: city name lookup.
package com.tencent.map.lib;

import com.tencent.map.lib.basemap.data.GeoPoint;

public interface CityNameResolver {
    String getCityName(GeoPoint point);
}
