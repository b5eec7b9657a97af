package com.mbridge.msdk.mbnative.listener;

// Stand-in for the bundled ad SDK's NativeListener2 interface (missing from the first commit): only the
// members its callers use.
public interface NativeListener2 {

    boolean isLoadBlocked();

    void resetLoadState();

    void onAdLoadError(String p0);

    void onLoggingImpression(int adType);
}
