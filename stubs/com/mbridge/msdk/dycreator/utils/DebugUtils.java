package com.mbridge.msdk.dycreator.utils;

import android.util.Log;

// Stand-in for the bundled ad SDK's dycreator DebugUtils (missing from the first commit): a debug flag
// and a logger that writes only while it is set.
public class DebugUtils {
    public static boolean debug;

    public static void log(String msg) {
        if (debug) Log.d("DebugUtils", String.valueOf(msg));
    }
}
