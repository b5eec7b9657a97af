package com.applovin.impl;

import android.app.Activity;

/**
 * Stand-in for a fullscreen ad helper of the AppLovin SDK build (not served). Its obfuscated
 * helpers, as the merged runnables of this project call them, have no SDK behind them and do
 * nothing.
 */
public class u0_2 {
    public static void b(u0_2 target, q0_2 ad, Activity activity) {
    }
}
