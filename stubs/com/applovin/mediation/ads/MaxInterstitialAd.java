package com.applovin.mediation.ads;

import android.app.Activity;

/**
 * Stand-in for AppLovin MAX's interstitial ad: loads the placeholder ad, shows it as displayed
 * then hidden.
 */
public class MaxInterstitialAd extends FullscreenPlaceholder {
    public MaxInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public void showAd(Activity activity) {
        show();
    }
}
