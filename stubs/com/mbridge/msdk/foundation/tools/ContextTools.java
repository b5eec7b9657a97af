package com.mbridge.msdk.foundation.tools;

import android.content.Context;

// Stand-in for the bundled ad SDK's context helper (missing from the first commit): the network type
// of the context that the reports carry (DeviceUtils' numbers).
public class ContextTools {
    public static int getContextInfo(Context context) {
        return DeviceUtils.getNetworkType(context);
    }
}
