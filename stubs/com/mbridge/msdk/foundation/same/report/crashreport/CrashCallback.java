package com.mbridge.msdk.foundation.same.report.crashreport;

// Stand-in for the bundled ad SDK's crash callback (missing from the first commit): told when the
// main thread is found blocked (onStart) and given the blocked thread's stack.
public interface CrashCallback {
    void onStart();

    void onStackCaptured(String stackTrace, StackTraceElement[] elements);
}
