package com.applovin.mediation.nativeAds.adPlacer;

import java.util.Collection;

/**
 * Stand-in for AppLovin MAX's native ad placer (the SDK is not served). The placement callback
 * that the merged runnables call (obfuscated name) has no placed ads to update and does nothing.
 */
public class MaxAdPlacer {
    public static void c(MaxAdPlacer placer, int position, Collection positions) {
    }
}
