package com.mbridge.msdk.foundation.same.report.metrics.callback;

// Stand-in for the bundled ad SDK's MetricsCallback class (missing from the first commit): only the
// members its callers use.
public class MetricsCallback {

    public void onReported() {
    }
}
