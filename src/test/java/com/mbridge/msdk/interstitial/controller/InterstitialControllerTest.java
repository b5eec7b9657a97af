/*
 * Drives InterstitialController against a local HTTP server that records each request body and
 * replies with the current value of answer. Listener callbacks are appended to events as short
 * tags, so each test can check their exact order. One test fills InterstitialCampaignCache before
 * loading, then shows the ad, builds the started activity with Robolectric and closes it. The
 * other two tests make the server refuse, and check that loading or showing fails with the
 * server's message after exactly one request.
 */
package com.mbridge.msdk.interstitial.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mbridge.msdk.LocalServer;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import com.mbridge.msdk.interstitial.cache.InterstitialCampaignCache;
import com.mbridge.msdk.interstitial.view.MBInterstitialActivity;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.sun.net.httpserver.HttpServer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** InterstitialController: load from the SDK's campaign cache, show, close; a failed ad request over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialControllerTest {
    private HttpServer server;
    /**
     * The server and the SDK write these from other threads, so thread-safe lists are used. answer
     * is volatile so that a value a test sets is seen by the server thread.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private volatile String answer = "{}";
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Each callback appends one tag: the load and show successes carry the unit id from
     * MBridgeIds, and the failures carry the message.
     */
    private final InterstitialListener listener = new InterstitialListener() {
        @Override public void onInterstitialLoadSuccess(MBridgeIds ids) { events.add("loaded:" + ids.getUnitId()); }
        @Override public void onInterstitialLoadFail(MBridgeIds ids, String msg) { events.add("loadFail:" + msg); }
        @Override public void onInterstitialShowSuccess(MBridgeIds ids) { events.add("shown:" + ids.getUnitId()); }
        @Override public void onInterstitialShowFail(MBridgeIds ids, String msg) { events.add("showFail:" + msg); }
        @Override public void onInterstitialClosed(MBridgeIds ids) { events.add("closed"); }
        @Override public void onInterstitialAdClick(MBridgeIds ids) { events.add("click"); }
    };

    @Before
    public void setUp() throws Exception {
        // Every request, on any path, is recorded and answered with whatever answer holds at that
        // moment.
        server = LocalServer.start("/", (exchange, body) -> {
            bodies.add(body);
            return answer;
        });
        SdkController.getInstance().setContext(RuntimeEnvironment.getApplication());
        SdkController.getInstance().setAppId("app-1");
        // ad requests go to the API host of the settings
        HostConfig.getInstance().secondaryHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        HostConfig.getInstance().updateSecondaryHost();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, so the next test can start its own.
        server.stop(0);
    }

    private InterstitialController newController(String unitId) {
        // The same unit id goes under all three keys, and initWithParams must return true before
        // the listener is set.
        InterstitialController controller = new InterstitialController();
        Map<String, Object> params = new HashMap<>();
        // the unit id keys, as the decoder stand-ins give them
        params.put("131", unitId);
        params.put("169", unitId);
        params.put("70", unitId);
        assertTrue(controller.initWithParams(RuntimeEnvironment.getApplication(), params));
        controller.setListener(listener);
        return controller;
    }

    @Test
    public void cachedCampaignLoadsShowsAndCloses() throws Exception {
        // A bare campaign holding only an id and a request id; marking it MRAID with inline markup
        // gives the show path something to display.
        CampaignEx campaign = CampaignEx.parseCampaignWithBackData(new JSONObject("{\"id\":\"camp-1\",\"requestId\":\"req-1\"}"));
        campaign.setIsMraid(true);
        campaign.setMraid("<div>ad</div>");
        // The campaign is saved under the unit id before the controller exists, so loadAd can find
        // it in the cache.
        InterstitialCampaignCache.getInstance().saveCampaigns("unit-cached", Collections.singletonList(campaign));
        InterstitialController controller = newController("unit-cached");

        controller.loadAd();
        // Waits until the loaded tag appears, so the exact list can be compared.
        LocalServer.waitFor(events, "loaded");
        assertEquals("[loaded:unit-cached]", events.toString());
        assertEquals("req-1", controller.getRequestId());

        controller.show();
        // Runs whatever show() queued on the main looper, so the activity start is recorded before
        // the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MBInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch a started activity by itself, so the recorded intent is used
        // to build it and run it through setup. Then the shown tag is awaited.
        ActivityController<MBInterstitialActivity> activity = Robolectric.buildActivity(MBInterstitialActivity.class, intent).setup();
        LocalServer.waitFor(events, "shown");
        assertTrue(controller.isShown);
        // Taking the activity down to destroyed is what leads to the closed tag awaited next.
        activity.pause().stop().destroy();
        LocalServer.waitFor(events, "closed");
        assertEquals("[loaded:unit-cached, shown:unit-cached, closed]", events.toString());
        assertEquals("req-1", controller.getBidResponse());
    }

    @Test
    public void serverRefusalReachesListenerAsLoadFailure() throws Exception {
        // status key "31" and message key "50" are the decoder stand-ins' placeholders
        answer = "{\"31\":0,\"50\":\"no fill\"}";
        // Nothing is cached for this unit, so loadAd must ask the server, and the refusal's
        // message reaches onInterstitialLoadFail unchanged.
        InterstitialController controller = newController("unit-empty");

        controller.loadAd();
        LocalServer.waitFor(events, "loadFail");
        assertEquals("[loadFail:no fill]", events.toString());
        assertEquals(1, bodies.size());
        // The body is also the assertion message, so a failure shows what was sent.
        assertTrue(bodies.get(0), bodies.get(0).contains("unit-empty"));
    }

    @Test
    public void showWithoutAnyAdAsksTheServerAndFailsTheShow() throws Exception {
        answer = "{\"31\":0,\"50\":\"no fill\"}";
        InterstitialController controller = newController("unit-none");

        // Calling show() before any load still sends one ad request; its refusal fails the show
        // with the server's message, and no activity is started.
        controller.show();
        LocalServer.waitFor(events, "showFail");
        assertEquals("[showFail:no fill]", events.toString());
        assertEquals(1, bodies.size());
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
