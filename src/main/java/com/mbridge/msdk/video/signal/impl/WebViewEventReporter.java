/*
 * Sends video state, error, progress, raw data and size events to a WebView through WebViewBridge.
 * Each report method first calls the SplashClickListener superclass and then, for structured
 * events, builds a JSONObject. It Base64-encodes that object with NO_WRAP and dispatches it under
 * an event name. Failures while building or sending are printed and never rethrown. In reportSize
 * they are printed only when MBridgeConstans.DEBUG is set.
 */
package com.mbridge.msdk.video.signal.impl;

import android.util.Base64;
import android.webkit.WebView;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;
import com.mbridge.msdk.video.module.MBridgeVideoView;

import org.json.JSONObject;

/**
 * Forwards video events to the WebView layer as Base64-encoded JSON via the WindVane bridge.
 */

public class WebViewEventReporter extends SplashClickListener {
    private WebView webView;


    public WebViewEventReporter(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void reportState(int state) {
        super.reportState(state);
        try {
            JSONObject message = new JSONObject();
            // The state integer is sent unchanged, and its meaning is left to the JS side.
            message.put(I.d_2.a(45, new byte[]{}), state);
            String content = Base64.encodeToString(message.toString().getBytes(), 2);
            WebViewBridge.getInstance().dispatch(this.webView, e.a_2.c(190, new byte[]{}), content);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void reportError(int errorCode, String msg) {
        super.reportError(errorCode, msg);
        try {
            JSONObject message = new JSONObject();
            message.put(e.a_2.c(97, new byte[]{}), errorCode);
            // Under org.json rules, a null msg removes the key rather than storing null, so the
            // payload then holds only the error code.
            message.put(e.a_2.c(27, new byte[]{}), msg);
            String content = Base64.encodeToString(message.toString().getBytes(), 2);
            WebViewBridge.getInstance().dispatch(this.webView, I.d_2.a(229, new byte[]{}),
                    content);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void reportProgress(MBridgeVideoView.ProgressData data) {
        super.reportProgress(data);
        try {
            JSONObject message = new JSONObject();
            // The ratio comes first, and current and duration follow as strings, not numbers.
            message.put(I.d_2.a(69, new byte[]{}), this.calcRatio(data.current, data.duration));
            message.put(I.d_2.a(120, new byte[]{}), String.valueOf(data.current));
            message.put(I.d_2.a(0, new byte[]{}), String.valueOf(data.duration));
            String content = Base64.encodeToString(message.toString().getBytes(), 2);
            WebViewBridge.getInstance().dispatch(this.webView, e.a_2.c(203, new byte[]{}), content);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // Formatted current/duration ratio; falls back when duration is zero or formatting fails.
    private String calcRatio(int current, int duration) {
        if (duration != 0) {
            // The float cast stops integer division from truncating. For example, current 3000 and
            // duration 12000 gives 0.25, where integer division would give 0.
            double a = (float) current / duration;
            try {
                return "" + CampaignUtils.formatValue(Double.valueOf(a));
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // Reached when duration is 0, which avoids dividing by zero, or when formatValue throws.
        return N.a_2.c(duration, "");
    }

    @Override
    public void reportData(Object data) {
        super.reportData(data);
        String content = "";
        // Only String data is encoded. Null or any other type still sends the event, with an empty
        // string as content.
        if (data != null && data instanceof String) {
            content = Base64.encodeToString(data.toString().getBytes(), 2);
        }
        WebViewBridge.getInstance().dispatch(this.webView, I.d_2.a(216, new byte[]{}), content);
    }

    @Override
    public void reportSize(int size, int templateType, int width, int height) {
        super.reportSize(size, templateType, width, height);
        try {
            JSONObject content = new JSONObject();
            JSONObject sizeJson = new JSONObject();
            String type = null;
            // Four cases exist. With size 2, templateType 1 picks one label and any other
            // templateType a second. With any other size, templateType 2 picks a third and
            // anything else a fourth. For example, size 1 with templateType 2 takes the third.
            if (size == 2) {
                if (templateType == 1) {
                    type = I.d_2.a(229, new byte[]{});
                } else {
                    type = I.d_2.a(55, new byte[]{});
                }
            } else {
                if (templateType == 2) {
                    type = e.a_2.c(66, new byte[]{});
                } else {
                    type = e.a_2.c(186, new byte[]{});
                }
            }
            sizeJson.put(e.a_2.c(185, new byte[]{}), type);
            sizeJson.put(I.d_2.a(239, new byte[]{}), width);
            sizeJson.put(e.a_2.c(76, new byte[]{}), height);
            // Type, width and height are nested in an inner object that sits under a single outer
            // key.
            content.put(e.a_2.c(43, new byte[]{}), sizeJson);
            String jsonContent = Base64.encodeToString(content.toString().getBytes(), 2);
            WebViewBridge.getInstance().dispatch(this.webView, I.d_2.a(91, new byte[]{}), jsonContent);
        } catch (Exception ex) {
            // Unlike the other report methods, errors here are printed only in debug builds.
            if (MBridgeConstans.DEBUG) {
                ex.printStackTrace();
            }
        }
    }

}
