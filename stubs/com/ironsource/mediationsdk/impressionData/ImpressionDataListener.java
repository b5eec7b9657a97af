package com.ironsource.mediationsdk.impressionData;

/**
 * Stand-in for the impression data listener of the ironSource SDK (not served).
 */
public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
