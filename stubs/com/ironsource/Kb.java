package com.ironsource;

import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;

/**
 * Stand-in for the native ad helper of the ironSource SDK (not served). Its obfuscated helpers,
 * as the merged runnables of this project call them, have no SDK behind them and do nothing.
 */
public class Kb {
    public static void P(Kb target, AdapterNativeAdData data, AdapterNativeAdViewBinder binder) {
    }
}
