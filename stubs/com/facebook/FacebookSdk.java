// Stand-in for com.facebook.FacebookSdk (Facebook Android SDK, facebook-core), only the members
// that tj/facebook and track/facebook FacebookAgent call. Keeps the settings and sends nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile boolean initialized;
    private static volatile String applicationId;
    private static volatile String clientToken;
    private static volatile boolean debugEnabled;
    private static volatile boolean autoInitEnabled = true;
    private static volatile boolean autoLogAppEventsEnabled;

    private FacebookSdk() {
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void setClientToken(String token) {
        clientToken = token;
    }

    public static void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
    }

    public static void fullyInitialize() {
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
