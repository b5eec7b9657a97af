/*
 * Builds and sends telemetry for ad campaigns, mostly MRAID ones. Each static method checks its
 * campaign and packs the request id, request-id notice, campaign id and, in several methods, the
 * creative id, bid flag and network type. It sends them in one of three ways: a ReportData object
 * handed to ReportHelper, a JSONObject handed to MetricsReporter.sendReportJson, or an
 * ErrorReporter call. Most methods catch any failure and only log its message through LogUtil2.
 * The methods share no state and need no call order; the context comes either from the
 * SdkController singleton or from the caller.
 */
package com.mbridge.msdk.advanced.report;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ReportData;
import com.mbridge.msdk.foundation.same.report.ErrorReporter;
import com.mbridge.msdk.foundation.same.report.ReportHelper;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.same.report.metrics.callback.MetricsCallback;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;

import org.json.JSONObject;

public class MraidReportUtils {
    /**
     * 发送MRAID的相关事件
     */
    public static void reportMraidAction(CampaignEx campaign, String type, String message) {
        // A report goes out only for an MRAID campaign with a non-empty message. A null campaign,
        // a null or empty message, or a non-MRAID campaign is skipped silently, and any exception
        // is logged rather than passed to the caller.
        try {
            if (campaign != null
                    && !TextUtils.isEmpty(message)
                    && campaign.isMraid()) {
                // A fresh ErrorReporter is built on each call from the SDK-wide context, and the
                // campaign's bid flag is passed through with the identifiers.
                new ErrorReporter(SdkController.getInstance().getContext())
                        .report(campaign.getRequestId(), campaign.getRequestIdNotice(), campaign.getId(), type, message, campaign.isBidCampaign());
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            LogUtil2.error(StringDecoder.decode(111, new byte[]{}), msg);
        }
    }

    /**
     * A null campaign sends nothing. Otherwise one flat JSON event is built from a fixed event
     * key, the given name, the campaign identifiers, the creative id, the bid flag and the current
     * network type. A null eventName is allowed: org.json's put with a null value removes that key
     * instead of storing it.
     */
    public static void reportSdkEvent(String eventName, CampaignEx campaignEx) {
        if (campaignEx != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ConfigKeys.StringDecoder.decode(55, new byte[]{}), ConfigKeys.StringDecoder.decode(39, new byte[]{}));
                jsonObject.put(ConfigKeys.StringDecoder.decode(165, new byte[]{}), eventName);
                jsonObject.put(ConfigKeys.StringDecoder.decode(186, new byte[]{}), campaignEx.getId());
                jsonObject.put(ConfigKeys.StringDecoder.decode(141, new byte[]{}), campaignEx.getRequestId());
                jsonObject.put(ConfigKeys.StringDecoder.decode(4, new byte[]{}), campaignEx.getRequestIdNotice());
                jsonObject.put(StringDecoder.decode(98, new byte[]{}), campaignEx.getCreativeId());
                // The bid flag is encoded as the integer 1 or 0, not as a JSON boolean.
                jsonObject.put(ConfigKeys.StringDecoder.decode(192, new byte[]{}), campaignEx.isBidCampaign() ? 1 : 0);
                jsonObject.put(ConfigKeys.StringDecoder.decode(43, new byte[]{}), DeviceUtils.getNetworkType(SdkController.getInstance().getContext()));
                MetricsReporter.getInstance().sendReportJson(jsonObject);
            } catch (Throwable th) {
                String msg = th.getMessage();
                LogUtil2.error(ConfigKeys.StringDecoder.decode(59, new byte[]{}), msg);
            }
        }
    }

    /**
     * Records a show event for an MRAID campaign. The context must be non-null: a null one throws
     * NullPointerException at getApplicationContext, which the catch below only logs, so no show
     * is reported.
     */
    public static void reportMraidShown(Context context, CampaignEx campaign, String unitId) {
        try {
            if (campaign != null && campaign.isMraid()) {
                ReportData reportData = new ReportData();
                reportData.setRequestId(campaign.getRequestId());
                reportData.setRequestIdNotice(campaign.getRequestIdNotice());
                reportData.setCampaignId(campaign.getId());
                // The enclosing check already requires isMraid(), so this choice always yields
                // TYPE_MRAID here.
                reportData.setAdType(campaign.isMraid() ? ReportData.TYPE_MRAID : ReportData.TYPE_NORMAL);

                ReportHelper.reportShow(reportData, context.getApplicationContext(), unitId);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            LogUtil2.error(ConfigKeys.StringDecoder.decode(216, new byte[]{}), msg);
        }
    }

    /**
     * 上报MRAID的耗时
     */
    public static void reportMraidDuration(Context context, CampaignEx campaign, String unitId, String requestType, long startTime, int messageType) {
        // Duration is the time from startTime to now in milliseconds, so startTime must come from
        // System.currentTimeMillis. Example: a startTime taken 1500 ms before this call gives the
        // string "1500". Non-MRAID and null campaigns are skipped.
        try {
            if (campaign != null && campaign.isMraid()) {
                ReportData reportData = new ReportData();
                reportData.setRequestId(campaign.getRequestId());
                reportData.setRequestIdNotice(campaign.getRequestIdNotice());
                reportData.setCampaignId(campaign.getId());
                reportData.setMessageType(messageType);
                reportData.setDuration(String.valueOf(System.currentTimeMillis() - startTime));
                reportData.setExtra("");
                reportData.setRequestType(requestType);
                // Every duration report uses this one fixed key, with the caller's requestType and
                // messageType set alongside it.
                reportData.setKey(ConfigKeys.StringDecoder.decode(223, new byte[]{}));
                reportData.setAdType(ReportData.TYPE_MRAID);

                ReportHelper.reportDuration(reportData, unitId, campaign);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            LogUtil2.error(StringDecoder.decode(126, new byte[]{}), msg);
        }
    }

    /**
     * Unlike the other methods there is no try/catch, so an exception from DeviceUtils, ReportData
     * or ReportHelper propagates to the caller. The state string is stored in the ReportData and
     * is also passed separately to reportState.
     */
    public static void reportMraidStatus(String state, CampaignEx campaign) {
            if (campaign != null && campaign.isMraid()) {
                    int networkType = DeviceUtils.getNetworkType(SdkController.getInstance().getContext());
                    String campaignId = campaign.getId();
                    String requestId = campaign.getRequestId();
                    String requestIdNotice = campaign.getRequestIdNotice();
                    String reportKey = StringDecoder.decode(93, new byte[]{});
                    ReportData reportData = new ReportData(reportKey, campaignId, requestId, requestIdNotice, state, networkType);
                    reportData.setAdType(ReportData.TYPE_MRAID);

                    ReportHelper.reportState(reportData, SdkController.getInstance().getContext(), state);
            }
    }

    /**
     * There is no null check on campaign: a null campaign throws at isBidCampaign, the Throwable
     * handler logs it, and nothing is sent. The bid key is added only for bid campaigns, with
     * value 1; non-bid campaigns omit it rather than sending 0.
     */
    public static void reportBidEvent(String event, CampaignEx campaign, String unitId) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (campaign.isBidCampaign()) {
                jsonObject.put(StringDecoder.decode(157, new byte[]{}), 1);
            }
            jsonObject.put(ConfigKeys.StringDecoder.decode(114, new byte[]{}), ConfigKeys.StringDecoder.decode(169, new byte[]{}));
            jsonObject.put(StringDecoder.decode(138, new byte[]{}), campaign.getRequestId());
            jsonObject.put(ConfigKeys.StringDecoder.decode(217, new byte[]{}), campaign.getRequestIdNotice());
            jsonObject.put(StringDecoder.decode(145, new byte[]{}), campaign.getId());
            jsonObject.put(ConfigKeys.StringDecoder.decode(218, new byte[]{}), event);
            jsonObject.put(StringDecoder.decode(234, new byte[]{}), unitId);
            // Here the network type is sent as a string, whereas reportSdkEvent, reportEventCode
            // and reportStatusCode put the raw int.
            jsonObject.put(ConfigKeys.StringDecoder.decode(173, new byte[]{}), String.valueOf(DeviceUtils.getNetworkType(SdkController.getInstance().getContext())));
            MetricsReporter.getInstance().sendReportJson(jsonObject);
        } catch (Throwable th) {
            String msg = th.getMessage();
            LogUtil2.error(StringDecoder.decode(241, new byte[]{}), msg);
        }
    }

    /**
     * For a non-null campaign, sends the message together with the caller's numeric tag and path
     * string, plus the same campaign identifiers, creative id, bid flag and network type as
     * reportSdkEvent. A null campaign sends nothing.
     */
    public static void reportEventCode(int tag, String path, String message, CampaignEx campaign) {
        if (campaign != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ConfigKeys.StringDecoder.decode(239, new byte[]{}), ConfigKeys.StringDecoder.decode(72, new byte[]{}));
                jsonObject.put(ConfigKeys.StringDecoder.decode(148, new byte[]{}), message);
                jsonObject.put(StringDecoder.decode(161, new byte[]{}), campaign.getId());
                jsonObject.put(StringDecoder.decode(123, new byte[]{}), campaign.getRequestId());
                jsonObject.put(ConfigKeys.StringDecoder.decode(66, new byte[]{}), campaign.getRequestIdNotice());
                jsonObject.put(StringDecoder.decode(178, new byte[]{}), campaign.getCreativeId());
                jsonObject.put(StringDecoder.decode(161, new byte[]{}), campaign.isBidCampaign() ? 1 : 0);
                jsonObject.put(StringDecoder.decode(81, new byte[]{}), DeviceUtils.getNetworkType(SdkController.getInstance().getContext()));
                jsonObject.put(ConfigKeys.StringDecoder.decode(229, new byte[]{}), tag);
                jsonObject.put(ConfigKeys.StringDecoder.decode(205, new byte[]{}), path);
                MetricsReporter.getInstance().sendReportJson(jsonObject);
            } catch (Throwable th) {
                String msg = th.getMessage();
                LogUtil2.error(StringDecoder.decode(24, new byte[]{}), msg);
            }
        }
    }

    /**
     * Reports a URL with its numeric status code and the campaign identifiers. A null campaign
     * sends nothing, and any failure while building or sending is only logged.
     */
    public static void reportStatusCode(String url, int code, CampaignEx campaign) {
        if (campaign != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ConfigKeys.StringDecoder.decode(246, new byte[]{}), StringDecoder.decode(61, new byte[]{}));
                jsonObject.put(ConfigKeys.StringDecoder.decode(238, new byte[]{}), url);
                jsonObject.put(ConfigKeys.StringDecoder.decode(139, new byte[]{}), campaign.getId());
                jsonObject.put(ConfigKeys.StringDecoder.decode(69, new byte[]{}), campaign.getRequestId());
                jsonObject.put(ConfigKeys.StringDecoder.decode(239, new byte[]{}), campaign.getRequestIdNotice());
                jsonObject.put(ConfigKeys.StringDecoder.decode(199, new byte[]{}), campaign.getCreativeId());
                jsonObject.put(ConfigKeys.StringDecoder.decode(167, new byte[]{}), campaign.isBidCampaign() ? 1 : 0);
                jsonObject.put(StringDecoder.decode(43, new byte[]{}), DeviceUtils.getNetworkType(SdkController.getInstance().getContext()));
                jsonObject.put(StringDecoder.decode(172, new byte[]{}), code);
                MetricsReporter.getInstance().sendReportJson(jsonObject);
            } catch (Throwable th) {
                String msg = th.getMessage();
                LogUtil2.error(ConfigKeys.StringDecoder.decode(214, new byte[]{}), msg);
            }
        }
    }

    /**
     * Tracking fires only when the campaign, its native video tracking and that tracking's URL
     * list are all non-null. The URLs go to ClickHandler under the campaign's own unit id.
     */
    public static void fireVideoTracking(Context context, CampaignEx campaign) {
        if (campaign != null && campaign.getNativeVideoTracking() != null && campaign.getNativeVideoTracking().getTrackingUrls() != null) {
            ClickHandler.sendTrackingUrls(context, campaign, campaign.getCampaignUnitId(), campaign.getNativeVideoTracking().getTrackingUrls(), false, false);
        }
    }

    /**
     * Delegates to MetricsReporter.reportWithContext with every argument unchanged. An exception
     * is swallowed, and its stack trace is printed only when MBridgeConstans.DEBUG is true; the
     * callback gets no notice of it from this method.
     */
    public static void forwardMetrics(String eventType, ReportMetrics metrics, CampaignEx extraInfo, final Context context, final MetricsCallback callback) {
        try {
            MetricsReporter.getInstance().reportWithContext(eventType, metrics, extraInfo, context, callback);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
