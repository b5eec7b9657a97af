/*
 * Fetches the SDK's app-level and per-unit settings from a remote setting service, with a fallback
 * through spare hosts when app-level requests fail. requestSettings fills the spare host lists,
 * either from a copy cached for 24 hours or from a CDN download, then calls loadSettings.
 * loadSettings uses HostConfig.trySwitchHost to choose between requestRemoteSettings and a return
 * to requestSettings, and each failed remote attempt advances a spare index before calling
 * loadSettings again. All shared state lives in the HostConfig and SettingManager singletons, with
 * loopSpareHosts guarding the cycle. A valid response is merged, processed, saved and applied, and
 * each stage is reported through reportMetrics.
 */
package com.mbridge.msdk.setting;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.buffer.sharedperference.SharedPreferenceHelper;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.same.net.handler.StringCallback;
import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import com.mbridge.msdk.foundation.same.net.wrapper.BaseRequest;
import com.mbridge.msdk.foundation.same.net.wrapper.JsonResponseHandler;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.same.report.ErrorReporter;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.ConfigStringHolder;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.omsdk.OmidManager;
import com.mbridge.msdk.setting.net.SettingRequest;
import com.mbridge.msdk.setting.util.ConfigFileLoader;
import com.mbridge.msdk.setting.util.SettingUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance state of its own apart from the static log tag, so separate instances all act
 * on the same HostConfig and SettingManager singletons.
 */
public class SettingLoader {
    private static final String TAG = StringDecoderA.StringDecoder.decode(117, new byte[]{});

    /**
     * Builds the URL reported in app-level metrics. The default is tcpSettingUrl in TCP mode and
     * trackerSettingUrl otherwise. A spare TCP host plus a fixed suffix replaces it only while
     * spare hosts are being looped, the index is inside the list and the host starts with one of
     * two accepted prefixes. Unlike sendRequest, the default here depends on tcpMode.
     */
    private String resolveUrl() {
        String url = HostConfig.getInstance().tcpMode ? HostConfig.getInstance().tcpSettingUrl : HostConfig.getInstance().trackerSettingUrl;
        try {
            // The bounds check keeps get from running past the list: with spareTcpIndex 3 and
            // three hosts, the default URL is kept.
            if (HostConfig.getInstance().tcpMode && HostConfig.getInstance().loopSpareHosts && HostConfig.getInstance().spareTcpIndex < HostConfig.getInstance().spareTcpHosts.size()) {
                String host = HostConfig.getInstance().spareTcpHosts.get(HostConfig.getInstance().spareTcpIndex);
                if (!TextUtils.isEmpty(host) && (host.startsWith(ConfigKeys.StringDecoder.decode(110, new byte[]{})) || host.startsWith(ConfigKeys.StringDecoder.decode(194, new byte[]{})))) {
                    url = host.concat(StringDecoderA.StringDecoder.decode(61, new byte[]{}));
                }
            }
        } catch (Throwable e) {
            // Any error is logged and the default URL is still returned.
            LogUtil2.logError(TAG, e.getMessage());
        }
        return url;
    }

    /**
     * Failures while sending the error report are logged and swallowed, so the response handlers
     * that call this always finish.
     */
    private void sendReport() {
        try {
            new ErrorReporter(SdkController.getInstance().getContext()).report();
        } catch (Throwable e) {
            LogUtil2.logError(TAG, e.getMessage());
        }
    }

    /**
     * Entry point of the spare host cycle. Only one cycle runs at a time: the flag is set before
     * any asynchronous work and is cleared on a CDN error or a thrown exception, so a later call
     * can start over.
     */
    public void requestSettings(final Context context, final String appId, final String appKey) {
        try {
            if (HostConfig.getInstance().loopSpareHosts) return;
            HostConfig.getInstance().loopSpareHosts = true;

            // Reuse the stored spare host list depending on its saved timestamp
            Long time = SharedPreferenceHelper.getInstance().getLong(ConfigKeys.StringDecoder.decode(15, new byte[]{}));
            // The cached host list counts as fresh for 86,400,000 ms (24 hours). Saved at time T,
            // a call at T+23h reuses it, while a call at T+25h downloads the list again.
            if (System.currentTimeMillis() < time + 24 * 60 * 60 * 1000L) {
                String cachedHosts = SharedPreferenceHelper.getInstance().getString(StringDecoderA.StringDecoder.decode(119, new byte[]{}));
                if (!TextUtils.isEmpty(cachedHosts)) {
                    // Entries are trimmed, blank ones are skipped and duplicates are added once.
                    // For the entries "a", " b " and "a", only a and b are added, and each is
                    // appended to both spareSettingHosts and spareTcpHosts.
                    String[] hosts = cachedHosts.split(ConfigKeys.StringDecoder.decode(85, new byte[]{}));
                    for (String host : hosts) {
                        if (!TextUtils.isEmpty(host.trim()) && !HostConfig.getInstance().spareSettingHosts.contains(host.trim())) {
                            HostConfig.getInstance().spareSettingHosts.add(host.trim());
                            HostConfig.getInstance().spareTcpHosts.add(host.trim());
                        }
                    }
                    // With hosts taken from the cache, the CDN download is skipped entirely. An
                    // empty cached string falls through to the download below.
                    loadSettings(context, appId, appKey);
                    return;
                }
            }

            RequestParams params = new RequestParams();
            // Downloads the spare host list with request method code 0 and empty parameters. The
            // final argument 60000 is the same value every request in this class passes.
            new BaseRequest(context.getApplicationContext()).get(0, HostConfig.getInstance().spareSettingCdnUrl, params, new StringCallback() {

                @Override
                public void handleError(String info) {
                    // Clearing the flag lets the next requestSettings call try the CDN again.
                    HostConfig.getInstance().loopSpareHosts = false;
                    LogUtil2.logInfo(TAG, ConfigKeys.StringDecoder.decode(210, new byte[]{}) + info);
                }

                @Override
                public void handleData(String data) {
                    LogUtil2.logInfo(TAG, ConfigKeys.StringDecoder.decode(135, new byte[]{}) + data);
                    if (!TextUtils.isEmpty(data)) {
                        // The timestamp and the raw body are stored so that calls within the next
                        // 24 hours can read the hosts from the cache. Empty data stores nothing
                        // and starts no load.
                        long time = System.currentTimeMillis();
                        SharedPreferenceHelper.getInstance().putLong(ConfigKeys.StringDecoder.decode(224, new byte[]{}), time);
                        SharedPreferenceHelper.getInstance().putString(StringDecoderA.StringDecoder.decode(91, new byte[]{}), data);
                        String[] hosts = data.split(StringDecoderA.StringDecoder.decode(55, new byte[]{}));
                        for (String host : hosts) {
                            if (!TextUtils.isEmpty(host.trim()) && !HostConfig.getInstance().spareSettingHosts.contains(host.trim())) {
                                HostConfig.getInstance().spareSettingHosts.add(host.trim());
                                HostConfig.getInstance().spareTcpHosts.add(host.trim());
                            }
                        }
                        loadSettings(context, appId, appKey);
                    }
                }
            }, StringDecoderA.StringDecoder.decode(150, new byte[]{}), 60000);
        } catch (Throwable e) {
            HostConfig.getInstance().loopSpareHosts = false;
            LogUtil2.logError(TAG, e.getMessage());
        }
    }

    /**
     * Sends a request of its own type through sendRequest and, when the response has the expected
     * field, stores one string from it in ConfigStringHolder. Failures are ignored, and a read
     * error is only logged.
     */
    public void fetchConfig(final Context context, final String appId, final String appKey) {
        JsonResponseHandler hanlder = new JsonResponseHandler() {

            @Override
            public void handleSuccess(JSONObject response) {
                if (response != null && response.has(StringDecoderA.StringDecoder.decode(212, new byte[]{}))) {
                    try {
                        ConfigStringHolder.getInstance().setValue(response.getString(ConfigKeys.StringDecoder.decode(85, new byte[]{})));
                    } catch (Exception e) {
                        LogUtil2.logError(TAG, e.getMessage());
                    }
                }
            }

            @Override
            public void handleFailure(String error) {
            }
        };
        sendRequest(context, appId, appKey, StringDecoderA.StringDecoder.decode(169, new byte[]{}), hanlder);
    }

    /**
     * When trySwitchHost returns true, another remote attempt is made. Otherwise control goes back
     * to requestSettings, which returns at once while loopSpareHosts is still set.
     */
    private void loadSettings(Context context, String appId, String appKey) {
        if (!HostConfig.getInstance().trySwitchHost()) {
            requestSettings(context, appId, appKey);
        } else {
            requestRemoteSettings(context, appId, appKey);
        }
    }

    /**
     * Shared by the app-level requests. A null context sends nothing, so the handler is never
     * called.
     */
    public void sendRequest(final Context context, final String appId, final String appKey, String type, JsonResponseHandler handler) {
        if (context == null) return;
        RequestParams calrParam = new RequestParams();
        calrParam.addParam(ConfigKeys.StringDecoder.decode(165, new byte[]{}), appId);
        // The signature is the MD5 of the plain concatenation: appId "123" and appKey "abc" give
        // MD5("123abc").
        String sign = SameMD5.getMD5(appId + appKey);
        calrParam.addParam(ConfigKeys.StringDecoder.decode(34, new byte[]{}), sign);

        try {
            String reqNum = SettingManager.getInstance().getSettingOrDefault(appId).getReqNum();
            // A null or empty reqNum is sent as "". If reading the stored setting throws, the
            // parameter is left out and the request still goes ahead.
            calrParam.addParam(ConfigKeys.StringDecoder.decode(211, new byte[]{}), TextUtils.isEmpty(reqNum) ? "" : reqNum);
        } catch (Throwable e) {
            LogUtil2.logError(TAG, e.getMessage());
        }

        if (HostConfig.getInstance().loopSpareHosts) {
            // The connection mode is sent only during a spare host cycle, turned into text through
            // StringJoin.IntJoiner.
            String connValue = StringJoin.IntJoiner.join(new StringBuilder(), HostConfig.getInstance().connectionMode, "");
            calrParam.addParam(StringDecoderA.StringDecoder.decode(241, new byte[]{}), connValue);
        }
        calrParam.addParam(ConfigKeys.StringDecoder.decode(206, new byte[]{}), type);
        BaseRequest baseRequest = new SettingRequest(context);
        // The default is trackerSettingUrl even in TCP mode. Only a spare TCP host that is in
        // range and has a valid prefix overrides it.
        String tmpUrl = HostConfig.getInstance().trackerSettingUrl;
        try {
            if (HostConfig.getInstance().tcpMode && HostConfig.getInstance().loopSpareHosts && HostConfig.getInstance().spareTcpIndex < HostConfig.getInstance().spareTcpHosts.size()) {
                String host = HostConfig.getInstance().spareTcpHosts.get(HostConfig.getInstance().spareTcpIndex);
                if (!TextUtils.isEmpty(host) && (host.startsWith(StringDecoderA.StringDecoder.decode(133, new byte[]{})) || host.startsWith(ConfigKeys.StringDecoder.decode(188, new byte[]{})))) {
                    tmpUrl = host.concat(ConfigKeys.StringDecoder.decode(229, new byte[]{}));
                }
            }
        } catch (Throwable e) {
            LogUtil2.logError(TAG, e.getMessage());
        }

        // Uses request method code 1, unlike the code 0 of the CDN host download.
        baseRequest.get(1, tmpUrl, calrParam, handler, ConfigKeys.StringDecoder.decode(248, new byte[]{}), 60000);
    }

    /**
     * Sends the app-level setting request. The stage 3 metric is recorded right after sending,
     * whatever the outcome, and the handler later adds stage 1 or stage 2.
     */
    public void requestRemoteSettings(final Context context, final String appId, final String appKey) {
        if (context == null) return;
        JsonResponseHandler hanlder = new JsonResponseHandler() {

            @Override
            public void handleSuccess(JSONObject response) {
                try {
                    reportMetrics(1, 0, "");
                } catch (Throwable e) {
                    LogUtil2.logError(TAG, e.getMessage());
                }

                try {
                    if (CampaignUtils.isValid(response)) {
                        // A value of 1 asks for an incremental update. The stored setting is
                        // merged with the response, and if the stored text fails to parse, the
                        // response is used as received. A missing field counts as 0, meaning no
                        // merge.
                        int increaseMode = response.optInt(StringDecoderA.StringDecoder.decode(211, new byte[]{}), 0);
                        if (increaseMode == 1) {
                            String storedSetting = SettingManager.getInstance().getStoredSetting(appId);
                            if (!TextUtils.isEmpty(storedSetting)) {
                                try {
                                    JSONObject localObj = new JSONObject(storedSetting);
                                    response = SettingManager.getInstance().mergeJson(localObj, response);
                                } catch (Exception e) {
                                    LogUtil2.logError(TAG, e.getMessage());
                                }
                            }
                        }
                        SettingProcessor.process(response);
                        // Stamping the current time before saving records in the stored copy when
                        // it was fetched.
                        response.put(StringDecoderA.StringDecoder.decode(231, new byte[]{}), System.currentTimeMillis());
                        // When the response has no host field, the host currently in use for the
                        // active mode is written in, so the saved setting still names a host.
                        if (HostConfig.getInstance().tcpMode) {
                            String it = response.optString(ConfigKeys.StringDecoder.decode(111, new byte[]{}));
                            if (TextUtils.isEmpty(it)) {
                                response.put(ConfigKeys.StringDecoder.decode(32, new byte[]{}), HostConfig.getInstance().tcpSettingHost);
                            }
                        } else {
                            String it = response.optString(ConfigKeys.StringDecoder.decode(183, new byte[]{}));
                            if (TextUtils.isEmpty(it)) {
                                response.put(ConfigKeys.StringDecoder.decode(82, new byte[]{}), HostConfig.getInstance().settingHost);
                            }
                        }
                        SettingManager.getInstance().saveSetting(appId, response.toString());

                        HostConfig.getInstance().applyRemoteSettings();
                        SettingProcessor.refresh();

                        // Each optional file update runs only when its field is non-empty. The
                        // first is wrapped on its own, so its failure does not stop the
                        // ConfigFileLoader update or the OMSDK setup.
                        try {
                            if (!TextUtils.isEmpty(response.optString(StringDecoderA.StringDecoder.decode(202, new byte[]{})))) {
                                SettingUtils ptu = SettingUtils.getInstance();
                                ptu.update(context, response.optString(StringDecoderA.StringDecoder.decode(68, new byte[]{})));
                            }
                        } catch (Exception e) {
                            LogUtil2.logError(TAG, e.getMessage());
                        }
                        if (!TextUtils.isEmpty(response.optString(ConfigKeys.StringDecoder.decode(14, new byte[]{})))) {
                            ConfigFileLoader.getInstance().update(context, response.optString(StringDecoderA.StringDecoder.decode(173, new byte[]{})));
                        }
                        initOmsdk(context, appId);
                    } else {
                        // An invalid response only refreshes the stored timestamp and keeps the
                        // existing setting.
                        SettingManager.getInstance().updateTimestamp(appId);
                    }
                    // Runs after both branches. An exception thrown earlier in the block skips it,
                    // because the catch below only logs.
                    sendReport();
                } catch (Exception e) {
                    LogUtil2.logError(TAG, e.getMessage());
                }
            }

            @Override
            public void handleFailure(String error) {
                try {
                    reportMetrics(2, 0, error);
                } catch (Throwable e) {
                    LogUtil2.logError(TAG, e.getMessage());
                }

                // Advances the spare index for the current mode before loadSettings decides
                // whether to try again. For example, spareTcpIndex going from 0 to 1 makes the
                // next sendRequest use the second TCP host.
                if (!HostConfig.getInstance().tcpMode) {
                    HostConfig.getInstance().spareSettingIndex += 1;
                } else {
                    HostConfig.getInstance().spareTcpIndex += 1;
                }
                loadSettings(context, appId, appKey);
                sendReport();

                LogUtil2.logError(TAG, StringDecoderA.StringDecoder.decode(228, new byte[]{}) + error);
            }
        };

        sendRequest(context, appId, appKey, StringDecoderA.StringDecoder.decode(7, new byte[]{}), hanlder);
        reportMetrics(3, 0, "");
    }

    /**
     * Per-unit setting request. It never uses spare hosts, and a failure is only reported, never
     * retried.
     */
    public void requestUnitSettings(final Context context, String appId, String appKey, final String unitId) {
        // If either credential is blank, both are replaced with the SdkController values.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            appId = SdkController.getInstance().getAppId();
            appKey = SdkController.getInstance().getAppKey();
        }
        // When either SettingManager check refuses, for example the frequency check with mode 2,
        // the method returns before any request or metric.
        if (!SettingManager.getInstance().isRequestAllowed(unitId, appId) || !SettingManager.getInstance().isFrequencyAllowed(appId, 2, unitId)) {
            return;
        }
        RequestParams calrParam = new RequestParams();
        StringBuilder idBuilder = new StringBuilder();
        app.text.TextUtil.appendDecodedText(228, new byte[]{}, idBuilder, unitId);
        // The setting key is built from decoded text followed by unitId. It is sent as a parameter
        // and also used to look up this unit's stored reqNum.
        String settingKey = Formatting.ValueFormatter.finish(91, new byte[]{6}, idBuilder);

        calrParam.addParam(ConfigKeys.StringDecoder.decode(80, new byte[]{}), settingKey);
        calrParam.addParam(ConfigKeys.StringDecoder.decode(76, new byte[]{}), appId);
        String sign = SameMD5.getMD5(appId + appKey);
        calrParam.addParam(StringDecoderA.StringDecoder.decode(5, new byte[]{}), sign);
        try {
            String reqNum = SettingManager.getInstance().getRecordOrEmpty(appId, settingKey).getReqNum();
            calrParam.addParam(ConfigKeys.StringDecoder.decode(106, new byte[]{}), TextUtils.isEmpty(reqNum) ? "" : reqNum);
        } catch (Throwable e) {
            LogUtil2.logError(TAG, e.getMessage());
        }
        // A final copy is needed because appId may be reassigned above, and the anonymous handler
        // can only capture final or effectively final locals.
        final String finalAppId = appId;
        JsonResponseHandler hanlder = new JsonResponseHandler() {

            @Override
            public void handleSuccess(JSONObject response) {
                try {
                    if (CampaignUtils.isValid(response)) {
                        String requestId = response.optString(ConfigKeys.StringDecoder.decode(43, new byte[]{}), "");
                        String templateId = response.optString(ConfigKeys.StringDecoder.decode(12, new byte[]{}), "");
                        // Only the first element of the array is used. A missing or empty array
                        // saves nothing, but the success metric is still sent.
                        JSONArray settingArr = response.optJSONArray(ConfigKeys.StringDecoder.decode(21, new byte[]{}));
                        if (settingArr != null && settingArr.length() > 0) {
                            JSONObject setting = settingArr.optJSONObject(0);
                            // Merging works as at app level but uses the unit's stored record. On
                            // a parse failure the stack trace is printed and the received setting
                            // is kept.
                            int isMerge = response.optInt(StringDecoderA.StringDecoder.decode(233, new byte[]{}), 0);
                            if (isMerge == 1) {
                                String local = SettingManager.getInstance().getRecordString(finalAppId, unitId);
                                if (!TextUtils.isEmpty(local)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(local);
                                        setting = SettingManager.getInstance().mergeJson(jsonObject, setting);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            //保存收到的setting数据
                            setting.put(StringDecoderA.StringDecoder.decode(13, new byte[]{}), System.currentTimeMillis());
                            // The fetch time, request id and template id are stamped onto the
                            // setting before it is saved as the unit's record.
                            setting.put(ConfigKeys.StringDecoder.decode(83, new byte[]{}), requestId);
                            setting.put(ConfigKeys.StringDecoder.decode(134, new byte[]{}), templateId);
                            SettingManager.getInstance().saveRecord(finalAppId, unitId, setting.toString());
                        }
                    } else {
                        // An invalid response keeps the existing unit record and only refreshes
                        // its timestamp.
                        SettingManager.getInstance().updateRecordTimestamp(finalAppId, unitId);
                    }
                    reportMetrics(1, 1, "");
                } catch (Exception e) {
                    LogUtil2.logError(TAG, e.getMessage());
                }
            }

            @Override
            public void handleFailure(String error) {
                // A failure only reports stage 2 with an empty error, with no host switching.
                reportMetrics(2, 1, "");
            }
        };
        // Attaching the unit id lets the response handler be linked to this unit.
        hanlder.setUnitId(unitId);
        BaseRequest baseRequest = new SettingRequest(context);
        // Always sent to trackerSettingUrl, without the spare host substitution done in
        // sendRequest.
        baseRequest.get(1, HostConfig.getInstance().trackerSettingUrl, calrParam, hanlder, ConfigKeys.StringDecoder.decode(255, new byte[]{}), 60000);
        reportMetrics(3, 1, "");
    }

    /**
     * Copies the two OMSDK script URLs from the stored setting into the static MBridgeConstans
     * fields, then starts both downloads. If no setting loads, the fields keep their earlier
     * values and the downloads still start.
     */
    private void initOmsdk(Context context, String appId) {
        SettingManager manager = SettingManager.getInstance();
        if (manager != null) {
            SettingConfig config = manager.loadSetting(appId);
            if (config != null) {
                MBridgeConstans.OMID_JS_SERVICE_URL = config.getTagB();
                MBridgeConstans.OMID_JS_H5_URL = config.getTagA();
            }
        }
        OmidManager.downloadServiceContent(context);
        OmidManager.downloadH5Content(context);
    }

    /**
     * stage is 1 after a success, 2 after a failure and 3 after sending, and type is 0 for
     * app-level and 1 for unit-level requests. The error text is non-empty only for app-level
     * failures. Exceptions are caught here, so callers such as requestRemoteSettings can call it
     * unguarded.
     */
    private void reportMetrics(int stage, int type, String error) {
        try {
            ReportMetrics rm = new ReportMetrics();
            MetricsEvent e = new MetricsEvent();
            e.put(StringDecoderA.StringDecoder.decode(34, new byte[]{}), StringDecoderA.StringDecoder.decode(137, new byte[]{}));
            e.put(StringDecoderA.StringDecoder.decode(35, new byte[]{}), HostConfig.getInstance().connectionMode);
            e.put(ConfigKeys.StringDecoder.decode(68, new byte[]{}), stage);
            e.put(ConfigKeys.StringDecoder.decode(243, new byte[]{}), type);
            String url;
            // App-level events report the URL from resolveUrl, which follows the spare host in
            // use. Unit events report the default URL for the current mode.
            if (type == 0) {
                url = resolveUrl();
            } else {
                url = HostConfig.getInstance().tcpMode ? HostConfig.getInstance().tcpSettingUrl : HostConfig.getInstance().trackerSettingUrl;
            }
            e.put(StringDecoderA.StringDecoder.decode(253, new byte[]{}), url);
            e.put(StringDecoderA.StringDecoder.decode(105, new byte[]{}), error);
            rm.addEvent(StringDecoderA.StringDecoder.decode(12, new byte[]{}), e);
            MetricsReporter.getInstance().reportSessionData(StringDecoderA.StringDecoder.decode(94, new byte[]{}), rm);
        } catch (Throwable e) {
            LogUtil2.logError(TAG, e.getMessage());
        }
    }

}
