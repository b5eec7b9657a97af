package com.brilavan.core.common.utils;

import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The SDK's log. Debug and info lines pass through the white list of tags once one is set;
 * errors always pass.
 */
public class LogUtil {
    private static final Set<String> whiteTags = new HashSet<>();
    private static volatile boolean logOn = true;

    /** Off: debug and info lines are dropped. */
    public static void setLogOn(boolean on) {
        logOn = on;
    }

    public static synchronized void setWhiteTagList(List<String> tags) {
        whiteTags.clear();
        if (tags != null) {
            whiteTags.addAll(tags);
        }
    }

    private static synchronized boolean passes(String tag) {
        return logOn && (whiteTags.isEmpty() || whiteTags.contains(tag));
    }

    public static void d(String tag, String msg) {
        if (passes(tag)) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (passes(tag)) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
