// Stand-in for the Tencent map-lib: a polygon for the engine, with the id of its border line.
package com.tencent.map.lib.mapstructure;

public class Polygon2D {
    public int borldLineId;
}
