/*
 * Pushes screen orientation changes and playback lifecycle events to a WebView through
 * WebViewBridge. Each override first runs the superclass handler and then dispatches its event.
 * Orientation changes carry a Base64-encoded JSON body, while lifecycle events carry an empty
 * string. The local state field is 1 after onResume, 0 after onStop, or whatever setState was last
 * given, and getState reads it.
 */
package com.mbridge.msdk.video.signal.impl;

import android.content.res.Configuration;
import android.util.Base64;
import android.webkit.WebView;

import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;

import org.json.JSONObject;

/**
 * Forwards orientation changes and lifecycle events to the JS layer via WebViewBridge.
 */

public class OrientationSignalImpl extends LegacyRecordFileObserver {
    private WebView webView;
    private int state = 0;

    public OrientationSignalImpl(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            JSONObject message = new JSONObject();
            // 2 is Configuration.ORIENTATION_LANDSCAPE. Portrait, square and undefined
            // orientations all take the else branch.
            if (newConfig.orientation == 2) {
                message.put(e.a_2.c(89, new byte[]{}), I.d_2.a(210, new byte[]{}));
            } else {
                message.put(I.d_2.a(81, new byte[]{}), I.d_2.a(217, new byte[]{}));
            }
            // Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks. The bytes use the
            // platform default charset.
            String content = Base64.encodeToString(message.toString().getBytes(), 2);
            WebViewBridge.getInstance().dispatch(this.webView, e.a_2.c(242, new byte[]{}), content);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        WebViewBridge.getInstance().dispatch(this.webView, I.d_2.a(27, new byte[]{}), "");
    }

    @Override
    public void onStop() {
        super.onStop();
        // The state is reset before the event is sent, so getState reads 0 while the stop event is
        // dispatched.
        this.state = 0;
        WebViewBridge.getInstance().dispatch(this.webView, e.a_2.c(170, new byte[]{}), "");
    }

    @Override
    public void onEnd() {
        super.onEnd();
        WebViewBridge.getInstance().dispatch(this.webView, I.d_2.a(153, new byte[]{}), "");
    }

    @Override
    public void onResume() {
        super.onResume();
        this.state = 1;
        WebViewBridge.getInstance().dispatch(this.webView, e.a_2.c(133, new byte[]{}), "");
    }

    @Override
    public void setState(int state) {
        super.setState(state);
        // A local copy is kept because getState is overridden to return this field, not the
        // superclass value.
        this.state = state;
    }

    @Override
    public int getState() {
        return this.state;
    }


}
