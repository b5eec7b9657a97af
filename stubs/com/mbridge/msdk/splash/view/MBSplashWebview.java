package com.mbridge.msdk.splash.view;

import android.content.Context;
import android.webkit.WebView;

import com.mbridge.msdk.mbsignalcommon.listener.QuietWebViewListener;

// Stand-in for the bundled ad SDK's MBSplashWebview (missing from the first commit): the web view an
// HTML splash is loaded in, with its request id and listener.
public class MBSplashWebview extends WebView {
    private String requestId;
    private QuietWebViewListener webViewListener;
    private boolean destroyed;

    public MBSplashWebview(Context context) {
        super(context);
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
