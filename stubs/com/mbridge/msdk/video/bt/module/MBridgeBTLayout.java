package com.mbridge.msdk.video.bt.module;

import android.content.Context;
import android.util.Base64;

import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's web-template layout component (missing from the first
// commit): a plain container; broadcasts go to the JS-bridge stand-in for its web view.
public class MBridgeBTLayout extends BTBaseView {
    private WindVaneWebView webView;

    public MBridgeBTLayout(Context context) {
        super(context);
    }

    public void setWebView(WindVaneWebView webView) { this.webView = webView; }

    public void broadcast(String event, JSONObject data) {
        String payload = data == null ? "" : Base64.encodeToString(data.toString().getBytes(), 2);
        WebViewBridge.getInstance().fireEvent(webView, event, payload);
    }
}
