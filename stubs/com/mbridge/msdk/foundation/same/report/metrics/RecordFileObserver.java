package com.mbridge.msdk.foundation.same.report.metrics;

// Stand-in for the bundled ad SDK's RecordFileObserver class (missing from the first commit): only the
// members its callers use.
public class RecordFileObserver {
    public static String RENDER_SUCCESS;
    public static String RENDER_FAILED;
    public static String MATCHED;
    public static String NOT_MATCHED;
}
