package com.mbridge.msdk.advanced.common;

// Stand-in for the bundled ad SDK's AdvancedCommon (missing from the first commit): drops the ready
// state kept for a native advanced ad when it is destroyed.
public class AdvancedCommon {
    public static void clear(String key) {
        ReadyStateCache.remove(key);
    }
}
