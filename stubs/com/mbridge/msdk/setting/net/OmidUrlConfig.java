package com.mbridge.msdk.setting.net;

// Stand-in for the bundled ad SDK's OmidUrlConfig class (missing from the first commit): only the
// members its callers use.
public class OmidUrlConfig {
    public static String serviceUrl;
    public static String h5Url;
}
