// Stand-in for the Tencent map-lib: map label language.
package com.tencent.map.lib;

public enum MapLanguage {
    LAN_CHINESE, LAN_ENGLISH
}
