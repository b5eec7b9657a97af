package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Stand-in for the ad service of the AppLovin SDK build (not served). Its obfuscated helpers, as
 * the merged runnables of this project call them, have no SDK behind them and do nothing.
 */
public class AppLovinAdServiceImpl {
    public static void c(AppLovinAdServiceImpl service, AppLovinError error, AppLovinAdLoadListener listener) {
    }
}
