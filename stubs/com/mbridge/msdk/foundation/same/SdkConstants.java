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
    // Keys of a notice URL's query and of a click's JS arguments (hidden in the SDK; plain distinct values).
    public static final String NOTICE_QUERY_KEY = "notice_query";
    public static final String NOTICE_TYPE_KEY = "notice_type";
    public static final String KEY_CLICK_PARAMS = "click_params";
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    // Why a received campaign was dropped (reason codes of CampaignUtils.reportFiltered).
    public static final int FILTER_UNAVAILABLE = 1;
    public static final int REASON_INVALID_CAMPAIGN = 2;
    public static final int FAIL_REASON = 3;
    // Ids and extra texts the reports carry when set ("" while unset).
    public static String sessionId = "";
    public static String appId = "";
    public static String reportExtra = "";
    public static String reportSource = "";
}
