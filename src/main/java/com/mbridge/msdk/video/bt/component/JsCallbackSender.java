/*
 * Handles event messages from a web page bridge and answers each through WebViewBridge.
 * dispatchEvent validates the JSON, pulls an event name, a data string, an optional extras array
 * and an optional duration, acknowledges with status 0, then hands the data to SignalReporter or
 * ComponentReporter depending on the event name. sendResult builds a two-field JSON reply,
 * Base64-encodes it and sends it to the same target object that came with the event. One instance
 * is built lazily through the holder class.
 */
package com.mbridge.msdk.video.bt.component;

import android.text.TextUtils;
import android.util.Base64;

import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.mbsignalcommon.Report.SignalReporter;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsCallbackSender {
    /**
     * The JVM initializes this holder class, and so INSTANCE, once, on the first getInstance call.
     */
    private static final class InstanceHolder {
        private static JsCallbackSender INSTANCE = new JsCallbackSender();
    }
    public static JsCallbackSender getInstance() {
        return InstanceHolder.INSTANCE;
    }
    private JsCallbackSender() {
        callbackName = I.d_2.a(7,
                new byte[]{});
    }

    private String callbackName;
    /**
     * Status codes dispatchEvent passes to sendResult: 0 for accepted, 1 for rejected or failed.
     */
    int statusOk = 0;
    int statusError = 1;

    public void dispatchEvent(Object object, JSONObject jsonObject) {
        try {
            // A null payload gets an error reply with a decoded message, and nothing is routed.
            if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
                sendResult(statusError, I.d_2.a(65,
                        new byte[]{}), object);
                return;
            }
            String event = jsonObject.optString(I.d_2.a(194,
                    new byte[]{}));
            String dataStr = jsonObject.optString(I.d_2.a(235,
                    new byte[]{}));
            // optString returns an empty string for a missing key, so an absent event or data
            // field fails here too.
            if (TextUtils.isEmpty(event) || TextUtils.isEmpty(dataStr)) {
                sendResult(statusError, e.a_2.c(167,
                        new byte[]{}), object);
                return;
            }
            JSONArray extrasData = jsonObject.optJSONArray(e.a_2.c(102,
                    new byte[]{}));
            JSONObject duration = jsonObject.optJSONObject(e.a_2.c(35,
                    new byte[]{}));
            // Duration stays 0 unless a nested object under the decoded key holds the int; optInt
            // falls back to 0 otherwise.
            int durationValue = 0;
            if (duration != null && !TextUtils.isEmpty(duration.toString())) {
                durationValue = duration.optInt(e.a_2.c(188,
                        new byte[]{}), 0);
            }
            // The success reply goes out before routing, so the page sees status 0 even when the
            // event name matches neither reporter; if a reporter then throws, a second reply with
            // status 1 follows.
            sendResult(statusOk, e.a_2.c(105,
                    new byte[]{}), object);
            // Event names compare case-insensitively.
            if (event.equalsIgnoreCase(e.a_2.c(70,
                    new byte[]{}))) {
                SignalReporter.getInstance().processReportData(object, dataStr, extrasData, durationValue);
            } else if (event.equalsIgnoreCase(e.a_2.c(140,
                    new byte[]{}))) {
                ComponentReporter.getInstance().processReportData(object, dataStr, extrasData, durationValue);
            }
        } catch (Exception e) {
            LogUtil2.debug(I.d_2.a(122,
                    new byte[]{}), e.getMessage());
            sendResult(statusError, e.getMessage(), object);
        } catch (Throwable throwable) {
            LogUtil2.debug(I.d_2.a(170,
                    new byte[]{}), throwable.getMessage());
            sendResult(statusError, throwable.getMessage(), object);
        }
    }
    public void sendResult(int status, String message, Object target) {
        try {
            JSONObject result = new JSONObject();
            result.put(e.a_2.c(11,
                    new byte[]{}), status);
            result.put(e.a_2.c(208,
                    new byte[]{}), message);
            // Flag 2 is Base64.NO_WRAP, so the encoded reply has no line breaks.
            WebViewBridge.getInstance().sendCallback(target, Base64.encodeToString(result.toString().getBytes(), 2));
        } catch (JSONException e) {
            LogUtil2.debug(I.d_2.a(70,
                    new byte[]{}), e.getMessage());
        } catch (Throwable th) {
            LogUtil2.debug(e.a_2.c(168,
                    new byte[]{}), th.getMessage());
        }
    }
}
