package com.mbridge.msdk.out;

// Stand-in for the bundled ad SDK's InterstitialListener (missing from the first commit): interstitial results.
public interface InterstitialListener {
    void onInterstitialLoadSuccess(MBridgeIds ids);
    void onInterstitialLoadFail(MBridgeIds ids, String msg);
    void onInterstitialShowSuccess(MBridgeIds ids);
    void onInterstitialShowFail(MBridgeIds ids, String msg);
    void onInterstitialClosed(MBridgeIds ids);
    void onInterstitialAdClick(MBridgeIds ids);
}
