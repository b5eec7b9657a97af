package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's ad revenue listener (the AppLovin SDK is not served); no caller in the build calls its members.
 */
public interface MaxAdRevenueListener {
}
