package com.mbridge.msdk.foundation.same.report;

import android.content.Context;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;

// Stand-in for the bundled ad SDK's report helper (missing from the first commit): feedback and image-load
// and H5 resource download reports, each sent as one metrics event through MetricsReporter.
public class ReportHelper2 {
    public static void init() {
    }

    public static void report(CampaignEx campaign, String unitId, int closeType, int showType, String requestId,
                              int event, int adType, int errorCode, String extra) {
        MetricsEvent params = new MetricsEvent();
        params.put("unit_id", unitId);
        params.put("close_type", closeType);
        params.put("show_type", showType);
        params.put("request_id", requestId);
        params.put("event", event);
        params.put("ad_type", adType);
        params.put("error_code", errorCode);
        params.put("extra", extra);
        if (campaign != null) params.put("campaign_id", campaign.getId());
        MetricsReporter.getInstance().reportParams("feedback", params);
    }

    public static void reportImageLoad(String url, int type, int result, String reason, int decoded, String path) {
        MetricsEvent params = new MetricsEvent();
        params.put("url", url);
        params.put("type", type);
        params.put("result", result);
        params.put("reason", reason);
        params.put("decoded", decoded);
        params.put("path", path);
        MetricsReporter.getInstance().reportParams("image_load", params);
    }

    public static void report(Context context, String url, String dataCode, int result, String detail) {
        MetricsEvent params = new MetricsEvent();
        params.put("url", url);
        params.put("unit_id", dataCode);
        params.put("result", result);
        params.put("reason", detail);
        MetricsReporter.getInstance().reportParams("h5_download", params);
    }

    public static void reportEvent(Context context, CampaignEx campaign, String unitId, String eventType) {
        reportCampaign("event", campaign, unitId, eventType);
    }

    public static void reportImpression(Context context, CampaignEx campaign, String unitId, String extra) {
        reportCampaign("impression", campaign, unitId, extra);
    }

    public static void reportShowSuccess(Context context, CampaignEx campaign, String unitId, String extra) {
        reportCampaign("show_success", campaign, unitId, extra);
    }

    public static void reportShowFailed(Context context, CampaignEx campaign, String unitId, String reason) {
        reportCampaign("show_failed", campaign, unitId, reason);
    }

    public static void reportLoadSuccess(Context context, java.util.List<CampaignEx> campaigns, String unitId,
                                         boolean bid) {
        MetricsEvent params = new MetricsEvent();
        params.put("unit_id", unitId);
        params.put("bid", bid ? 1 : 0);
        params.put("count", campaigns == null ? 0 : campaigns.size());
        if (campaigns != null && !campaigns.isEmpty() && campaigns.get(0) != null) {
            params.put("request_id", campaigns.get(0).getRequestId());
        }
        MetricsReporter.getInstance().reportParams("load_success", params);
    }

    public static void reportLoadFailed(Context context, String reason, String unitId, boolean bid,
                                        CampaignEx campaign) {
        MetricsEvent params = new MetricsEvent();
        params.put("reason", reason);
        params.put("bid", bid ? 1 : 0);
        if (campaign != null) params.put("request_id", campaign.getRequestId());
        params.put("unit_id", unitId);
        MetricsReporter.getInstance().reportParams("load_failed", params);
    }

    /** A campaign event with its extra JSON text (the video progress reports call it). */
    public static void b(Context context, CampaignEx campaign, String event, String extra) {
        reportCampaign(event, campaign, campaign == null ? null : campaign.getCampaignUnitId(), extra);
    }

    private static void reportCampaign(String key, CampaignEx campaign, String unitId, String extra) {
        MetricsEvent params = new MetricsEvent();
        params.put("unit_id", unitId);
        params.put("extra", extra);
        if (campaign != null) {
            params.put("campaign_id", campaign.getId());
            params.put("request_id", campaign.getRequestId());
        }
        MetricsReporter.getInstance().reportParams(key, params);
    }
}
