package com.ironsource.mediationsdk.impressionData;

/**
 * Stand-in for the impression data of the ironSource SDK (not served); callers only pass it on.
 */
public class ImpressionData {
}
