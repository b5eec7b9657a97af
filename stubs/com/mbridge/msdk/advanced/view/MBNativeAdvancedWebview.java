package com.mbridge.msdk.advanced.view;

import android.content.Context;
import android.webkit.WebView;

import com.mbridge.msdk.mbsignalcommon.listener.QuietWebViewListener;

// Stand-in for the bundled ad SDK's MBNativeAdvancedWebview (missing from the first commit): the web
// view a native advanced ad's page is loaded in, with its listener.
public class MBNativeAdvancedWebview extends WebView {
    private QuietWebViewListener webViewListener;
    private boolean destroyed;

    public MBNativeAdvancedWebview(Context context) {
        super(context);
    }

    public void setWebViewListener(QuietWebViewListener listener) { this.webViewListener = listener; }
    public QuietWebViewListener getWebViewListener() { return webViewListener; }
    public boolean isDestoryed() { return destroyed; }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }
}
