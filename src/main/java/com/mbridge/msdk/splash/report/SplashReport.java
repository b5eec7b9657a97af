/*
 * Builds event reports for splash campaigns from a campaign object and hands them to the SDK's
 * reporting helpers. Every method is static and keeps no state, so calls can come in any order.
 * Each call reads the campaign's id, request ids and bid flag afresh, and several also fetch
 * SdkController.m().d(). The MRAID methods send only when the campaign reports isMraid(). The
 * metrics methods fill a JSONObject and pass it to MetricsReporter.b().a. Failures inside the try
 * blocks are logged through LogUtil2.b with the exception message rather than thrown.
 */
package com.mbridge.msdk.splash.report;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.entity.ReportData;
import com.mbridge.msdk.foundation.same.report.ReportHelper;
import com.mbridge.msdk.foundation.same.report.ErrorReporter;
import com.mbridge.msdk.foundation.same.report.ReportHelper2;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.same.report.metrics.callback.MetricsCallback;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reporting helpers for splash campaigns.
 */
public class SplashReport {

    /**
     * Sends only when the campaign is MRAID and the url is non-empty. TextUtils.isEmpty treats
     * both null and "" as empty, so either one skips the report. A null campaign returns before
     * anything is built.
     */
    public static void reportMraidImpression(com.mbridge.msdk.foundation.entity.CampaignEx campaignEx, String unitId, String url) {
        try {
            if (campaignEx == null)
                return;
            if (!TextUtils.isEmpty(url) && campaignEx.isMraid()) {
                ErrorReporter reporter = new ErrorReporter(com.mbridge.msdk.foundation.controller.SdkController.m().d());
                // The bid flag is passed here as a boolean, unlike the 1/0 integer written into
                // the JSON reports below.
                reporter.a(campaignEx.getRequestId(), campaignEx.getRequestIdNotice(), campaignEx.getId(), unitId, url, campaignEx.isBidCampaign());
            }
        } catch (Exception e) {
            LogUtil2.b(StringDecoderA.StringDecoder.a(234, new byte[]{}), e.getMessage());
        }
    }

    /**
     * Builds a flat JSON record of the unit and campaign identifiers and passes it to
     * MetricsReporter. The null check sits outside the try, so a null campaign silently returns.
     * Anything thrown while building is only logged, including Errors, since Throwable is caught.
     */
    public static void reportCampaignDetails(String unitId, com.mbridge.msdk.foundation.entity.CampaignEx campaignEx) {
        JSONObject jsonObject;
        if (campaignEx == null)
            return;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringDecoderA.StringDecoder.a(120, new byte[]{}), StringDecoderA.StringDecoder.a(171, new byte[]{}));
            jsonObject.put(ConfigKeys.StringDecoder.c(239, new byte[]{}), unitId);
            jsonObject.put(StringDecoderA.StringDecoder.a(167, new byte[]{}), campaignEx.getId());
            jsonObject.put(ConfigKeys.StringDecoder.c(11, new byte[]{}), campaignEx.getRequestId());
            jsonObject.put(ConfigKeys.StringDecoder.c(193, new byte[]{}), campaignEx.getRequestIdNotice());
            jsonObject.put(ConfigKeys.StringDecoder.c(164, new byte[]{}), campaignEx.getCreativeId());
            // Bid status is encoded as an integer: true becomes 1 and false becomes 0.
            jsonObject.put(StringDecoderA.StringDecoder.a(88, new byte[]{}), campaignEx.isBidCampaign() ? 1 : 0);
            jsonObject.put(StringDecoderA.StringDecoder.a(5, new byte[]{}), DeviceUtils.s(com.mbridge.msdk.foundation.controller.SdkController.m().d()));
            MetricsReporter.b().a(jsonObject);
        } catch (Throwable e) {
            LogUtil2.b(StringDecoderA.StringDecoder.a(118, new byte[]{}), e.getMessage());
        }
    }

    /**
     * Sends only for MRAID campaigns. The context must be non-null, because
     * getApplicationContext() on null throws and that exception is only logged.
     */
    public static void reportMraidShow(Context context, com.mbridge.msdk.foundation.entity.CampaignEx campaignEx, String unitId) {
        try {
            if (campaignEx == null)
                return;
            if (campaignEx.isMraid()) {
                ReportData reportData = new ReportData();
                reportData.n(campaignEx.getRequestId());
                reportData.o(campaignEx.getRequestIdNotice());
                reportData.b(campaignEx.getId());
                // This line runs only inside the isMraid() branch, so the ternary always picks
                // ReportData.N_3.
                reportData.b(campaignEx.isMraid() ? ReportData.N_3 : ReportData.O);
                ReportHelper.d(reportData, context.getApplicationContext(), unitId);
            }
        } catch (Exception e) {
            LogUtil2.b(ConfigKeys.StringDecoder.c(28, new byte[]{}), e.getMessage());
        }
    }

    /**
     * The time argument is a start timestamp in milliseconds on the System.currentTimeMillis()
     * clock. The record carries the elapsed time rather than the timestamp itself.
     */
    public static void reportMraidTiming(Context context, com.mbridge.msdk.foundation.entity.CampaignEx campaignEx, String unitId, String url, long time, int type) {
        try {
            if (campaignEx == null)
                return;
            if (campaignEx.isMraid()) {
                ReportData reportData = new ReportData();
                reportData.n(campaignEx.getRequestId());
                reportData.o(campaignEx.getRequestIdNotice());
                reportData.b(campaignEx.getId());
                reportData.d(type);
                // For example, a time of 5000 and a current clock of 5750 yields the string "750".
                // A time later than the clock yields a negative value.
                reportData.e(String.valueOf(System.currentTimeMillis() - time));
                reportData.g("");
                reportData.m(url);
                reportData.a(StringDecoderA.StringDecoder.a(117, new byte[]{}));
                reportData.b(ReportData.N_3);
                ReportHelper.b(reportData, unitId, campaignEx);
            }
        } catch (Exception e) {
            LogUtil2.b(ConfigKeys.StringDecoder.c(247, new byte[]{}), e.getMessage());
        }
    }

    /**
     * Unlike the other methods here, this one has no try/catch, so any exception from building or
     * sending the record reaches the caller. A null campaign still returns quietly.
     */
    public static void reportMraidStatus(String status, com.mbridge.msdk.foundation.entity.CampaignEx campaignEx) {
        if (campaignEx == null)
            return;
        if (campaignEx.isMraid()) {
            ReportData reportData = new ReportData(ConfigKeys.StringDecoder.c(19, new byte[]{}), campaignEx.getId(), campaignEx.getRequestId(), campaignEx.getRequestIdNotice(), status, DeviceUtils.s(com.mbridge.msdk.foundation.controller.SdkController.m().d()));
            reportData.b(ReportData.N_3);
            // The status value is used twice: once as a field passed to the record's constructor
            // and again as the third argument to ReportHelper.b.
            ReportHelper.b(reportData, com.mbridge.msdk.foundation.controller.SdkController.m().d(), status);
        }
    }

    /**
     * There is no null check, so a null campaign throws a NullPointerException at isBidCampaign().
     * The catch turns that into a log entry, and no report is sent.
     */
    public static void reportBidEvent(String event, com.mbridge.msdk.foundation.entity.CampaignEx campaignEx, String extras) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            // The bid key is written only for bid campaigns. Non-bid reports omit it instead of
            // sending 0, unlike the other JSON builders in this class.
            if (campaignEx.isBidCampaign()) {
                jsonObject.put(ConfigKeys.StringDecoder.c(1, new byte[]{}), 1);
            }
            jsonObject.put(ConfigKeys.StringDecoder.c(5, new byte[]{}), StringDecoderA.StringDecoder.a(113, new byte[]{}));
            jsonObject.put(ConfigKeys.StringDecoder.c(156, new byte[]{}), campaignEx.getRequestIdNotice());
            jsonObject.put(ConfigKeys.StringDecoder.c(149, new byte[]{}), campaignEx.getRequestId());
            jsonObject.put(StringDecoderA.StringDecoder.a(74, new byte[]{}), campaignEx.getId());
            // In org.json, put with a null value removes the key, so a null event or extras leaves
            // that field out rather than sending null.
            jsonObject.put(ConfigKeys.StringDecoder.c(120, new byte[]{}), event);
            jsonObject.put(StringDecoderA.StringDecoder.a(41, new byte[]{}), extras);
            // The device value is sent as a string here, while reportCampaignDetails,
            // reportCampaignFailure and reportCampaignStatus put the raw value.
            jsonObject.put(StringDecoderA.StringDecoder.a(70, new byte[]{}), String.valueOf(DeviceUtils.s(com.mbridge.msdk.foundation.controller.SdkController.m().d())));
            MetricsReporter.b().a(jsonObject);
        } catch (Exception e) {
            LogUtil2.b(ConfigKeys.StringDecoder.c(90, new byte[]{}), e.getMessage());
        }

    }

    /**
     * Sends the same identifier set as reportCampaignDetails, plus the caller's reason code and
     * url. A null url drops its key, because JSONObject.put with null removes the mapping. A null
     * campaign returns before the try.
     */
    public static void reportCampaignFailure(int reason, String url, String unitId, com.mbridge.msdk.foundation.entity.CampaignEx campaignEx) {
        JSONObject jsonObject;
        if (campaignEx == null)
            return;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringDecoderA.StringDecoder.a(225, new byte[]{}), StringDecoderA.StringDecoder.a(56, new byte[]{}));
            jsonObject.put(StringDecoderA.StringDecoder.a(7, new byte[]{}), unitId);
            jsonObject.put(StringDecoderA.StringDecoder.a(127, new byte[]{}), campaignEx.getId());
            jsonObject.put(StringDecoderA.StringDecoder.a(136, new byte[]{}), campaignEx.getRequestId());
            jsonObject.put(ConfigKeys.StringDecoder.c(173, new byte[]{}), campaignEx.getRequestIdNotice());
            jsonObject.put(StringDecoderA.StringDecoder.a(146, new byte[]{}), campaignEx.getCreativeId());
            jsonObject.put(ConfigKeys.StringDecoder.c(7, new byte[]{}), campaignEx.isBidCampaign() ? 1 : 0);
            jsonObject.put(ConfigKeys.StringDecoder.c(135, new byte[]{}), DeviceUtils.s(com.mbridge.msdk.foundation.controller.SdkController.m().d()));
            jsonObject.put(ConfigKeys.StringDecoder.c(76, new byte[]{}), reason);
            jsonObject.put(StringDecoderA.StringDecoder.a(253, new byte[]{}), url);
            MetricsReporter.b().a(jsonObject);
        } catch (Throwable e) {
            LogUtil2.b(ConfigKeys.StringDecoder.c(183, new byte[]{}), e.getMessage());
        }
    }

    /**
     * The time argument is stored as the given string, with no parsing or clock arithmetic. The
     * type argument is added last as an integer. Errors during building are caught as Throwable
     * and logged.
     */
    public static void reportCampaignStatus(String time, int type, com.mbridge.msdk.foundation.entity.CampaignEx campaignEx) {
        JSONObject jsonObject;
        if (campaignEx == null)
            return;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringDecoderA.StringDecoder.a(152, new byte[]{}), StringDecoderA.StringDecoder.a(210, new byte[]{}));
            jsonObject.put(ConfigKeys.StringDecoder.c(176, new byte[]{}), time);
            jsonObject.put(StringDecoderA.StringDecoder.a(16, new byte[]{}), campaignEx.getId());
            jsonObject.put(ConfigKeys.StringDecoder.c(109, new byte[]{}), campaignEx.getRequestId());
            jsonObject.put(StringDecoderA.StringDecoder.a(227, new byte[]{}), campaignEx.getRequestIdNotice());
            jsonObject.put(StringDecoderA.StringDecoder.a(226, new byte[]{}), campaignEx.getCreativeId());
            jsonObject.put(StringDecoderA.StringDecoder.a(123, new byte[]{}), campaignEx.isBidCampaign() ? 1 : 0);
            jsonObject.put(StringDecoderA.StringDecoder.a(101, new byte[]{}), DeviceUtils.s(com.mbridge.msdk.foundation.controller.SdkController.m().d()));
            jsonObject.put(StringDecoderA.StringDecoder.a(151, new byte[]{}), type);
            MetricsReporter.b().a(jsonObject);
        } catch (Throwable e) {
            LogUtil2.b(StringDecoderA.StringDecoder.a(196, new byte[]{}), e.getMessage());
        }
    }

    /**
     * Fires only when the campaign, its native video tracking object and that object's d() result
     * are all non-null. The condition is evaluated left to right, so later getters are never
     * called on null. The unit id comes from the campaign itself rather than from a parameter, and
     * both boolean arguments are false.
     */
    public static void triggerVideoTracking(Context context, com.mbridge.msdk.foundation.entity.CampaignEx campaignEx) {
        if (campaignEx != null && campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().d() != null)
            ClickHandler.a(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().d(), false, false);
    }

    /**
     * Packs the position, progress and total time into a JSON string and passes it, together with
     * the event name and campaign, to ReportHelper2.b.
     */
    public static void reportVideoProgress(com.mbridge.msdk.foundation.entity.CampaignEx campaignEx, String eventName, int videoProgress, int currentPosition, int videoTotalTime) {
        try {
            JSONObject extData = new JSONObject();
            try {
                extData.put(StringDecoderA.StringDecoder.a(244, new byte[]{}), currentPosition);
                extData.put(ConfigKeys.StringDecoder.c(188, new byte[]{}), videoProgress);
                extData.put(StringDecoderA.StringDecoder.a(255, new byte[]{}), videoTotalTime);
            } catch (JSONException e) {
                // A JSON failure while filling extData is logged, and the report still goes out
                // with whatever fields were added before it.
                LogUtil2.b(StringDecoderA.StringDecoder.a(244, new byte[]{}), StringDecoderA.StringDecoder.a(39, new byte[]{}) + e.getMessage());
            }
            ReportHelper2.b(com.mbridge.msdk.foundation.controller.SdkController.m().d(), campaignEx, eventName, extData.toString());
        } catch (Exception e) {
            LogUtil2.b(ConfigKeys.StringDecoder.c(22, new byte[]{}), e.getMessage());
        }

    }

    /**
     * There is no null check on campaignEx, so a null campaign throws at getRequestIdNotice() and
     * is only logged. The url is put as given, so a null url removes that key.
     */
    public static void reportMetricsEvent(com.mbridge.msdk.foundation.entity.CampaignEx campaignEx, String url) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(ConfigKeys.StringDecoder.c(21, new byte[]{}), StringDecoderA.StringDecoder.a(98, new byte[]{}));
            jsonObject.put(StringDecoderA.StringDecoder.a(27, new byte[]{}), campaignEx.getRequestIdNotice());
            jsonObject.put(StringDecoderA.StringDecoder.a(153, new byte[]{}), campaignEx.getRequestId());
            jsonObject.put(StringDecoderA.StringDecoder.a(100, new byte[]{}), campaignEx.getId());
            jsonObject.put(ConfigKeys.StringDecoder.c(105, new byte[]{}), url);
            jsonObject.put(StringDecoderA.StringDecoder.a(147, new byte[]{}), String.valueOf(DeviceUtils.s(com.mbridge.msdk.foundation.controller.SdkController.m().d())));
            MetricsReporter.b().a(jsonObject);
        } catch (Exception e) {
            LogUtil2.b(StringDecoderA.StringDecoder.a(5, new byte[]{}), e.getMessage());
        }
    }

    /**
     * Forwards to reportCampaignStatus with reason in the time slot and code as the type. For
     * example, ("abc", 3) becomes time "abc" and type 3. A null campaign returns inside
     * reportCampaignStatus, which already catches Throwable itself.
     */
    public static void reportCampaignStatusWithCode(com.mbridge.msdk.foundation.entity.CampaignEx campaignEx, String reason, int code){
        try {
            reportCampaignStatus(reason, code, campaignEx);
        } catch (Exception e) {
            LogUtil2.b(ConfigKeys.StringDecoder.c(103, new byte[]{}), e.getMessage());
        }
    }

    /**
     * Forwards all five arguments unchanged to MetricsReporter.b().a and turns any Exception from
     * that call into a log entry.
     */
    public static void reportMetricsWithCallback(String tag, com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics reportMetrics, com.mbridge.msdk.foundation.entity.CampaignEx campaignEx, Context context, MetricsCallback callback){
        try {
            MetricsReporter.b().a(tag, reportMetrics, campaignEx, context, callback);
        } catch (Exception e) {
            LogUtil2.b(StringDecoderA.StringDecoder.a(35, new byte[]{}), e.getMessage());
        }
    }
}
