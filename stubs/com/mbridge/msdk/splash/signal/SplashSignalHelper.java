package com.mbridge.msdk.splash.signal;

import android.webkit.WebView;

// Stand-in for the bundled ad SDK's SplashSignalHelper (missing from the first commit): tells an HTML
// splash page that it finished loading; this stand-in has no page bridge, so it sends nothing.
public class SplashSignalHelper {
    public static void notifyPageFinished(WebView webView) {
    }
}
