package com.mbridge.msdk.mbsignalcommon.windvane;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

// Stand-in for the bundled ad SDK's bridge web view event listener (missing from the first
// commit): the callbacks its implementations override.
public interface WebViewEventListener {
    void onLoadPhase(WebView view, int phase);

    void onLoadStage(WebView view, int stage);

    void onViewReady(WebView view);

    void onProgressChanged(WebView webView, int progress);

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onPageFinished(WebView webView, String url);

    boolean shouldOverrideUrlLoading(WebView webView, String url);

    void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error);

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);
}
