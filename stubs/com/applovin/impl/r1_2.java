package com.applovin.impl;

/**
 * Stand-in for an ad loader of the AppLovin SDK build (not served). Its obfuscated helpers, as
 * the merged runnables of this project call them, have no SDK behind them and do nothing.
 */
public class r1_2 {
    public static void g(r1_2 loader, b_2 ad, g4 task) {
    }
}
