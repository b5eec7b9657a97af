package com.mbridge.msdk.foundation.tools;

import android.content.Context;

// Stand-in for the bundled ad SDK's PreferenceStore class (missing from the first commit): only the
// members its callers use.
public class PreferenceStore {

    public static Object get(Context p0, String p1, String p2) {
        return null;
    }

    public static void put(Context p0, String p1, String p2) {
    }

    public static Object get(Context p0, String p1, Integer p2) {
        return null;
    }

    public static Object get(Context p0, String p1, long p2) {
        return null;
    }

    public static void put(Context p0, String p1, long p2) {
    }
}
