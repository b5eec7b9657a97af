package com.mbridge.msdk.mbsignalcommon.windvane;

// Stand-in for the bundled ad SDK's JS-bridge call context (missing from the first commit): the
// object a bridge command receives; its callers read only the calling web view.
public class CallContext {
    public WindVaneWebView webView;

    public CallContext(WindVaneWebView webView) {
        this.webView = webView;
    }
}
