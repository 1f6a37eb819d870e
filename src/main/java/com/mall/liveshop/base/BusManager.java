/*
 * Wraps one app-wide Otto bus that requires calls on the main thread. An identity set records
 * registered objects, so register and unregister reach Otto only when the state actually changes.
 * Identity is used rather than equals so that two equal objects are kept apart.
 */
package com.mall.liveshop.base;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class BusManager {
    private static final Bus bus = new Bus(ThreadEnforcer.MAIN);
    // Otto throws on a second register and on unregistering an unknown object
    private static final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());

    public static void register(Object obj) {
        if (registered.add(obj)) {
            bus.register(obj);
        }
    }

    public static void unregister(Object obj) {
        if (registered.remove(obj)) {
            bus.unregister(obj);
        }
    }

    public static void postEvent(Object event) {
        bus.post(event);
    }
}
