package com.mbridge.msdk.advanced.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mbridge.msdk.advanced.middle.NativeAdvancedProvider;
import com.mbridge.msdk.mbsignalcommon.listener.QuietWebViewListener;

// Stand-in for the bundled ad SDK's AdvancedWebViewClient (missing from the first commit): passes the
// page's finish to the manager's web view listener until released.
public class AdvancedWebViewClient extends WebViewClient {
    private final String placementId;
    private QuietWebViewListener listener;
    private NativeAdvancedProvider provider;

    public AdvancedWebViewClient(String placementId, QuietWebViewListener listener, NativeAdvancedProvider provider) {
        this.placementId = placementId;
        this.listener = listener;
        this.provider = provider;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) listener.onPageFinished(view, url);
    }

    public void release() {
        listener = null;
        provider = null;
    }
}
