package com.mbridge.msdk.foundation.tools;

import android.content.Context;

// Stand-in for the bundled ad SDK's AppInfoUtils class (missing from the first commit): only the
// members its callers use.
public class AppInfoUtils {
    private static Object sdkVersion;
    private static Object packageName;

    public static Object getSdkVersion() {
        return sdkVersion;
    }

    public static Object getPackageName() {
        return packageName;
    }

    public static String getAppIdentifier(Context p0) {
        return null;
    }
}
