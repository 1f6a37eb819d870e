// Stand-in for the Tencent map-lib: engine data structure.
package com.tencent.map.lib.mapstructure;

public class MapRouteSectionWithName {
}
