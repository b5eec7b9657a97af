package com.mbridge.msdk.foundation.same.report.metrics;

// Stand-in for the bundled ad SDK's NormalMetrics (missing from the first commit): a nested group
// of metrics fields, added to an event with MetricsEvent.addData.
public class NormalMetrics extends MetricsEvent {
}
