/*
 * Three tests load a native advanced ad through NativeAdvancedProvider against a local server on
 * /ad and check both the recorded requests and the listener events. setUp starts the server and
 * then points the SDK at it by setting the context, the app id and key, and the spare API URL. The
 * server's handler records each request's decoded query and body, and answers with whatever
 * `answer` holds when the request arrives. Each test sets `answer` first, starts a load, then
 * calls waitFor for the number of events it expects. The lists are copy-on-write and `answer` is
 * volatile because the server's handler thread uses them alongside the test thread.
 */
package com.mbridge.msdk.advanced.middle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mbridge.msdk.LocalServer;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.sun.net.httpserver.HttpServer;

import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A native advanced ad is loaded through the provider: the ad request goes over the SDK's HTTP path
 * to the ad host (a local server here) and the answer ends in the app's listener. The answer's keys
 * are the SDK's hidden strings, which read as their key numbers here.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdvancedLoadTest {
    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Volatile so that the server thread sees the answer each test sets on the test thread.
     */
    private volatile String answer;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start("/ad", (exchange, body) -> {
            // The query and body are joined with '&' and URL-decoded, so plain ids such as
            // "unit-3" can be matched with contains; with no query the string starts "null&".
            requests.add(URLDecoder.decode(exchange.getRequestURI().getRawQuery() + "&" + body, "UTF-8"));
            return answer;
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkController.getInstance().setContext(RuntimeEnvironment.getApplication());
        SdkController.getInstance().setAppId("app-3");
        SdkController.getInstance().setAppKey("key-3");
        HostConfig.getInstance().spareApiUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Every callback is recorded as text, with the unit id for load, failure and impression; only
     * the on-screen provider's view goes into the activity's content.
     */
    private NativeAdvancedProvider provider(boolean onScreen) {
        NativeAdvancedProvider provider = new NativeAdvancedProvider("placement-3", "unit-3", activity);
        provider.setAdListener(new NativeAdvancedAdListener() {
            @Override public void onLoadFailed(MBridgeIds ids, String msg) { events.add("failed:" + ids.getUnitId() + ":" + msg); }
            @Override public void onLoadSuccessed(MBridgeIds ids) { events.add("loaded:" + ids.getUnitId()); }
            @Override public void onLogImpression(MBridgeIds ids) { events.add("impression:" + ids.getUnitId()); }
            @Override public void onClick(MBridgeIds ids) { events.add("click"); }
            @Override public void onLeaveApp(MBridgeIds ids) { events.add("leave"); }
            @Override public void showFullScreen(MBridgeIds ids) { events.add("full"); }
            @Override public void closeFullScreen(MBridgeIds ids) { events.add("closefull"); }
            @Override public void onClose(MBridgeIds ids) { events.add("close"); }
        });
        // The 250 x 300 size is set before any attachment or load.
        provider.setSize(250, 300);
        if (onScreen) {
            FrameLayout root = new FrameLayout(activity);
            activity.setContentView(root);
            root.addView(provider.getViewGroup());
        }
        return provider;
    }

    /**
     * Idles the main looper until at least `count` events have arrived or 10 s pass; it never
     * fails itself, so a timeout shows up in the asserts that follow.
     */
    private void waitFor(int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs work posted after the final counted event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String adAnswer(String campaignId) throws Exception {
        JSONObject ad = new JSONObject().put("id", campaignId).put("requestId", "req-1")
                .put("adHtml", "<html><body>ad</body></html>");
        JSONObject unit = new JSONObject().put("requestId", "req-1").put("ads", new JSONArray().put(ad));
        // Status 1, an empty string under "139", and a one-campaign unit under "179".
        return new JSONObject().put("167", 1).put("139", "").put("179", unit).toString();
    }

    @Test
    public void aBidAdLoadsOverHttpAndShowsInTheViewOnScreen() throws Exception {
        answer = adAnswer("camp-1");
        NativeAdvancedProvider provider = provider(true);

        provider.loadAd("bid-token-1");
        // Two events are expected in order: the load, then the impression from the view on screen.
        waitFor(2);

        // Exactly one request, carrying both the unit id and the bid token.
        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("unit-3"));
        assertTrue(requests.get(0), requests.get(0).contains("bid-token-1"));
        assertEquals(events.toString(), "loaded:unit-3", events.get(0));
        assertEquals(events.toString(), "impression:unit-3", events.get(1));
    }

    @Test
    public void aServerRefusalEndsInLoadFailedWithItsMessage() throws Exception {
        // Status 0 with a message under "107"; the listener is expected to get that message
        // unchanged, as "failed:unit-3:no fill".
        answer = new JSONObject().put("167", 0).put("107", "no fill").toString();
        NativeAdvancedProvider provider = provider(false);

        provider.loadAd("bid-token-2");
        waitFor(1);

        assertEquals(1, requests.size());
        assertEquals(events.toString(), "failed:unit-3:no fill", events.get(0));
    }

    @Test
    public void aLoadWithoutBidTokenFailsWithoutARequest() throws Exception {
        answer = adAnswer("camp-2");
        NativeAdvancedProvider provider = provider(false);

        // An empty bid token; the answer is set but should never be served.
        provider.loadAd("");
        waitFor(1);

        // No request is sent, and exactly one event arrives, a failure for unit-3 whose message is
        // not checked.
        assertEquals(0, requests.size());
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("failed:unit-3:"));
    }
}
