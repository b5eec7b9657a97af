package com.applovin.impl;

import com.applovin.impl.sdk.k_2;
import com.applovin.impl.sdk.ad.b_2;

/**
 * Stand-in for an ad helper of the AppLovin SDK build (not served). Its obfuscated helpers, as
 * the merged runnables of this project call them, have no SDK behind them and do nothing.
 */
public class x6 {
    public static void b(k_2 sdk, String adUnitId, b_2 ad) {
    }
}
