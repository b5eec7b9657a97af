package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's loaded-ad interface (the SDK is not served).
 */
public interface MaxAd {
    String getAdUnitId();

    double getRevenue();

    String getAdValue(String key);
}
