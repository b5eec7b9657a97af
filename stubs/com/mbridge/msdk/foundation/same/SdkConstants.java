package com.mbridge.msdk.foundation.same;

// Stand-in for the bundled ad SDK's SdkConstants class (missing from the first commit): only the
// members its callers use.
public class SdkConstants {
    public static int DEFAULT_PORT_A;
    public static int DEFAULT_PORT_B;
    public static int DEFAULT_PORT_C;
    public static int DEFAULT_PORT_D;
    public static String cachedVersion;
    public static String cachedToken;
    public static String packageInfo;
    public static String appKey;
    public static String cachedPrefValue;
    public static String cachedPackageInfo;
    public static String DEFAULT_AD_HOST = "";
    public static String DEFAULT_TRACK_HOST = "";
    public static String DEFAULT_ANALYTICS_HOST = "";
    public static String DEFAULT_LOG_HOST = "";
    public static String DEFAULT_IDENTIFIER = "";
}
