package com.applovin.impl.sdk;

import android.util.Log;

/**
 * Stand-in for the AppLovin SDK's internal logger (the SDK is not served): a(tag, message) writes a
 * debug line.
 */
public class o_2 {
    public void a(String tag, String message) {
        Log.d(tag, message);
    }
}
