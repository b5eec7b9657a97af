package com.mbridge.msdk.foundation.same.report;

import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.tracker.Tracker;

// Stand-in for the bundled ad SDK's report holder (missing from the first commit): hands out the
// metrics tracker that MetricsReporter keeps.
public class SplashClickListener {
    private static final SplashClickListener INSTANCE = new SplashClickListener();

    public static SplashClickListener getInstance() {
        return INSTANCE;
    }

    public Tracker getTracker() {
        return MetricsReporter.getInstance().getTracker();
    }
}
