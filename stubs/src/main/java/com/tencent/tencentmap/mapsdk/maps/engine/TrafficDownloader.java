// Stand-in for the Tencent map engine: traffic data source.
package com.tencent.tencentmap.mapsdk.maps.engine;

public interface TrafficDownloader {
}
