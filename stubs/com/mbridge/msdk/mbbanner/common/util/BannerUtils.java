package com.mbridge.msdk.mbbanner.common.util;

// Stand-in for the bundled ad SDK's BannerUtils (missing from the first commit): the banner ids the
// user closed for a unit, as sent with banner and bid requests; nothing records closes here, so none.
public class BannerUtils {
    public static int flag;

    public static String getCloseIds(String unitId) {
        return "";
    }
}
