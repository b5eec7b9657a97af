package com.mbridge.msdk.mbnative.controller;

import java.util.Map;

// Stand-in for the bundled ad SDK's NativePreloader class (missing from the first commit): only the
// members its callers use.
public class NativePreloader {

    public Object preload(Map<String, Object> p0, int p1) {
        return null;
    }
}
