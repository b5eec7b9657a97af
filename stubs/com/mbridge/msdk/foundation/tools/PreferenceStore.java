package com.mbridge.msdk.foundation.tools;

import android.content.Context;
import android.content.SharedPreferences;

// Stand-in for the bundled ad SDK's preference store (missing from the first commit): the SDK's values in one
// SharedPreferences file.
public class PreferenceStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mbridge_store", Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key, String defaultValue) {
        return context == null ? defaultValue : prefs(context).getString(key, defaultValue);
    }

    public static Integer get(Context context, String key, Integer defaultValue) {
        return context == null ? defaultValue : Integer.valueOf(prefs(context).getInt(key, defaultValue == null ? 0 : defaultValue));
    }

    public static Long get(Context context, String key, long defaultValue) {
        return context == null ? defaultValue : prefs(context).getLong(key, defaultValue);
    }

    public static void put(Context context, String key, String value) {
        if (context != null) prefs(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        if (context != null) prefs(context).edit().putLong(key, value).apply();
    }
}
