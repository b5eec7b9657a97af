package com.mbridge.msdk.mbbanner.common.listener;

// Stand-in for the bundled ad SDK's BannerStateListener (missing from the first commit): a banner load
// finished (either way).
public interface BannerStateListener {
    void onLoadFinished(String unitId);
}
