package com.mbridge.msdk.foundation.tools;

import android.content.Context;

// Stand-in for the bundled ad SDK's SdkInitHelper class (missing from the first commit): only the
// members its callers use.
public class SdkInitHelper {

    public static void init(Context p0) {
    }
}
