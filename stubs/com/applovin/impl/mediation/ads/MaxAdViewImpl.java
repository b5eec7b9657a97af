package com.applovin.impl.mediation.ads;

import com.applovin.impl.h_2;

/**
 * Stand-in for the MAX ad view implementation of the AppLovin SDK build (not served). Its
 * obfuscated helpers, as the merged runnables of this project call them, have no SDK behind them
 * and do nothing.
 */
public class MaxAdViewImpl {
    public static void c(MaxAdViewImpl view, a_2.a_3 state, h_2 listener) {
    }
}
