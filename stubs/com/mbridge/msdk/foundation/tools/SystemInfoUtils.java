package com.mbridge.msdk.foundation.tools;

// Stand-in for the bundled ad SDK's SystemInfoUtils class (missing from the first commit): only the
// members its callers use.
public class SystemInfoUtils {
    private static String deviceInfo;
    private static String splashFlag;
    private static String h5Info;
    private static String extraInfo;
    private static String userId;
    private static int orientation;
    private static String sdkVersionCode;
    private static String sdkVersion;
    private static String systemIdentifier;
    private static String systemDescription;

    public static String getDeviceInfo() {
        return deviceInfo;
    }

    public static String getSplashFlag() {
        return splashFlag;
    }

    public static String getH5Info() {
        return h5Info;
    }

    public static String getExtraInfo() {
        return extraInfo;
    }

    public static void setUserId(String userId) {
        SystemInfoUtils.userId = userId;
    }

    public static void clearUserId() {
    }

    public static void setOrientation(int orientation) {
        SystemInfoUtils.orientation = orientation;
    }

    public static String getSdkVersionCode() {
        return sdkVersionCode;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static String getSystemIdentifier() {
        return systemIdentifier;
    }

    public static String getSystemDescription() {
        return systemDescription;
    }
}
