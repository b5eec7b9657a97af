package com.ironsource.sdk.controller;

/**
 * Stand-in for the web controller of the ironSource SDK (not served) and its nested r_2. Its
 * obfuscated helpers, as the merged runnables of this project call them, have no SDK behind them
 * and do nothing.
 */
public class v_2 {
    public static class r_2 {
        public static void b(r_2 target, boolean flag, String message) {
        }
    }
}
