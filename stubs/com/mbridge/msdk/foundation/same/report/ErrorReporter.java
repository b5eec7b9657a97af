package com.mbridge.msdk.foundation.same.report;

import android.content.Context;

// Stand-in for the bundled ad SDK's ErrorReporter class (missing from the first commit): only the
// members its callers use.
public class ErrorReporter {

    public ErrorReporter(Context p0) {
    }

    public void report(String p0, String p1, String p2, String p3, String p4) {
    }

    public void report() {
    }
}
