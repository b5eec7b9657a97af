package com.applovin.impl.mediation.ads;

import com.applovin.mediation.MaxError;

/**
 * Stand-in for the MAX fullscreen ad implementation of the AppLovin SDK build (not served). Its
 * obfuscated helpers, as the merged runnables of this project call them, have no SDK behind them
 * and do nothing.
 */
public class MaxFullscreenAdImpl {
    public static class b_2 {
        public static void b(b_2 state, String adUnitId, MaxError error) {
        }
    }
}
