package com.mbridge.msdk.mbnative.listener;

import com.mbridge.msdk.out.Campaign;

import java.util.List;

// Stand-in for the bundled ad SDK's NativeListener2 interface (missing from the first commit): only the
// members its callers use.
public interface NativeListener2 {

    boolean isLoadBlocked();

    void resetLoadState();

    void onAdLoadError(String p0);

    void onAdLoaded(List<Campaign> campaigns);

    void onLoggingImpression(int adType);
}
