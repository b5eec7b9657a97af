/*
 * Lazily creates one Handler bound to the main Looper, so work posted through getInstance runs on
 * the main thread whichever thread posts it.
 */
package com.brilavan.core.common;

import android.os.Handler;
import android.os.Looper;

/** One main-thread handler for the whole SDK. */
public class GlobalHandler extends Handler {
    private static GlobalHandler instance;

    private GlobalHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized GlobalHandler getInstance() {
        if (instance == null) {
            instance = new GlobalHandler();
        }
        return instance;
    }
}
