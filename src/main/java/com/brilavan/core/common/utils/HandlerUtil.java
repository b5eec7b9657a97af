/*
 * Lazily creates one Handler on the main looper, shared by every post. Posted runnables run on the
 * main thread in the order they were posted.
 */
package com.brilavan.core.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class HandlerUtil {
    private static Handler handler;

    /**
     * Synchronized, so concurrent first calls still create only one Handler.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // Handler delays use uptime, so time spent in deep sleep does not count toward
        // delayMillis.
        getHandler().postDelayed(runnable, delayMillis);
    }
}
