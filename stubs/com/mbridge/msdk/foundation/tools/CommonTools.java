package com.mbridge.msdk.foundation.tools;

// Stand-in for the bundled ad SDK's common report helper (missing from the first commit): the time
// a report is made (epoch milliseconds).
public class CommonTools {
    public static long getReportValue() {
        return System.currentTimeMillis();
    }
}
