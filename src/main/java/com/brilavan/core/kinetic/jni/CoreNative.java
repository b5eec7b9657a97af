/*
 * Keeps the game configuration in memory and in MMKV, plus four response callbacks. setGameConfig
 * parses and persists the text, reports the result to the game-config callback, and then passes
 * any "update" entry of a successful configuration to the update callback. loadGameConfig feeds it
 * the stored text, or a default when nothing is stored. getGameConfigValue answers key lookups for
 * the other getters; the remaining methods only store a flag or write to the log.
 */
package com.brilavan.core.kinetic.jni;

import android.text.TextUtils;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;

import org.json.JSONObject;

/**
 * No native library: plain Java keeping the game configuration, the log switch and the callbacks
 * that CoreManager registers.
 */
public class CoreNative {
    private static final String TAG = "CoreNative";
    private static final String KEY_GAME_CONFIG = "core_native_game_config";
    /**
     * Declared volatile so that a value set on one thread is seen by getActive on another without
     * taking the class lock.
     */
    private static volatile int active = 0;
    private static boolean forceUpdate = false;
    private static String gameName = "";
    private static JSONObject gameConfig;
    static GameConfigResponseCallback gameConfigCallback;
    static UpdateCallback updateCallback;
    static ResponseUserDataCallBack userDataCallBack;
    static HBResponseCallback hbCallback;

    public interface GameConfigResponseCallback {
        void onResponse(String controlJson, int code);
    }

    public interface UpdateCallback {
        void onResponse(String json);
    }

    public interface ResponseUserDataCallBack {
        void onResponse(String type, int status, String json);
    }

    public interface HBResponseCallback {
        void onResponse(int status, String json, String rawJson);
    }

    public static void setGameConfigCallback(GameConfigResponseCallback cb) {
        gameConfigCallback = cb;
    }

    public static void setUpdateCallback(UpdateCallback cb) {
        updateCallback = cb;
    }

    public static void setUserDataCallBack(ResponseUserDataCallBack cb) {
        userDataCallBack = cb;
    }

    public static ResponseUserDataCallBack getUserDataCallBack() {
        return userDataCallBack;
    }

    public static void setHbCallback(HBResponseCallback cb) {
        hbCallback = cb;
    }

    /** Takes a game configuration (JSON), keeps it and tells the game; code 0 = loaded, -1 = none or bad. */
    public static synchronized void setGameConfig(String json) {
        // code stays -1 for null or empty text and for text that fails to parse; on a parse
        // failure the previous gameConfig stays in place and nothing is persisted.
        int code = -1;
        if (!TextUtils.isEmpty(json)) {
            try {
                // gameConfig is replaced only if the constructor returns, so a bad text never
                // overwrites the stored or in-memory configuration.
                gameConfig = new JSONObject(json);
                MMKVUtils.putString(KEY_GAME_CONFIG, json);
                code = 0;
            } catch (Exception e) {
                LogUtil.e(TAG, "bad game config: " + e.getMessage());
            }
        }
        if (gameConfigCallback != null) {
            // On failure the callback gets "" rather than the rejected text.
            gameConfigCallback.onResponse(code == 0 ? json : "", code);
        }
        // Read from the configuration that was just set; the update callback fires only after a
        // successful load and only when the "update" key holds a non-empty value.
        String updateInfo = getUpdateInfo();
        if (code == 0 && updateCallback != null && !updateInfo.isEmpty()) {
            updateCallback.onResponse(updateInfo);
        }
    }

    /** Loads the game configuration kept from the last run, else the given default. */
    public static void loadGameConfig(String defaultJson) {
        String json = MMKVUtils.getString(KEY_GAME_CONFIG, "");
        // A stored text that no longer parses is passed on as it is, and the default is not tried;
        // the callback then receives code -1.
        setGameConfig(TextUtils.isEmpty(json) ? defaultJson : json);
    }

    public static synchronized String getGameConfigValue(String key) {
        // A missing key, or no configuration loaded yet, gives "".
        return gameConfig == null ? "" : gameConfig.optString(key, "");
    }

    public static void nativeSetActive(int value) {
        active = value;
    }

    public static int getActive() {
        return active;
    }

    public static void setLogFlag(int flag) {
        // Only 1 turns logging on; 0 or any other value turns it off.
        LogUtil.setLogOn(flag == 1);
    }

    public static void exposure(String showNo, String time) {
        LogUtil.d(TAG, "exposure " + showNo + " at " + time);
    }

    /** The update information of the game configuration, "" when there is none. */
    public static String getUpdateInfo() {
        return getGameConfigValue("update");
    }

    public static void isForce(boolean force) {
        forceUpdate = force;
    }

    public static void hideUpdateWin() {
        LogUtil.d(TAG, "no update window shown");
    }

    public static void setGameName(String name) {
        // null is stored as "", so gameName is never null.
        gameName = name == null ? "" : name;
    }

    public static String nativeGetXYXCfg() {
        return getGameConfigValue("xyx");
    }
}
