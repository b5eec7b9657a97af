package com.mbridge.msdk.foundation.same.report.metrics;

// Stand-in for the bundled ad SDK's RecordFileObserver class (missing from the first commit): only the
// members its callers use.
public class RecordFileObserver {
    public static final String RENDER_SUCCESS = "1";
    public static final String RENDER_FAILED = "2";
    public static final String MATCHED = "1";
    public static final String NOT_MATCHED = "2";
}
