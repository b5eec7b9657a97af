package com.mbridge.msdk.foundation.same;

// Stand-in for the bundled ad SDK's SdkConstants class (missing from the first commit): only the
// members its callers use.
public class SdkConstants {
    // Load attempts of a reward / interstitial-video unit (the controller's default is 2).
    public static final int REWARD_MAX_TRIES = 2;
    public static final int INTERSTITIAL_MAX_TRIES = 2;
    // Reward template and show modes set through setRewardConfig.
    public static final int TEMPLATE_NORMAL = 1;
    public static final int SHOW_MODE_SHORT = 1;
    public static final int SHOW_MODE_LONG = 2;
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
