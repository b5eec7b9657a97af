/*
 * Builds metric events for ad campaigns and hands each one to the shared MetricsReporter
 * singleton. Every method is a static, independent entry point: it checks its inputs, fills a
 * fresh JSONObject with context info, campaign ids, request ids and a few fixed numeric flags,
 * then calls report once. Keys and some values come from the index-based StringDecoder lookups in
 * ConfigKeys and StringCodec rather than from literals. TAG is the only shared state. Any
 * Throwable raised while building or sending is caught and logged, so callers never see an
 * exception and a failed event is simply dropped.
 */
package com.mbridge.msdk.video.bt.module.orglistener;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.tools.CommonTools;
import com.mbridge.msdk.foundation.tools.ContextTools;
import com.mbridge.msdk.foundation.tools.SdkLogger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdEventReporter {
    /**
     * Log tag used by every catch block below; it is resolved once, at class load, through the
     * same decoder lookup as the report keys.
     */
    private static final String TAG = ConfigKeys.StringDecoder.decode(169, new byte[0]);

    /**
     * Reports a single-campaign event keyed by endscreenType. Nothing is sent unless context and
     * campaign are non-null and endscreenType is non-empty, and the caller gets no signal either
     * way.
     */
    public static void reportAdEvent(Context context, CampaignEx campaign, String endscreenType, int adnMof) {
        try {
            if (context != null && campaign != null && !TextUtils.isEmpty(endscreenType)) {
                JSONObject reportMap = new JSONObject();
                reportMap.put(ConfigKeys.StringDecoder.decode(151, new byte[0]), StringCodec.StringDecoder.decode(26, new byte[0]));
                reportMap.put(ConfigKeys.StringDecoder.decode(243, new byte[0]), ContextTools.getContextInfo(context));
                reportMap.put(ConfigKeys.StringDecoder.decode(107, new byte[0]), endscreenType);
                reportMap.put(StringCodec.StringDecoder.decode(140, new byte[0]), campaign.getId());
                reportMap.put(ConfigKeys.StringDecoder.decode(70, new byte[0]), "");
                // Concatenating with the decoded string makes this value a String, whereas
                // reportAdEventWithTag stores adnMof as an int.
                reportMap.put(StringCodec.StringDecoder.decode(159, new byte[0]), adnMof + StringCodec.StringDecoder.decode(86, new byte[0]));
                reportMap.put(StringCodec.StringDecoder.decode(94, new byte[0]), 2);
                // Ad type 287 maps to 3 and every other type maps to 1; for example, getAdType()
                // returning 94 yields 1.
                reportMap.put(StringCodec.StringDecoder.decode(181, new byte[0]), campaign.getAdType() == 287 ? 3 : 1);
                // The parameter is reused to hold the end-card URL. Its original value was already
                // stored above, so this reassignment does not alter that entry.
                endscreenType = campaign.getendcard_url();
                if (!TextUtils.isEmpty(endscreenType)) {
                    // The URL is added only when it is present, and it is URL-encoded with the
                    // decoded charset name. An unsupported charset name would throw
                    // UnsupportedEncodingException, which the catch below swallows, dropping the
                    // whole event.
                    reportMap.put(StringCodec.StringDecoder.decode(83, new byte[0]), URLEncoder.encode(endscreenType, StringCodec.StringDecoder.decode(148, new byte[0])));
                }
                reportMap.put(ConfigKeys.StringDecoder.decode(221, new byte[0]), CommonTools.getReportValue());
                reportMap.put(ConfigKeys.StringDecoder.decode(25, new byte[0]), campaign.getRequestId());
                reportMap.put(ConfigKeys.StringDecoder.decode(237, new byte[0]), campaign.getRequestIdNotice());
                reportMap.put(StringCodec.StringDecoder.decode(250, new byte[0]), campaign.getAdSpaceT());
                MetricsReporter.getInstance().report(reportMap);
            }
        } catch (Throwable th) {
            // Only the message is logged, and it can be null for some Throwables; the stack trace
            // is not kept.
            SdkLogger.logError(TAG, th.getMessage());
        }
    }

    /**
     * Same shape as reportAdEvent but also takes a tag, and both tag and endscreenType must be
     * non-empty. The single & evaluates both isEmpty calls, which gives the same result as && here
     * because TextUtils.isEmpty has no side effects.
     */
    public static void reportAdEventWithTag(Context context, CampaignEx campaign, String tag, String endscreenType, int adnMof) {
        try {
            if (context != null && campaign != null && !TextUtils.isEmpty(tag) & !TextUtils.isEmpty(endscreenType)) {
                JSONObject reportMap = new JSONObject();
                reportMap.put(StringCodec.StringDecoder.decode(148, new byte[0]), ConfigKeys.StringDecoder.decode(113, new byte[0]));
                reportMap.put(StringCodec.StringDecoder.decode(207, new byte[0]), ContextTools.getContextInfo(context));
                reportMap.put(StringCodec.StringDecoder.decode(174, new byte[0]), tag);
                reportMap.put(ConfigKeys.StringDecoder.decode(240, new byte[0]), campaign.getId());
                reportMap.put(ConfigKeys.StringDecoder.decode(186, new byte[0]), endscreenType);
                reportMap.put(StringCodec.StringDecoder.decode(164, new byte[0]), adnMof);
                reportMap.put(StringCodec.StringDecoder.decode(184, new byte[0]), 1);
                endscreenType = campaign.getendcard_url();
                if (!TextUtils.isEmpty(endscreenType)) {
                    reportMap.put(ConfigKeys.StringDecoder.decode(57, new byte[0]), URLEncoder.encode(endscreenType, StringCodec.StringDecoder.decode(174, new byte[0])));
                }
                reportMap.put(ConfigKeys.StringDecoder.decode(250, new byte[0]), CommonTools.getReportValue());
                // Uses the same mapping as reportAdEvent (287 becomes 3, anything else becomes 1).
                // It is placed after the URL here, and key order does not matter to a JSONObject.
                reportMap.put(ConfigKeys.StringDecoder.decode(83, new byte[0]), campaign.getAdType() == 287 ? 3 : 1);
                reportMap.put(StringCodec.StringDecoder.decode(82, new byte[0]), campaign.getRequestId());
                reportMap.put(ConfigKeys.StringDecoder.decode(29, new byte[0]), campaign.getRequestIdNotice());
                reportMap.put(ConfigKeys.StringDecoder.decode(10, new byte[0]), campaign.getAdSpaceT());
                MetricsReporter.getInstance().report(reportMap);
            }
        } catch (Throwable th) {
            SdkLogger.logError(TAG, th.getMessage());
        }
    }

    /**
     * Reports one event covering a non-empty list of campaigns under tag, with the shared fields
     * taken from the first element.
     */
    public static void reportCampaignBatch(Context context, List<CampaignEx> campaigns, String tag) {
        try {
            if (context != null && campaigns != null && !campaigns.isEmpty() && !TextUtils.isEmpty(tag)) {
                JSONObject reportMap = new JSONObject();
                reportMap.put(StringCodec.StringDecoder.decode(154, new byte[0]), StringCodec.StringDecoder.decode(88, new byte[0]));
                reportMap.put(ConfigKeys.StringDecoder.decode(254, new byte[0]), ContextTools.getContextInfo(context));
                reportMap.put(StringCodec.StringDecoder.decode(131, new byte[0]), tag);
                ArrayList adIds = new ArrayList<>();
                // Collects the id of every campaign in list order, duplicates included. A null
                // element makes getId throw, so the catch logs it and nothing is reported.
                for (int i = 0; i < campaigns.size(); i++) {
                    adIds.add(campaigns.get(i).getId());
                }
                reportMap.put(ConfigKeys.StringDecoder.decode(35, new byte[0]), adIds);
                reportMap.put(StringCodec.StringDecoder.decode(98, new byte[0]), 2);
                // Request ids, ad type and ad space are read from the first campaign only; the
                // values on later campaigns are neither checked nor reported.
                if (campaigns.get(0) != null) {
                    CampaignEx campaign = campaigns.get(0);
                    reportMap.put(StringCodec.StringDecoder.decode(45, new byte[0]), "");
                    reportMap.put(ConfigKeys.StringDecoder.decode(81, new byte[0]), StringCodec.StringDecoder.decode(220, new byte[0]));
                    reportMap.put(StringCodec.StringDecoder.decode(69, new byte[0]), campaign.getAdType());
                    reportMap.put(ConfigKeys.StringDecoder.decode(75, new byte[0]), CommonTools.getReportValue());
                    reportMap.put(StringCodec.StringDecoder.decode(39, new byte[0]), campaign.getRequestId());
                    reportMap.put(ConfigKeys.StringDecoder.decode(237, new byte[0]), campaign.getRequestIdNotice());
                    reportMap.put(StringCodec.StringDecoder.decode(241, new byte[0]), campaign.getAdSpaceT());
                }
                MetricsReporter.getInstance().report(reportMap);
            }
        } catch (Throwable th) {
            SdkLogger.logError(TAG, th.getMessage());
        }
    }

    /**
     * Batch variant keyed by endscreenType and tag. It does not test the list for emptiness: an
     * empty list passes the guard and the id loop adds nothing, then get(0) throws
     * IndexOutOfBoundsException, which the catch logs, so no event is sent.
     */
    public static void reportCampaignBatchWithTag(Context context, List<CampaignEx> campaigns, String endscreenType, String tag) {
        try {
            if (context != null && campaigns != null && !TextUtils.isEmpty(endscreenType) & !TextUtils.isEmpty(tag)) {
                JSONObject reportMap = new JSONObject();
                reportMap.put(ConfigKeys.StringDecoder.decode(22, new byte[0]), StringCodec.StringDecoder.decode(142, new byte[0]));
                reportMap.put(StringCodec.StringDecoder.decode(172, new byte[0]), ContextTools.getContextInfo(context));
                reportMap.put(StringCodec.StringDecoder.decode(203, new byte[0]), endscreenType);
                ArrayList adIds = new ArrayList<>();
                for (int i = 0; i < campaigns.size(); i++) {
                    adIds.add(campaigns.get(i).getId());
                }
                reportMap.put(StringCodec.StringDecoder.decode(77, new byte[0]), adIds);
                reportMap.put(StringCodec.StringDecoder.decode(197, new byte[0]), tag);
                reportMap.put(StringCodec.StringDecoder.decode(214, new byte[0]), 1);
                // The report value is added before the first-campaign block here, so it is present
                // even if that block is skipped because the first element is null.
                reportMap.put(StringCodec.StringDecoder.decode(188, new byte[0]), CommonTools.getReportValue());
                if (campaigns.get(0) != null) {
                    CampaignEx campaign = campaigns.get(0);
                    reportMap.put(StringCodec.StringDecoder.decode(3, new byte[0]), campaign.getAdType());
                    reportMap.put(ConfigKeys.StringDecoder.decode(252, new byte[0]), campaign.getRequestId());
                    reportMap.put(StringCodec.StringDecoder.decode(199, new byte[0]), campaign.getRequestIdNotice());
                    // Adds the campaign's template id, which reportAdEvent and reportCampaignBatch
                    // do not send.
                    reportMap.put(StringCodec.StringDecoder.decode(115, new byte[0]), campaign.getMof_tplid());
                    reportMap.put(ConfigKeys.StringDecoder.decode(9, new byte[0]), campaign.getAdSpaceT());
                }
                MetricsReporter.getInstance().report(reportMap);
            }
        } catch (Throwable th) {
            SdkLogger.logError(TAG, th.getMessage());
        }
    }

    /**
     * Single-campaign event that needs no Context argument. The context comes from the
     * SdkController singleton instead, so nothing is reported while that singleton holds no
     * context.
     */
    public static void reportCampaignEvent(CampaignEx campaign, String tag, int adnMof) {
        try {
            Context context = SdkController.getInstance().getContext();
            if (context != null && campaign != null && !TextUtils.isEmpty(tag)) {
                JSONObject reportMap = new JSONObject();
                reportMap.put(StringCodec.StringDecoder.decode(113, new byte[0]), StringCodec.StringDecoder.decode(90, new byte[0]));
                reportMap.put(StringCodec.StringDecoder.decode(218, new byte[0]), ContextTools.getContextInfo(context));
                reportMap.put(StringCodec.StringDecoder.decode(15, new byte[0]), tag);
                reportMap.put(StringCodec.StringDecoder.decode(213, new byte[0]), campaign.getId());
                // Stored as an int, like reportAdEventWithTag and unlike the String form used in
                // reportAdEvent.
                reportMap.put(StringCodec.StringDecoder.decode(35, new byte[0]), adnMof);
                // The value is a String formed from a decoded prefix followed by the campaign's
                // template id.
                reportMap.put(StringCodec.StringDecoder.decode(97, new byte[0]), StringCodec.StringDecoder.decode(77, new byte[0]) + campaign.getMof_tplid());
                reportMap.put(ConfigKeys.StringDecoder.decode(190, new byte[0]), 1);
                reportMap.put(StringCodec.StringDecoder.decode(227, new byte[0]), CommonTools.getReportValue());
                reportMap.put(StringCodec.StringDecoder.decode(155, new byte[0]), campaign.getAdType());
                reportMap.put(StringCodec.StringDecoder.decode(235, new byte[0]), campaign.getRequestId());
                reportMap.put(StringCodec.StringDecoder.decode(12, new byte[0]), campaign.getRequestIdNotice());
                reportMap.put(ConfigKeys.StringDecoder.decode(206, new byte[0]), campaign.getAdSpaceT());
                // One report per call; no batching or retry happens here, and an exception thrown
                // by report is logged like any other.
                MetricsReporter.getInstance().report(reportMap);
            }
        } catch (Throwable th) {
            SdkLogger.logError(TAG, th.getMessage());
        }
    }
}
