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

    public static String getPackageName(Context context) {
        return DeviceUtils.getPackageName(context);
    }

    public static String getAppName(Context context) {
        return DeviceUtils.getAppName(context);
    }

    /** The app's identity (package and version) sent in the second mode; the same text as getAppInfo. */
    public static String getBridgeId(Context context) {
        return getAppInfo(context);
    }

    /** The app's package name and version as JSON text. */
    public static String getAppInfo(Context context) {
        try {
            return new org.json.JSONObject().put("package", DeviceUtils.getPackageName(context))
                    .put("version", DeviceUtils.getAppVersionName(context)).toString();
        } catch (org.json.JSONException e) {
            return "";
        }
    }
}
