/*
 * Runnable that sends one achievement report and passes the outcome on. It reads the app's version
 * name, builds the URL through ConditionUtils.buildReportUrl, makes the HTTP call and hands the
 * code, body, version and original parameters to the listener. Errors are turned into a result
 * instead of being thrown, so the listener is called exactly once whenever one was given.
 */
package com.brilavan.track.keybehaviors.utils;

import android.content.Context;

import com.brilavan.core.common.net.HttpClientManager;
import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;

import java.util.HashMap;

/**
 * 达成上报任务（名称沿用调用方）：按事件与版本拼出上报地址请求服务端，结果交给 OnCheckReportListener
 */
final class LegacyRecordFileObserver implements Runnable {
    private static final String TAG = "KeyBehaviorReport";
    private final ConditionUtils conditionUtils;
    private final String type;
    private final String scene;
    private final OnCheckReportListener listener;
    private final String event;
    private final HashMap<String, Object> paramsMap;

    LegacyRecordFileObserver(ConditionUtils conditionUtils, String type, String scene, OnCheckReportListener listener,
                             String event, HashMap<String, Object> paramsMap) {
        this.conditionUtils = conditionUtils;
        this.type = type;
        this.scene = scene;
        this.listener = listener;
        this.event = event;
        this.paramsMap = paramsMap;
    }

    @Override
    public void run() {
        // The version is read before the request, so the listener gets it even when the request
        // fails.
        String ver = appVersion();
        // Stays REQUEST_ERROR if building the URL or the request throws before any response
        // arrives.
        int code = HttpClientManager.REQUEST_ERROR;
        String message = "";
        try {
            String url = ConditionUtils.buildReportUrl(conditionUtils, type, ver);
            HttpResponse response = HttpClientManager.getInstance().getDataByUrlsync(url);
            code = response.getCode();
            message = response.getBody();
            LogUtil.d(TAG, scene + " report " + event + " url=" + url + " code=" + code + " body=" + message);
        } catch (Throwable e) {
            e.printStackTrace();
            // On failure the listener gets the exception's text in place of a response body.
            message = String.valueOf(e);
        }
        if (listener != null) {
            listener.onResult(code, message, ver, paramsMap);
        }
    }

    /**
     * Returns "" on any failure, such as a missing context or an unknown package, so the report
     * still goes out.
     */
    private static String appVersion() {
        try {
            Context context = CoreManager.getInstance().getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return "";
        }
    }
}
