package com.mbridge.msdk.mbsignalcommon.windvane;

import android.content.Context;
import android.webkit.WebView;

// Stand-in for the bundled ad SDK's bridge web view (missing from the first commit): a plain
// WebView that keeps its request id and the JS-API object bound to it.
public class WindVaneWebView extends WebView {
    private String rid = "";
    private Object object;

    public WindVaneWebView(Context context) {
        super(context);
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void webviewGoBack() {
        if (canGoBack()) {
            goBack();
        }
    }

    public void webviewGoForward() {
        if (canGoForward()) {
            goForward();
        }
    }
}
