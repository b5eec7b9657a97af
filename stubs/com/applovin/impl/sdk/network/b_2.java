package com.applovin.impl.sdk.network;

import com.applovin.sdk.AppLovinPostbackListener;

/**
 * Stand-in for the postback service of the AppLovin SDK build (not served); it sends nothing. Its
 * obfuscated helpers, as the merged runnables of this project call them, have no SDK behind them
 * and do nothing.
 */
public class b_2 {
    public static void a(b_2 service, d_2 request, AppLovinPostbackListener listener) {
    }
}
