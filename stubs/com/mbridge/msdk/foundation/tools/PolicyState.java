package com.mbridge.msdk.foundation.tools;

// Stand-in for the bundled ad SDK's PolicyState class (missing from the first commit): only the
// members its callers use.
public class PolicyState {
    private boolean crashReportAllowed;
    private boolean stackReportAllowed;

    public boolean isCrashReportAllowed() {
        return crashReportAllowed;
    }

    public boolean isStackReportAllowed() {
        return stackReportAllowed;
    }
}
