package com.applovin.mediation.ads;

import android.content.Context;

/**
 * Stand-in for AppLovin MAX's app-open ad: loads the placeholder ad, shows it as displayed then
 * hidden.
 */
public class MaxAppOpenAd extends FullscreenPlaceholder {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId);
    }

    public void showAd() {
        show();
    }
}
