package com.applovin.mediation.unity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for AppLovin MAX's Unity bridge (the SDK is not served). Its event forwarders (short
 * obfuscated names, as the merged runnables call them) have no Unity side to forward to and do
 * nothing.
 */
public class MaxUnityAdManager {
    public static void H(MaxUnityAdManager manager, MaxAdFormat format, String adUnitId) {
    }

    public static void q(MaxUnityAdManager manager, MaxAdFormat format, String adUnitId) {
    }

    public static void G(MaxUnityAdManager manager, String adUnitId, MaxError error) {
    }

    public static void i(MaxUnityAdManager manager, MaxAd ad, String adUnitId) {
    }
}
