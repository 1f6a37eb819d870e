// Stand-in for the Tencent map-lib: engine settings; languageType 1 is English, else Chinese.
package com.tencent.map.lib;

public class EngineConfig {
    public int languageType;
}
