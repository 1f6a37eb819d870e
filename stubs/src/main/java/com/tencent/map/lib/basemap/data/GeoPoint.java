// Stand-in for the Tencent map-lib: a map point.
package com.tencent.map.lib.basemap.data;

public class GeoPoint {
}
