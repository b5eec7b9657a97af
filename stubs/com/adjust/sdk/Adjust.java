// Stand-in for the Adjust v5 SDK entry point (com.adjust.sdk.Adjust), which no registry serves.
// It sends nothing: calls are only written to the log, and no attribution or adid ever arrives.
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d(TAG, "initSdk appToken=" + (adjustConfig == null ? null : adjustConfig.appToken));
    }

    public static void trackEvent(AdjustEvent event) {
        if (event == null) {
            return;
        }
        Log.d(TAG, "trackEvent token=" + event.eventToken + " revenue=" + event.revenue + " "
                + event.currency + " orderId=" + event.orderId + " params=" + event.callbackParameters
                + (config == null ? " (sdk not initialised)" : ""));
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        if (adRevenue == null) {
            return;
        }
        Log.d(TAG, "trackAdRevenue source=" + adRevenue.source + " revenue=" + adRevenue.revenue + " "
                + adRevenue.currency + " params=" + adRevenue.callbackParameters);
    }

    public static void processDeeplink(AdjustDeeplink deeplink, Context context) {
        Log.d(TAG, "processDeeplink " + (deeplink == null ? null : deeplink.url));
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    /** No backend answers here, so there is no adid: the listener hears null. */
    public static void getAdid(OnAdidReadListener listener) {
        if (listener != null) {
            listener.onAdidRead(null);
        }
    }
}
