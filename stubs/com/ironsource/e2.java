package com.ironsource;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

/**
 * Stand-in for an internal helper of the ironSource SDK (not served): b hands the impression data
 * to the listener.
 */
public class e2 {
    public static void b(e2 target, ImpressionDataListener listener, ImpressionData impressionData) {
        listener.onImpressionSuccess(impressionData);
    }
}
