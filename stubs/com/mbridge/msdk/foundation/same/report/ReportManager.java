package com.mbridge.msdk.foundation.same.report;

import android.content.Context;

import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;

// Stand-in for the bundled ad SDK's report manager (missing from the first commit): click retry reports, sent
// as metrics events through MetricsReporter.
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportClickRetry(Context context, String url, String campaignId, String requestId, String requestIdNotice, int retryType) {
        MetricsEvent params = new MetricsEvent();
        params.put("url", url);
        params.put("campaign_id", campaignId);
        params.put("request_id", requestId);
        params.put("request_id_notice", requestIdNotice);
        params.put("retry_type", retryType);
        MetricsReporter.getInstance().reportParams("click_retry", params);
    }
}
