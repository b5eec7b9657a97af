/*
 * Drives BannerController.loadAd against a local HTTP server that records request bodies and
 * replies with the current value of answer. The first test returns a campaign and checks the load,
 * the impression, the child added to the MBBannerView and its removal on destroy. The second
 * returns a refusal. The third uses a zero size and expects a failure with no request at all.
 * Listener callbacks are recorded in events as short tags, in the order they arrive.
 */
package com.mbridge.msdk.mbbanner.controll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mbridge.msdk.LocalServer;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BannerController.loadAd: the campaign comes over the SDK's HTTP path and the banner shows it. */
@RunWith(RobolectricTestRunner.class)
public class BannerControllerTest {
    private HttpServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private volatile String answer = "{}";
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Each callback appends one tag; only load success carries the unit id, and only load failure
     * carries the message.
     */
    private final BannerAdListener listener = new BannerAdListener() {
        @Override public void onLoadFailed(MBridgeIds ids, String msg) { events.add("loadFail:" + msg); }
        @Override public void onLoadSuccessed(MBridgeIds ids) { events.add("loaded:" + ids.getUnitId()); }
        @Override public void onLogImpression(MBridgeIds ids) { events.add("impression"); }
        @Override public void onClick(MBridgeIds ids) { events.add("click"); }
        @Override public void onLeaveApp(MBridgeIds ids) { events.add("leave"); }
        @Override public void showFullScreen(MBridgeIds ids) { events.add("fullScreen"); }
        @Override public void closeFullScreen(MBridgeIds ids) { events.add("closeFullScreen"); }
        @Override public void onCloseBanner(MBridgeIds ids) { events.add("close"); }
    };

    @Before
    public void setUp() throws Exception {
        // Records each body and replies with whatever answer holds when the request arrives.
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
        server.stop(0);
    }

    private BannerController newBanner(MBBannerView view, BannerSize size, String unitId) {
        // Every banner is made visible and focused before it loads; the success test expects an
        // impression right after the load with both set.
        BannerController banner = new BannerController(view, size, "place-1", unitId);
        banner.setAdListener(listener);
        banner.setVisible(true);
        banner.setFocused(true);
        return banner;
    }

    @Test
    public void loadedCampaignIsShownInTheBannerView() throws Exception {
        // status "122", campaign data "14": the decoder stand-ins' placeholder keys
        answer = "{\"122\":1,\"14\":{\"requestId\":\"req-b\",\"ads\":[{\"id\":\"camp-b\",\"requestId\":\"req-b\"}]}}";
        MBBannerView view = new MBBannerView(RuntimeEnvironment.getApplication());
        BannerController banner = newBanner(view, new BannerSize(320, 50), "unit-banner");

        // One request is sent, and the campaign in the response is placed in the view, which gains
        // one child.
        banner.loadAd(null, "local-1");
        LocalServer.waitFor(events, "loaded");
        // The impression follows the load and is already in the list by the time waitFor returns
        // for loaded.
        assertEquals("[loaded:unit-banner, impression]", events.toString());
        assertEquals(1, bodies.size());
        assertTrue(bodies.get(0), bodies.get(0).contains("unit-banner"));
        assertEquals("req-b", banner.getRequestId());
        assertEquals(1, view.getChildCount());
        // destroy removes the banner content, leaving the view with no children.
        banner.destroy();
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void serverRefusalReachesListenerAsLoadFailure() throws Exception {
        answer = "{\"122\":0,\"56\":\"no fill\"}";
        MBBannerView view = new MBBannerView(RuntimeEnvironment.getApplication());
        BannerController banner = newBanner(view, new BannerSize(320, 50), "unit-refused");

        // The refusal reaches onLoadFailed with the server's message, and nothing is added to the
        // view.
        banner.loadAd(null, "local-2");
        LocalServer.waitFor(events, "loadFail");
        assertEquals("[loadFail:no fill]", events.toString());
        assertEquals(0, view.getChildCount());
        banner.destroy();
    }

    @Test
    public void bannerWithoutSizeFailsWithoutRequest() throws Exception {
        // A 0 by 0 size is rejected before any request is built.
        BannerController banner = newBanner(new MBBannerView(RuntimeEnvironment.getApplication()), new BannerSize(0, 0), "unit-nosize");

        banner.loadAd(null, "local-3");
        // No request is made, so idling the main looper is enough to deliver anything queued
        // there, with no wait on the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        // Only the prefix is checked, because the failure's text is not what this test pins down.
        assertTrue(events.get(0), events.get(0).startsWith("loadFail:"));
        assertEquals(0, bodies.size());
    }
}
