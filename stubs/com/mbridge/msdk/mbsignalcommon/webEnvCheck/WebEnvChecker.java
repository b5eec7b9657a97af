package com.mbridge.msdk.mbsignalcommon.webEnvCheck;

import android.content.Context;
import android.webkit.CookieManager;

// Stand-in for the bundled ad SDK's WebEnvChecker (missing from the first commit): whether this process
// can use a WebView, which the web ads need. Without a WebView package the first call for the
// WebView's cookie store throws. Callers name the check three ways.
public class WebEnvChecker {
    public static boolean checkWebEnv(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return CookieManager.getInstance() != null;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isAvailable(Context context) {
        return checkWebEnv(context);
    }

    public static boolean isWebViewAvailable(Context context) {
        return checkWebEnv(context);
    }
}
