package com.mbridge.msdk.foundation.same.report;

import android.content.Context;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ReportData;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;

import java.util.Map;

// Stand-in for the bundled ad SDK's ReportHelper (missing from the first commit): each report is sent
// as one metrics event through the present MetricsReporter. Callers name some calls differently
// (d = reportShow, b = reportDuration/reportState).
public class ReportHelper {

    /** A campaign step (e.g. an HTML/MRAID file cached): its kind, the campaign, a message and the unit. */
    public static void report(String key, CampaignEx campaign, String message, String unitId, String step) {
        MetricsEvent params = new MetricsEvent();
        params.put("unit_id", unitId);
        params.put("reason", message);
        params.put("step", step);
        if (campaign != null) {
            params.put("campaign_id", campaign.getId());
            params.put("request_id", campaign.getRequestId());
            params.put("request_id_notice", campaign.getRequestIdNotice());
        }
        MetricsReporter.getInstance().reportParams(key, params);
    }

    public static void reportEvent(String key, CampaignEx campaign, String message, String unitId, String step) {
        report(key, campaign, message, unitId, step);
    }

    public static void reportShow(ReportData data, Context context, String unitId) {
        send(data, unitId);
    }

    public static void d(ReportData data, Context context, String unitId) {
        reportShow(data, context, unitId);
    }

    public static void reportDuration(ReportData data, String unitId, CampaignEx campaign) {
        send(data, unitId);
    }

    public static void b(ReportData data, String unitId, CampaignEx campaign) {
        reportDuration(data, unitId, campaign);
    }

    public static void reportState(ReportData data, Context context, String state) {
        send(data, data == null ? null : data.getUnitId());
    }

    public static void b(ReportData data, Context context, String state) {
        reportState(data, context, state);
    }

    public static void reportRequest(ReportData data, Context context, String unitId) {
        send(data, unitId);
    }

    public static void reportStatus(ReportData data, Context context, String unitId) {
        send(data, unitId);
    }

    private static void send(ReportData data, String unitId) {
        if (data == null) return;
        MetricsEvent params = new MetricsEvent();
        for (Map.Entry<String, String> entry : data.toMap().entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        params.put("unit_id", unitId);
        MetricsReporter.getInstance().reportParams(data.getEventType(), params);
    }
}
