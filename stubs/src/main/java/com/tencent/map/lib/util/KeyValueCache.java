// Stand-in for the Tencent map-lib: a key/value cache.
package com.tencent.map.lib.util;

import java.util.HashMap;

public class KeyValueCache<K, V> {
    private final HashMap<K, V> map = new HashMap<K, V>();

    public synchronized void put(K key, V value) {
        map.put(key, value);
    }

    public synchronized V get(K key) {
        return map.get(key);
    }
}
