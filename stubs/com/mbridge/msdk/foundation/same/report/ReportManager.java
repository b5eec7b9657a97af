package com.mbridge.msdk.foundation.same.report;

import android.content.Context;

// Stand-in for the bundled ad SDK's ReportManager class (missing from the first commit): only the
// members its callers use.
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportClickRetry(Context p0, String p1, String p2, String p3, String p4, int p5) {
    }
}
