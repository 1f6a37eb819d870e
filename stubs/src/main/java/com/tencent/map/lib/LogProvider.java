// Stand-in for the Tencent map-lib: says whether map logging is on.
package com.tencent.map.lib;

public interface LogProvider {
    boolean getConfig();
}
