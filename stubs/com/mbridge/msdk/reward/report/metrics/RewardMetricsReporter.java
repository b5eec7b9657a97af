package com.mbridge.msdk.reward.report.metrics;

import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the bundled ad SDK's reward metrics reporter (missing from the first commit): it
// sends nothing; it keeps each reported event key with its metrics, in order.
public class RewardMetricsReporter {
    private static final RewardMetricsReporter INSTANCE = new RewardMetricsReporter();
    private final List<String> keys = new ArrayList<>();
    private final List<ReportMetrics> metrics = new ArrayList<>();

    public static RewardMetricsReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(String key, ReportMetrics reportMetrics) {
        keys.add(key);
        metrics.add(reportMetrics);
    }

    public synchronized List<String> getReportedKeys() {
        return new ArrayList<>(keys);
    }
}
