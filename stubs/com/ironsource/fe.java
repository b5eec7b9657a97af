package com.ironsource;

import android.content.Context;

/**
 * Stand-in for an internal helper of the ironSource SDK (not served). Its obfuscated helpers, as
 * the merged runnables of this project call them, have no SDK behind them and do nothing.
 */
public class fe {
    public static void i(Context context, Yd user, Wd request) {
    }

    public static void g(Context context, Yd user, Wd request) {
    }
}
