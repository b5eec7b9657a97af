package com.google.android.gms.ads.internal;

import com.google.android.gms.common.util.Clock;

/**
 * Stand-in for the Google Mobile Ads internal service holder (not served): zzD() hands out the wall
 * clock.
 */
public final class zzv {
    private static final Clock CLOCK = System::currentTimeMillis;

    public static Clock zzD() {
        return CLOCK;
    }
}
