package com.brilavan.core.kinetic.jni;

import android.text.TextUtils;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;

import org.json.JSONObject;

/**
 * The channel ("MM") switches: a flat JSON object of key to value, kept for the next start.
 * No native library.
 */
public class MmChnlManager {
    private static final String TAG = "MmChnlManager";
    private static final String KEY_MM_CONFIG = "mm_chnl_config";
    private static JSONObject config;

    /** Takes a new configuration; false when it is not a JSON object. */
    public static synchronized boolean setConfig(String json) {
        try {
            config = new JSONObject(json);
            MMKVUtils.putString(KEY_MM_CONFIG, json);
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "bad config: " + e.getMessage());
            return false;
        }
    }

    /** Loads the configuration kept from the last run; false when there is none. */
    public static boolean loadCachedConfig() {
        String json = MMKVUtils.getString(KEY_MM_CONFIG, "");
        return !TextUtils.isEmpty(json) && setConfig(json);
    }

    public static synchronized String getConfigText() {
        return config == null ? "" : config.toString();
    }

    public static synchronized String getValueForKey(String key) {
        return config == null || key == null ? "" : config.optString(key, "");
    }

    public static String nativeGetValue(String key) {
        return getValueForKey(key);
    }
}
