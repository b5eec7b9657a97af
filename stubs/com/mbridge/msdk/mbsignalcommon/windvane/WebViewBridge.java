package com.mbridge.msdk.mbsignalcommon.windvane;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the bundled ad SDK's JS bridge (missing from the first commit). It has no page to
// run script in: it keeps each message it is handed (target, event, Base64 payload) in order, so
// a caller can read what the page would have received. The callback methods (an answer to a call)
// and the event methods (a named event) are the two kinds its callers use under several names.
public class WebViewBridge {
    private static final WebViewBridge INSTANCE = new WebViewBridge();

    public static final class Message {
        public final Object target;
        public final String event;
        public final String data;

        Message(Object target, String event, String data) {
            this.target = target;
            this.event = event;
            this.data = data;
        }
    }

    private final List<Message> messages = new ArrayList<>();

    public static WebViewBridge getInstance() {
        return INSTANCE;
    }

    public synchronized List<Message> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized void clearMessages() {
        messages.clear();
    }

    private synchronized void record(Object target, String event, String data) {
        messages.add(new Message(target, event, data));
    }

    public void callback(Object target, String data) {
        record(target, null, data);
    }

    public void sendCallback(Object target, String data) {
        record(target, null, data);
    }

    public void invokeCallback(Object target, String data) {
        record(target, null, data);
    }

    public void sendResponse(Object target, String data) {
        record(target, null, data);
    }

    public void fireEvent(Object target, String event, String data) {
        record(target, event, data);
    }

    public void sendEvent(Object target, String event, String data) {
        record(target, event, data);
    }

    public void dispatch(Object target, String event, String data) {
        record(target, event, data);
    }
}
