// Stand-in for the Tencent map-lib: told when the map language changes.
package com.tencent.map.lib.listener;

import com.tencent.map.lib.MapLanguage;

public interface MapLanguageChangeListener {
    void onLanguageChange(MapLanguage language);
}
