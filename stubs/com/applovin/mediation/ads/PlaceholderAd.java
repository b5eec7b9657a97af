package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;

/**
 * Part of the AppLovin MAX stand-in (the SDK is not served): the plain placeholder ad every
 * stand-in load delivers. Revenue 0, no ad values.
 */
public class PlaceholderAd implements MaxAd {
    private final String adUnitId;

    public PlaceholderAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public double getRevenue() {
        return 0;
    }

    @Override
    public String getAdValue(String key) {
        return null;
    }
}
