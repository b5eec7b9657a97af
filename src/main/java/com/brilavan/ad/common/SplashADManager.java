/*
 * Keeps one pending splashParam and reacts only to events for that exact instance.
 * loadAndShowSplash sets it and starts the load; ADManager forwards status, show and open results
 * here, so LoadSuccess opens the ad, and the first LoadFail, Closed or open result clears the
 * field and reports to the callback.
 */
package com.brilavan.ad.common;

import com.brilavan.core.common.utils.LogUtil;

/**
 * 冷启动开屏：加载配置里的开屏位置，加载成功就打开，结果（打开结果或展示后关闭）报给
 * ADManager 的 CoolSplashCallback，每次开屏只报一次。
 */
public class SplashADManager {
    private static final String TAG = "SplashADManager";
    private static SplashADManager instance;
    /**
     * Null when no splash is pending; a new load replaces it, so events from an older attempt are
     * ignored.
     */
    private ADParam splashParam;

    public static synchronized SplashADManager getInstance() {
        if (instance == null) {
            instance = new SplashADManager();
        }
        return instance;
    }

    // 有开屏位置时开始加载并返回 true
    public boolean loadAndShowSplash() {
        String position = ADManager.getInstance().getSplashPosition();
        if (position == null || position.length() == 0) {
            LogUtil.d(TAG, "no splash position");
            return false;
        }
        ADManager.CoolSplashCallback callback = ADManager.getInstance().getCoolSplashCallback();
        if (callback != null) {
            // Fires before createParam, so a caller can get onAdLoading followed by a false return
            // and no further callback.
            callback.onAdLoading();
        }
        splashParam = ADManager.getInstance().createParam(position);
        if (splashParam == null) {
            return false;
        }
        SDKManager.getInstance().loadAD(splashParam);
        return true;
    }

    void onStatusChanged(ADParam adParam, int status) {
        if (adParam != splashParam) {
            return;
        }
        if (status == ADParam.ADItemStaus_LoadSuccess) {
            SDKManager.getInstance().openAD(adParam, SDKManager.getInstance().getADContainer(adParam));
        } else if (status == ADParam.ADItemStaus_LoadFail) {
            // Reported with no error, so the callback gets code -1.
            onOpenResult(adParam, ADDefine.ADResult.FAIL, null);
        } else if (status == ADParam.ADItemStaus_Closed) {
            // 展示后关闭而没有另报结果，算打开成功
            onOpenResult(adParam, ADDefine.ADResult.SUCCESS, null);
        }
    }

    void onShow(ADParam adParam) {
        ADManager.CoolSplashCallback callback = ADManager.getInstance().getCoolSplashCallback();
        if (adParam == splashParam && callback != null) {
            callback.onAdShow();
        }
    }

    void onOpenResult(ADParam adParam, ADDefine.ADResult result, ADError error) {
        ADManager.CoolSplashCallback callback = ADManager.getInstance().getCoolSplashCallback();
        if (adParam != splashParam) {
            return;
        }
        // Cleared before calling back, so a later Closed for the same request is ignored.
        splashParam = null;
        if (callback == null) {
            return;
        }
        if (result == ADDefine.ADResult.SUCCESS) {
            callback.onAdOpenSuccess();
        } else {
            int code = -1;
            try {
                // A null error or non-numeric code falls to -1, e.g. "204" gives 204 and "timeout"
                // gives -1.
                code = Integer.parseInt(error.getCode());
            } catch (Exception e) {
                // 没有数字错误码时报 -1
            }
            callback.onAdOpenFail(code);
        }
    }
}
