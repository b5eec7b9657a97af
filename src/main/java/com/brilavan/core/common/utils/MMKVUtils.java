package com.brilavan.core.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilavan.core.kinetic.api.CoreManager;

/**
 * The SDK's key-value store. MMKV's native libraries don't load everywhere (not on the JVM),
 * so the values persist in the app's SharedPreferences under one store.
 */
public class MMKVUtils {
    private static final String TAG = "MMKVUtils";
    private static final String STORE_NAME = "mmkv_default";
    private static final MMKVUtils INSTANCE = new MMKVUtils();

    private static SharedPreferences prefs() {
        Context context = CoreManager.getInstance().getContext();
        if (context == null) {
            LogUtil.e(TAG, "no context yet");
            return null;
        }
        return context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    /** The store itself; its put methods write through like the static ones. */
    public static MMKVUtils getMMKV() {
        return INSTANCE;
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = prefs();
        try {
            return sp == null ? defValue : sp.getString(key, defValue);
        } catch (ClassCastException e) {
            // like MMKV, a key that holds another type reads as the default
            return defValue;
        }
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sp = prefs();
        try {
            return sp == null ? defValue : sp.getInt(key, defValue);
        } catch (ClassCastException e) {
            // like MMKV, a key that holds another type reads as the default
            return defValue;
        }
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences sp = prefs();
        try {
            return sp == null ? defValue : sp.getLong(key, defValue);
        } catch (ClassCastException e) {
            // like MMKV, a key that holds another type reads as the default
            return defValue;
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = prefs();
        try {
            return sp == null ? defValue : sp.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            // like MMKV, a key that holds another type reads as the default
            return defValue;
        }
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static void putInt(String key, int value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }
}
