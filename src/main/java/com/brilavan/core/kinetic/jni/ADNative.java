package com.brilavan.core.kinetic.jni;

import android.text.TextUtils;

import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.config.ADConfig;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The ad configuration's queries (no native library: plain Java over ADConfig). Without a loaded
 * configuration every position counts as open, so that the ad paths run.
 */
public class ADNative {
    private static final String TAG = "ADNative";
    private static final String KEY_AD_CONFIG = "ad_native_config";
    private static ADConfig config;
    private static ADConfigCallback configCallback;
    private static boolean autoCheck = false;
    private static final Set<String> autoClosed = new HashSet<>();

    public interface ADConfigCallback {
        void onResult(int code);

        void onLoaded();
    }

    public static void setConfigCallback(ADConfigCallback callback) {
        configCallback = callback;
    }

    /** Takes a new configuration (JSON) and keeps it for the next start; 0 = loaded, -1 = bad. */
    public static int loadConfig(String json) {
        try {
            ADConfig parsed = new ADConfig(json);
            synchronized (ADNative.class) {
                config = parsed;
            }
            MMKVUtils.putString(KEY_AD_CONFIG, json);
        } catch (Exception e) {
            LogUtil.e(TAG, "bad ad config: " + e.getMessage());
            if (configCallback != null) {
                configCallback.onResult(-1);
            }
            return -1;
        }
        if (configCallback != null) {
            configCallback.onResult(0);
            configCallback.onLoaded();
        }
        return 0;
    }

    /** Loads the configuration kept from the last run, if any. */
    public static void loadCachedConfig() {
        String json = MMKVUtils.getString(KEY_AD_CONFIG, "");
        if (!TextUtils.isEmpty(json)) {
            loadConfig(json);
        }
    }

    public static synchronized ADConfig getConfig() {
        return config;
    }

    private static synchronized JSONObject position(String pos) {
        return config == null || pos == null ? null : config.getPosition(pos);
    }

    public static void setAutoCheckFlag(boolean flag) {
        autoCheck = flag;
    }

    public static synchronized void closeAutoPos(String pos) {
        autoClosed.add(pos);
    }

    public static synchronized void openAutoPos(String pos) {
        autoClosed.remove(pos);
    }

    public static synchronized boolean isAdOpen(String pos) {
        if (autoCheck && autoClosed.contains(pos)) {
            return false;
        }
        if (config == null) {
            return true;
        }
        JSONObject item = position(pos);
        return item != null && item.optBoolean("open", true);
    }

    public static String getAdPositionParam(String pos, String key) {
        JSONObject item = position(pos);
        return item == null ? "" : item.optString(key, "");
    }

    public static int getVideoLimitOpenNum() {
        ADConfig c = getConfig();
        return c == null ? 0 : c.getVideoLimitOpenNum();
    }

    public static boolean isAdBeOpenInLevel(String pos, int level) {
        JSONObject item = position(pos);
        return isAdOpen(pos) && (item == null || level >= item.optInt("openLevel", 0));
    }

    public static String nativegetPositionType(String pos) {
        JSONObject item = position(pos);
        return item == null ? "" : item.optString("type", "");
    }

    /** True when a strategy keeps the position closed (GameApiImpl.openAd then opens nothing). */
    public static boolean isADStrategyOpened(String name) {
        return !isAdOpen(name);
    }

    /** The position's loaded ad (flag 1: its shown one) as JSON, with its id ("" when none); the numbers are the size asked for. */
    public static String getADCache(String pos, int x, int y, int width, int height, int flag) {
        if (flag == 1) {
            for (ADParam adParam : SDKManager.getInstance().getMAdParamMap().values()) {
                if (adParam.getPositionName().equals(pos) && adParam.getStatus() == ADParam.ADItemStaus_Opening) {
                    return adParam.toString();
                }
            }
            return "";
        }
        List<ADParam> loaded = SDKManager.getInstance().getAdParams(pos);
        return loaded.isEmpty() ? "" : loaded.get(0).toString();
    }

    public static synchronized boolean isAdTypeExist(String type) {
        if (config == null) {
            return false;
        }
        for (Map.Entry<String, JSONObject> entry : config.getPositions().entrySet()) {
            if (entry.getValue().optString("type", "").equals(type)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the ad layer holds a loaded ad for the position. */
    public static boolean isADReady(String positionName) {
        return ADManager.getInstance().isADReady(positionName);
    }
}
