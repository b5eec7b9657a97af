package com.unity3d.services.core.webview;

import android.content.Context;
import android.webkit.ValueCallback;

/**
 * Stand-in for the bridge web view of the Unity Ads SDK (not served): b runs a script in the view.
 */
public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public static void b(WebView webView, String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }
}
