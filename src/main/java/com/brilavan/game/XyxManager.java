/*
 * Fetches the cross-promotion configuration string from the native layer and, when it is a JSON
 * object with a key equal to the module id, keeps only that key's value. The result is cached, and
 * the single registered callback learns whether any configuration is present. requestXyxConfig has
 * to run first: it stores the Context that xyxAdClickExposure hands to statistics, and it fills
 * the string that getXyxConfigString returns.
 */
package com.brilavan.game;

import android.content.Context;
import android.text.TextUtils;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.jni.CoreNative;
import com.brilavan.tj.TJManager;

import org.json.JSONObject;

/**
 * Cross-promotion ("xyx") for the game: its configuration comes from the game configuration
 * (CoreNative), by module id when the configuration holds one per id; clicks and exposures of
 * its ads go to statistics.
 */
public class XyxManager {
    private static final String TAG = "XyxManager";
    private static XyxManager instance;
    private XyxResponseCallback callback;
    private Context context;
    private String xyxConfigString = "";

    public interface XyxResponseCallback {
        void onResponse(boolean isShow);
    }

    public static synchronized XyxManager getInstance() {
        if (instance == null) {
            instance = new XyxManager();
        }
        return instance;
    }

    public void setXyxResponseCallback(XyxResponseCallback callback) {
        this.callback = callback;
    }

    public void requestXyxConfig(Context context, String mId) {
        this.context = context;
        String config = CoreNative.nativeGetXYXCfg();
        try {
            // If the native string is not a JSON object, the parse throws and the full native
            // string is kept unchanged.
            JSONObject json = new JSONObject(config);
            // For example, config {"m1":"abc"} with mId "m1" caches "abc". An empty mId or a
            // missing key keeps the whole string.
            if (!TextUtils.isEmpty(mId) && json.has(mId)) {
                config = json.optString(mId);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "no xyx config for " + mId);
        }
        xyxConfigString = config == null ? "" : config;
        if (callback != null) {
            // Reports true only for a non-empty cached string. A callback registered after the
            // request is not called for that earlier request.
            callback.onResponse(!TextUtils.isEmpty(xyxConfigString));
        }
    }

    public String getXyxConfigString() {
        return xyxConfigString;
    }

    public void xyxAdClickExposure(boolean isClick, String adX) {
        LogUtil.d(TAG, (isClick ? "click " : "exposure ") + adX);
        TJManager.getInstance().event(context, isClick ? "xyx_click" : "xyx_exposure", adX);
    }
}
