// Stand-in for the Adjust v5 SDK's internal AdjustInstance: its deferred start-up step, which sends nothing here.
package com.adjust.sdk;

import android.content.Context;

public class AdjustInstance {
    public static void b(Context context) {
    }
}
