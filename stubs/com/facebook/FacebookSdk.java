// Stand-in for com.facebook.FacebookSdk (Facebook Android SDK, facebook-core), only the members
// that tj/facebook and track/facebook FacebookAgent call. Sends nothing; isInitialized tells
// whether sdkInitialize ran.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void setApplicationId(String id) {
    }

    public static void setClientToken(String token) {
    }

    public static void setAutoInitEnabled(boolean enabled) {
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    public static void fullyInitialize() {
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
