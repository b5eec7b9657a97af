package com.mbridge.msdk.foundation.same;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's campaign JSON helper (missing from the first commit).
public class CampaignUtil {
    public static JSONObject parseJson(String text) {
        try {
            return text == null ? null : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the campaign's app is installed on the device. */
    public static boolean isInstalled(android.content.Context context, com.mbridge.msdk.foundation.entity.CampaignEx campaign) {
        return campaign != null && com.mbridge.msdk.foundation.tools.CampaignUtils.isPackageInstalled(context, campaign.getPackageName());
    }

    // Callbacks of the campaign checks: the metrics event name and the session it goes with.
    public interface Callback {
        void onEvent(String event, com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics metrics);
    }

    public interface CampaignCallback {
        void onResult(String event, com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics metrics);
    }

    public interface ReportCallback {
        void onReport(String event, com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics metrics);
    }

    /** A campaign may be shown unless it advertises an app that is already installed (rtins type 1). */
    public static boolean isValid(android.content.Context context, com.mbridge.msdk.foundation.entity.CampaignEx campaign) {
        return campaign != null && campaign.getRtinsType() != 1;
    }

    public static boolean isAvailable(android.content.Context context, com.mbridge.msdk.foundation.entity.CampaignEx campaign) {
        return isValid(context, campaign);
    }

    public static boolean checkCampaign(android.content.Context context, com.mbridge.msdk.foundation.entity.CampaignEx campaign) {
        return isValid(context, campaign);
    }

    /** Hands the campaign's received-campaign metrics (a new session when none is given) to the callback. */
    public static void processCampaign(com.mbridge.msdk.foundation.entity.CampaignEx campaign, android.content.Context context,
                                       com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics metrics, Callback callback) {
        if (campaign == null || callback == null) return;
        com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics session = metrics != null ? metrics
                : new com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics();
        session.setAdType(campaign.getAdType());
        callback.onEvent(isValid(context, campaign) ? "campaign_valid" : "campaign_invalid", session);
    }

    public static void checkCampaign(final com.mbridge.msdk.foundation.entity.CampaignEx campaign, android.content.Context context,
                                     com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics metrics, final CampaignCallback callback) {
        processCampaign(campaign, context, metrics, callback == null ? null : new Callback() {
            @Override
            public void onEvent(String event, com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics m) {
                callback.onResult(event, m);
            }
        });
    }

    public static void sendReport(com.mbridge.msdk.foundation.entity.CampaignEx campaign, android.content.Context context,
                                  com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics metrics, final ReportCallback callback) {
        processCampaign(campaign, context, metrics, callback == null ? null : new Callback() {
            @Override
            public void onEvent(String event, com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics m) {
                callback.onReport(event, m);
            }
        });
    }

    /** The campaigns' request ids, comma separated. */
    public static String getRequestIds(java.util.List<com.mbridge.msdk.foundation.entity.CampaignEx> campaigns) {
        StringBuilder ids = new StringBuilder();
        if (campaigns != null) {
            for (com.mbridge.msdk.foundation.entity.CampaignEx campaign : campaigns) {
                if (campaign == null || campaign.getRequestId() == null) continue;
                if (ids.length() > 0) ids.append(',');
                ids.append(campaign.getRequestId());
            }
        }
        return ids.toString();
    }

    /** The timeout, or the default when it is not positive. */
    public static long getValidTimeout(long timeout, long defaultTimeout) {
        return timeout > 0 ? timeout : defaultTimeout;
    }

    public static long resolveTimeout(long timeout, long defaultTimeout) {
        return getValidTimeout(timeout, defaultTimeout);
    }

    /** The campaigns as a JSON array text. */
    public static String toJson(java.util.List<com.mbridge.msdk.foundation.entity.CampaignEx> campaigns) {
        return com.mbridge.msdk.foundation.entity.CampaignEx.parseCamplistToJson(campaigns).toString();
    }

    public static String toJsonList(java.util.List<com.mbridge.msdk.foundation.entity.CampaignEx> campaigns) {
        return toJson(campaigns);
    }

    public static String adsToString(java.util.List<com.mbridge.msdk.foundation.entity.CampaignEx> campaigns) {
        return toJson(campaigns);
    }
}
