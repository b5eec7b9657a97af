package com.mbridge.msdk.foundation.same.report;

import android.content.Context;

import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;

// Stand-in for the bundled ad SDK's error reporter (missing from the first commit): an error is sent as one
// metrics event through MetricsReporter; report() sends nothing new (the SDK sent the errors it had
// stored, and this stand-in stores none).
public class ErrorReporter {
    private final Context context;

    public ErrorReporter(Context context) {
        this.context = context;
    }

    public void report(String requestId, String requestId2, String campaignId, String unitId, String reason) {
        MetricsReporter.getInstance().reportParams("error", params(requestId, requestId2, campaignId, unitId, reason));
    }

    private static MetricsEvent params(String requestId, String requestId2, String campaignId, String unitId,
                                       String reason) {
        MetricsEvent params = new MetricsEvent();
        params.put("request_id", requestId);
        params.put("request_id_2", requestId2);
        params.put("campaign_id", campaignId);
        params.put("unit_id", unitId);
        params.put("reason", reason);
        return params;
    }

    public void report() {
    }

    /** An MRAID/HTML error of a campaign; bid tells whether it came from a bid. */
    public void report(String requestId, String requestId2, String campaignId, String unitId, String reason,
                       boolean bid) {
        MetricsEvent params = params(requestId, requestId2, campaignId, unitId, reason);
        params.put("bid", bid ? 1 : 0);
        MetricsReporter.getInstance().reportParams("error", params);
    }

    public void reportMraid(String requestId, String requestId2, String campaignId, String unitId, String reason,
                            boolean bid) {
        report(requestId, requestId2, campaignId, unitId, reason, bid);
    }

    public void a(String requestId, String requestId2, String campaignId, String unitId, String reason, boolean bid) {
        report(requestId, requestId2, campaignId, unitId, reason, bid);
    }
}
