package com.mbridge.msdk.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mbridge.msdk.mbsignalcommon.listener.QuietWebViewListener;

// Stand-in for the bundled ad SDK's MBSplashWebview (missing from the first commit): the web view an
// HTML splash is loaded in, with its request id and listener; the page's load events go to the listener.
public class MBSplashWebview extends WebView {
    private String requestId;
    private QuietWebViewListener webViewListener;
    private boolean destroyed;

    public MBSplashWebview(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (webViewListener != null) webViewListener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webViewListener != null) webViewListener.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (webViewListener != null) webViewListener.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (webViewListener != null) webViewListener.onReceivedSslError(view, handler, error);
            }
        });
    }

    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public void setWebViewListener(QuietWebViewListener listener) { this.webViewListener = listener; }
    public QuietWebViewListener getWebViewListener() { return webViewListener; }
    public boolean isDestoryed() { return destroyed; }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }
}
