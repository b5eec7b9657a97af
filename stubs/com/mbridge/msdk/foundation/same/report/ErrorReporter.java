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
        MetricsEvent params = new MetricsEvent();
        params.put("request_id", requestId);
        params.put("request_id_2", requestId2);
        params.put("campaign_id", campaignId);
        params.put("unit_id", unitId);
        params.put("reason", reason);
        MetricsReporter.getInstance().reportParams("error", params);
    }

    public void report() {
    }
}
