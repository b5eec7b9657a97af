package com.mbridge.msdk.advanced.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the bundled ad SDK's ReadyStateCache (missing from the first commit): whether the web
// page of a native advanced ad (by placement, unit and request) has reported ready.
public class ReadyStateCache {
    private static final Map<String, Boolean> STATES = new ConcurrentHashMap<>();

    public static void put(String key, boolean ready) {
        STATES.put(key, ready);
    }

    public static boolean isReady(String key) {
        Boolean ready = STATES.get(key);
        return ready != null && ready;
    }

    static void remove(String key) {
        STATES.remove(key);
    }
}
