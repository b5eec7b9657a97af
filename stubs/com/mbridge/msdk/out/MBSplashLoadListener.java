package com.mbridge.msdk.out;

// Stand-in for the bundled ad SDK's MBSplashLoadListener (missing from the first commit): splash load
// results, with the request type they answer.
public interface MBSplashLoadListener {
    void onLoadSuccessed(MBridgeIds ids, int reqType);
    void onLoadFailed(MBridgeIds ids, String msg, int reqType);
}
