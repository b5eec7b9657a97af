package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

/**
 * Stand-in for the native ad view binder of the ironSource SDK (not served); callers only pass it
 * on.
 */
public class AdapterNativeAdViewBinder {
}
