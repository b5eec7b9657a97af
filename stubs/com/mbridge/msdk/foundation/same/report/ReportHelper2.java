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
}
