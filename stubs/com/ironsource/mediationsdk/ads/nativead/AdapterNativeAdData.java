package com.ironsource.mediationsdk.ads.nativead;

/**
 * Stand-in for the native ad data of the ironSource SDK (not served); callers only pass it on.
 */
public class AdapterNativeAdData {
}
