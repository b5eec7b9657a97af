package com.mbridge.msdk.foundation.same.report;

// Stand-in for the bundled ad SDK's ReportTrackerConfig class (missing from the first commit): only the
// members its callers use.
public class ReportTrackerConfig {

    public static Object createDefault() {
        return null;
    }
}
