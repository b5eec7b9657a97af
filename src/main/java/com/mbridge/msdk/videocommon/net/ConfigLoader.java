/*
 * Fetches remote settings over HTTP, either for a whole app or for one unit, and stores the JSON
 * answer through VideoSettingManager. Both requests sign with the MD5 of appId concatenated with
 * appKey and send the last stored value, then go out through ExtraParamsRequest, which appends
 * device fields. On success, the handlers merge the answer into the stored copy when a response
 * flag is 1, stamp the current time and save it; failures only log or notify. Each send and each
 * outcome calls reportMetrics, with request type 2 for the app and 3 for a unit.
 */
package com.mbridge.msdk.videocommon.net;

import strings.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import app.message.MessageUtil;

import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import com.mbridge.msdk.foundation.same.net.wrapper.JsonResponseHandler;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.same.report.metrics.NormalMetrics;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPools;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.videocommon.setting.SettingConfig;
import com.mbridge.msdk.videocommon.setting.VideoSetting;
import com.mbridge.msdk.videocommon.setting.VideoSettingManager;

import format.ValueFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {
    static final String TAG = ConfigKeys.StringDecoder.decode(145, new byte[]{});

    /**
     * Response handler for requestUnitConfig. Its unitId comes from setUnitId on the base handler,
     * which requestUnitConfig calls before sending, so removal and storage use the right unit.
     */
    class UnitConfigCallback extends JsonResponseHandler {
        final ConfigLoader loader;
        final String appId;
        final ConfigCallback callback;

        UnitConfigCallback(ConfigLoader configLoader, String appId, ConfigCallback callback) {
            this.loader = configLoader;
            this.appId = appId;
            this.callback = callback;
        }

        @Override
        public void handleSuccess(JSONObject json) {
            try {
                JSONObject jsonObject = json;
                try {
                    // The pending entry is removed in its own try, so a failure there does not
                    // stop the response from being processed.
                    VideoSettingManager.getInstance().removePendingUrl(this.unitId);
                } catch (Exception e) {
                    LogUtils.logError(ConfigLoader.TAG, e.getMessage());
                }
                // A non-success response never reaches the callback; only touchSetting runs, and
                // metrics still report status 1.
                if (CampaignUtils.isSuccessResponse(jsonObject)) {
                    // A flag of 1 merges the response into the cached unit setting
                    if (jsonObject.optInt(StringDecoder.decode(11, new byte[]{}), 0) == 1) {
                        String diskSettingStr = VideoSettingManager.getInstance().getStringValue(this.appId, this.unitId);
                        if (!TextUtils.isEmpty(diskSettingStr)) {
                            try {
                                // If the stored string is empty or unparsable, or the merge
                                // throws, jsonObject stays the raw response and that is what gets
                                // saved.
                                jsonObject = SettingManager.getInstance().mergeJson(new JSONObject(diskSettingStr), json);
                            } catch (Exception e2) {
                                LogUtils.logError(ConfigLoader.TAG, e2.getMessage());
                            }
                        }
                    }
                    // Only JSON passing isValidUnitJson is saved and reported as success;
                    // otherwise the callback gets onFailed and nothing is stored.
                    if (VideoSettingManager.isValidUnitJson(jsonObject.toString())) {
                        jsonObject.put(ConfigKeys.StringDecoder.decode(24, new byte[]{}), System.currentTimeMillis());
                        // Saving runs on the cached thread pool when the SDK initializer reports
                        // enabled, otherwise inline. In the pool case the callback can fire before
                        // the save finishes.
                        Runnable saveTask = new SaveConfigTask(this, jsonObject);
                        if (SdkInitializer.getInstance().isEnabled()) {
                            ThreadPools.getCachedPool().execute(saveTask);
                        } else {
                            saveTask.run();
                        }
                        if (this.callback != null) {
                            this.callback.onSuccess(StringDecoder.decode(153, new byte[]{}));
                        }
                    } else {
                        if (this.callback != null) {
                            this.callback.onFailed(ConfigKeys.StringDecoder.decode(80, new byte[]{}));
                        }
                    }
                } else {
                    VideoSettingManager.getInstance().touchSetting(this.appId, this.unitId);
                }
                this.loader.reportMetrics(1, 3, "");
            } catch (Throwable e22) {
                LogUtils.logError(ConfigLoader.TAG, e22.getMessage());
            }
        }

        @Override
        public void handleFailure(String msg) {
            try {
                VideoSettingManager.getInstance().removePendingUrl(this.unitId);
            } catch (Exception e) {
                LogUtils.logError(ConfigLoader.TAG, e.getMessage());
            }
            // An empty failure message is replaced by a fixed message before onFailed is called.
            if (TextUtils.isEmpty(msg)) {
                if (this.callback != null) {
                    this.callback.onFailed(StringDecoder.decode(12, new byte[]{}));
                }
            } else if (this.callback != null) {
                this.callback.onFailed(msg);
            }
            // Reported as status 2 with the raw message, even when it was empty.
            this.loader.reportMetrics(2, 3, msg);
        }
    }

    /**
     * Sends the app-level setting request with no callback; results only reach storage and
     * metrics.
     */
    public void requestConfig(Context context, final String appId, String appKey) {
        RequestParams params = new RequestParams();
        params.addParam(StringDecoder.decode(88, new byte[]{}), appId);
        // MD5 of the plain concatenation; for example, appId "1" and appKey "ab" hash the string
        // "1ab".
        String realKey = SameMD5.getMD5(appId + appKey);
        params.addParam(StringDecoder.decode(123, new byte[]{}), realKey);
        String lastResponse;
        // Failing to read the current setting only logs, and the request still goes out without
        // the previous-value parameter.
        try {
            SettingConfig data = VideoSettingManager.getInstance().getCurrentSetting();
            if (data == null) {
                params.addParam(ConfigKeys.StringDecoder.decode(29, new byte[]{}), "");
            } else {
                lastResponse = data.getRequestValue();
                params.addParam(StringDecoder.decode(223, new byte[]{}), TextUtils.isEmpty(lastResponse) ? "" : lastResponse);
            }
        } catch (Throwable e) {
            LogUtils.logError(TAG, e.getMessage());
        }
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler() {
            @Override
            public void handleSuccess(JSONObject json) {
                // The requesting flag is cleared as the first step of both handlers, before
                // anything that could throw.
                VideoSettingManager.getInstance().setRequesting(false);
                try {
                    JSONObject jsonObject = json;
                    if (CampaignUtils.isSuccessResponse(json)) {
                        // A flag of 1 merges the response into the cached app setting
                        if (json.optInt(ConfigKeys.StringDecoder.decode(255, new byte[]{}), 0) == 1) {
                            String diskSettingStr = VideoSettingManager.getInstance().getStoredString(appId);
                            if (!TextUtils.isEmpty(diskSettingStr)) {
                                try {
                                    jsonObject = SettingManager.getInstance().mergeJson(new JSONObject(diskSettingStr), json);
                                } catch (Exception e) {
                                    LogUtils.logError(ConfigLoader.TAG, e.getMessage());
                                }
                            }
                        }
                        try {
                            // The timestamp goes into the object before saving. If the put throws,
                            // the save is skipped and only a log remains, but metrics still report
                            // status 1.
                            jsonObject.put(ConfigKeys.StringDecoder.decode(53, new byte[]{}), System.currentTimeMillis());
                            VideoSettingManager.getInstance().saveSetting(appId, jsonObject.toString());
                        } catch (JSONException e2) {
                            LogUtils.logError(ConfigLoader.TAG, e2.getMessage());
                        }
                    } else {
                        // A non-success answer is not stored; only touchUnit is called for this
                        // app.
                        VideoSettingManager.getInstance().touchUnit(appId);
                    }
                    ConfigLoader.this.reportMetrics(1, 2, "");
                } catch (Throwable e3) {
                    LogUtils.logError(ConfigLoader.TAG, e3.getMessage());
                }
            }

            @Override
            public void handleFailure(String msg) {
                VideoSettingManager.getInstance().setRequesting(false);
                LogUtils.logError(ConfigLoader.TAG, msg);
                ConfigLoader.this.reportMetrics(2, 2, msg);
            }
        };
        ExtraParamsRequest extraParamsRequest = new ExtraParamsRequest(context);
        extraParamsRequest.get(1, HostConfig.getInstance().cdnSettingUrl, params, jsonResponseHandler, ConfigKeys.StringDecoder.decode(230, new byte[]{}), 60000L);
        // Status 3 marks the send and is reported right after get returns, whatever the later
        // outcome.
        reportMetrics(3, 2, "");
    }

    /**
     * Unlike requestConfig, this reports its outcome through the callback and sends the unit's
     * stored play URL as the previous value.
     */
    public void requestUnitConfig(Context context, String appId, String appKey, String unitId, ConfigCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam(ConfigKeys.StringDecoder.decode(99, new byte[]{}), appId);
        String realKey = SameMD5.getMD5(appId + appKey);
        params.addParam(ConfigKeys.StringDecoder.decode(247, new byte[]{}), realKey);
        StringBuilder sb = new StringBuilder();
        // The unit id goes into a builder, and two helper calls turn it into the string sent as a
        // parameter.
        MessageUtil.appendDecodedString(5, new byte[]{}, sb, unitId);
        String unitIdSBS = ValueFormatter.appendDecodedAndBuild(140, new byte[]{}, sb);
        params.addParam(ConfigKeys.StringDecoder.decode(104, new byte[]{}), unitIdSBS);
        String lastResponse;
        try {
            // A missing unit setting sends an empty value; an exception here only logs and leaves
            // the parameter out.
            VideoSetting data = VideoSettingManager.getInstance().getUnitSetting(appId, unitId, false);
            if (data == null) {
                params.addParam(StringDecoder.decode(191, new byte[]{}), "");
            } else {
                lastResponse = data.getPlayUrl();
                params.addParam(ConfigKeys.StringDecoder.decode(27, new byte[]{}), TextUtils.isEmpty(lastResponse) ? "" : lastResponse);
            }
        } catch (Throwable e) {
            LogUtils.logError(TAG, e.getMessage());
        }
        JsonResponseHandler unitConfigCallback = new UnitConfigCallback(this, appId, callback);
        // Must be set before sending, so handleSuccess and handleFailure remove and store under
        // this unit.
        unitConfigCallback.setUnitId(unitId);
        ExtraParamsRequest extraParamsRequest = new ExtraParamsRequest(context);
        extraParamsRequest.get(1, HostConfig.getInstance().cdnSettingUrl, params, unitConfigCallback, StringDecoder.decode(93, new byte[]{}), 60000L);
        reportMetrics(3, 3, "");
    }

    /**
     * Builds one metrics event. Status is 1 for a handled response, 2 for a failure and 3 for a
     * send; requestType is 2 for the app setting and 3 for a unit. For example, a failed unit
     * request reports status 2, type 3 and the failure text. Errors while reporting only log.
     */
    private void reportMetrics(int status, int requestType, String error) {
        try {
            MetricsEvent metricsEvent = new MetricsEvent();
            NormalMetrics normalMetrics = new NormalMetrics();
            normalMetrics.put(StringDecoder.decode(251, new byte[]{}), ConfigKeys.StringDecoder.decode(207, new byte[]{}));
            normalMetrics.put(ConfigKeys.StringDecoder.decode(81, new byte[]{}), Integer.valueOf(HostConfig.getInstance().connectionMode));
            normalMetrics.put(StringDecoder.decode(39, new byte[]{}), Integer.valueOf(status));
            normalMetrics.put(ConfigKeys.StringDecoder.decode(17, new byte[]{}), Integer.valueOf(requestType));
            // Reports the TCP setting URL when tcpMode is on, otherwise the plain setting URL.
            String configUrl = HostConfig.getInstance().tcpMode ? HostConfig.getInstance().cdnTcpSettingUrl : HostConfig.getInstance().cdnSettingUrl;
            normalMetrics.put(StringDecoder.decode(215, new byte[]{}), configUrl);
            normalMetrics.put(ConfigKeys.StringDecoder.decode(128, new byte[]{}), error);
            metricsEvent.addData(ConfigKeys.StringDecoder.decode(134, new byte[]{}), normalMetrics);
            MetricsReporter.getInstance().reportParams(ConfigKeys.StringDecoder.decode(50, new byte[]{}), metricsEvent);
        } catch (Throwable e) {
            LogUtils.logError(TAG, e.getMessage());
        }
    }
}
