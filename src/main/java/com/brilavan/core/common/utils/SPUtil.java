/*
 * Reads and writes SharedPreferences stores by name, each opened in private mode from the context
 * that CoreManager holds at call time. Until CoreManager has a context, every getter returns its
 * default, contains returns false, and every setter logs and drops its value. Writes go through
 * apply, so they show up in memory at once and reach disk later. Maps of maps are kept as one JSON
 * text in a shared store. On reading, json2Map flattens each inner object to strings.
 */
package com.brilavan.core.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brilavan.core.kinetic.api.CoreManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * SharedPreferences by store name and key.
 */
public class SPUtil {
    private static final String TAG = "SPUtil";
    /**
     * The one store that putHashMapData and getHashMapData share; their key picks the entry inside
     * it.
     */
    private static final String MAP_STORE = "sp_hashmap";

    /**
     * The context is looked up on every call rather than cached, so calls made before
     * CoreManager.init miss and calls made after it work.
     */
    private static SharedPreferences prefs(String name) {
        Context context = CoreManager.getInstance().getContext();
        if (context == null) {
            LogUtil.e(TAG, "no context yet");
            return null;
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean contains(String name, String key) {
        SharedPreferences sp = prefs(name);
        return sp != null && sp.contains(key);
    }

    public static String getString(String name, String key, String defValue) {
        SharedPreferences sp = prefs(name);
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static int getInt(String name, String key, int defValue) {
        SharedPreferences sp = prefs(name);
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static long getLong(String name, String key, long defValue) {
        SharedPreferences sp = prefs(name);
        return sp == null ? defValue : sp.getLong(key, defValue);
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        SharedPreferences sp = prefs(name);
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void setString(String name, String key, String value) {
        SharedPreferences sp = prefs(name);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static void setInt(String name, String key, int value) {
        SharedPreferences sp = prefs(name);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static void setLong(String name, String key, long value) {
        SharedPreferences sp = prefs(name);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public static void setBoolean(String name, String key, boolean value) {
        SharedPreferences sp = prefs(name);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    /** Stores a map of maps (values are JSON objects or maps) as one JSON text under key. */
    public static void putHashMapData(String key, Map<String, Object> data) {
        JSONObject json = new JSONObject();
        // Any exception while building is logged, such as one from a null data map or a value JSON
        // rejects, and the entries added so far are still stored. A null map therefore stores the
        // text {}.
        try {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                Object value = entry.getValue();
                // Inner maps become JSON objects, so a → {x → 1} is stored as the text
                // {"a":{"x":1}}; other values go in as they are.
                json.put(entry.getKey(), value instanceof Map ? new JSONObject((Map) value) : value);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "putHashMapData", e);
        }
        setString(MAP_STORE, key, json.toString());
    }

    public static HashMap<String, HashMap<String, String>> getHashMapData(String key) {
        HashMap<String, HashMap<String, String>> result = new HashMap<>();
        String text = getString(MAP_STORE, key, "");
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // optString gives each inner object back as its JSON text, which json2Map
                // flattens: stored {"a":{"x":1}} returns as a → {x → "1"}. A value that is not an
                // object, such as 5, gives an empty inner map.
                result.put(k, json2Map(json.optString(k)));
            }
        } catch (Exception e) {
            // A parse error keeps the entries read before it.
            LogUtil.e(TAG, "getHashMapData", e);
        }
        return result;
    }

    /** A flat JSON object as a map of strings; empty for bad or empty input. */
    public static HashMap<String, String> json2Map(String jsonText) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(jsonText)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(jsonText);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // Nested objects and arrays come through as their JSON text, and numbers as their
                // decimal text.
                map.put(k, json.optString(k));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "json2Map: " + e.getMessage());
        }
        return map;
    }
}
