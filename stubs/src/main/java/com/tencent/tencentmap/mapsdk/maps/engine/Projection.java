// Stand-in for the Tencent map engine: screen/geo projection.
package com.tencent.tencentmap.mapsdk.maps.engine;

public interface Projection {
}
