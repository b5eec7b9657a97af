/*
 * Sends a report event from a page through the callback sender singleton and checks both the
 * report record store and the bridge replies. setUp points the SDK at the test application, clears
 * the shared bridge message log and opens the record store, whose count is read before and after
 * each dispatch. A full event adds one record and produces two replies; an event without a name
 * adds none and replies with an error.
 */
package com.mbridge.msdk.video.bt.component;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Base64;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.db.ReportRecordStore;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// A page's report event goes through the callback sender to the signal reporter, which keeps a
// record for a later send. Keys are the decoder stand-ins' placeholders (the key number as text).
@RunWith(RobolectricTestRunner.class)
public class JsCallbackSenderTest {
    /**
     * A bare Object is passed as the page; no real web view is needed for these checks.
     */
    private final Object page = new Object();
    private ReportRecordStore store;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        SdkController.getInstance().setContext(context);
        WebViewBridge.getInstance().clearMessages();
        store = ReportRecordStore.getInstance(DatabaseProvider.getInstance(context));
    }

    private static JSONObject item(String key, Object value) throws Exception {
        return new JSONObject().put(key, value);
    }

    /**
     * Reads a given message rather than the last, since a record event sends two; data is Base64
     * NO_WRAP JSON.
     */
    private static JSONObject answer(int index) throws Exception {
        String data = WebViewBridge.getInstance().getMessages().get(index).data;
        return new JSONObject(new String(Base64.decode(data, 2)));
    }

    @Test
    public void signalRecordEventIsStoredAndAnswered() throws Exception {
        // Each field is a one-key object in an array, not an entry of one flat object.
        JSONArray fields = new JSONArray()
                .put(item("142", "req-1")).put(item("18", 7)).put(item("146", 94)).put(item("180", 2))
                .put(item("96", 1)).put(item("118", "none")).put(item("88", "yes")).put(item("203", 350))
                .put(item("184", "pkg")).put(item("94", 1)).put(item("131", "1080x1920"));
        // The store keeps its records across tests, so the check counts the change rather than a
        // total.
        int before = store.getCount();

        JsCallbackSender.getInstance().dispatchEvent(page,
                new JSONObject().put("194", "70").put("235", "225").put("102", fields));

        assertEquals(before + 1, store.getCount());
        // The record event sends two replies, and both report 0 under their own keys, "11" and
        // "236".
        assertEquals(2, WebViewBridge.getInstance().getMessages().size());
        assertEquals(0, answer(0).getInt("11"));
        assertEquals(0, answer(1).getInt("236"));
    }

    @Test
    public void eventWithoutNameIsRefused() throws Exception {
        int before = store.getCount();
        // Without "194" the event is refused before anything is stored, and its single reply has
        // "11" set to 1.
        JsCallbackSender.getInstance().dispatchEvent(page, new JSONObject().put("235", "225"));
        assertEquals(before, store.getCount());
        assertEquals(1, answer(0).getInt("11"));
    }
}
