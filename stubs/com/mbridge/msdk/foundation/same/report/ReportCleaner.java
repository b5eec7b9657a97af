package com.mbridge.msdk.foundation.same.report;

import com.mbridge.msdk.foundation.entity.ReportData;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;

import java.util.List;

// Stand-in for the bundled ad SDK's sender of stored reports (missing from the first commit): each
// kind of stored report is sent through the metrics reporter.
public class ReportCleaner {
    public static void removeCampaigns(List<ReportData> reports) { send(reports); }
    public static void removeStale(List<ReportData> reports) { send(reports); }
    public static void removeOld(List<ReportData> reports) { send(reports); }
    public static void removeFailed(List<ReportData> reports) { send(reports); }
    public static void removeLoaded(List<ReportData> reports) { send(reports); }
    public static void removeExpired(List<ReportData> reports) { send(reports); }

    private static void send(List<ReportData> reports) {
        if (reports == null) return;
        for (ReportData data : reports) {
            MetricsReporter.getInstance().reportAdRequest(data, null);
        }
    }
}
