package com.mbridge.msdk.advanced.signal;

import android.webkit.WebView;

// Stand-in for the bundled ad SDK's AdvancedSignalHelper (missing from the first commit): sends events
// to a native advanced ad's web page; this stand-in has no page bridge, so it sends nothing.
public class AdvancedSignalHelper {
    public static void sendSignal(WebView webView, String event, String name, Object value) {
    }

    public static void onPageFinished(WebView webView) {
    }
}
