package com.iab.omid.library.mmadbridge;

import android.content.Context;

// Stand-in for the IAB Open Measurement SDK's Omid entry (not served by any registry): activation only; nothing is
// measured in this build.
public final class Omid {
    private static volatile boolean active;

    public static boolean isActive() { return active; }

    public static void activate(Context context) {
        if (context != null) active = true;
    }
}
