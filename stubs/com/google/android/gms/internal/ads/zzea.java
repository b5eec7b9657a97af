package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stand-in for a Google Mobile Ads internal log helper (not served): zzf writes an info line.
 */
public final class zzea {
    public static void zzf(String tag, String message) {
        Log.i(tag, message);
    }
}
