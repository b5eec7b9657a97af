package com.ironsource.mediationsdk.logger;

import android.util.Log;

/**
 * Stand-in for the ironSource SDK's log channels (not served): info writes an info line tagged with
 * the channel name.
 */
public enum IronLog {
    INTERNAL;

    public void info(String message) {
        Log.i(name(), message);
    }
}
