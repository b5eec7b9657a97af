package com.mbridge.msdk.interstitialvideo.out;

// Stand-in for the bundled ad SDK's MBInterstitialVideoHandler class (missing from the first commit): only the
// members its callers use.
public class MBInterstitialVideoHandler {
}
