package com.applovin.impl;

import android.view.View;
import java.util.List;

/**
 * Stand-in for a view helper of the AppLovin SDK build (not served). Its obfuscated helpers, as
 * the merged runnables of this project call them, have no SDK behind them and do nothing.
 */
public class s3 {
    public static void b(s3 target, View view, List views) {
    }

    public static void c(s3 target, String name, Runnable task) {
    }
}
