package com.google.android.gms.common.util;

/**
 * Stand-in for the Google Play services clock interface (not served).
 */
public interface Clock {
    long currentTimeMillis();
}
