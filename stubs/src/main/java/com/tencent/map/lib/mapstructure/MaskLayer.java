// Stand-in for the Tencent map-lib: a mask layer; color is {r, g, b, alpha}.
package com.tencent.map.lib.mapstructure;

public class MaskLayer {
    public int[] color;
    public int width;
    public int height;
    public float zIndex;
    public int layer;
}
