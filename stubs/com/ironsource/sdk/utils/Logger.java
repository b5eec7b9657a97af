package com.ironsource.sdk.utils;

import android.util.Log;

/**
 * Stand-in for the ironSource SDK's logger (not served): i writes an info line.
 */
public class Logger {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
