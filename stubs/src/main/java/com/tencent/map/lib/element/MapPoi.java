// Stand-in for the Tencent map-lib: a POI on the map.
package com.tencent.map.lib.element;

public class MapPoi {
}
