/*
 * Runs RewardController and AdTimerManager against a local HTTP server that records each request
 * path and returns the current answer. setUp points the SDK's API host at the server, starts the
 * SDK and sets an app key; each test then sets answer before it triggers a load. paths counts
 * server requests and calls records listener callbacks in order. Both lists are shared by the
 * server thread, SDK threads and the test thread, so they are thread-safe. loadShowAndClose checks
 * one full cycle: one request, two load callbacks, a ready state, then show and close callbacks.
 */
package com.mbridge.msdk.reward.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mbridge.msdk.LocalServer;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignRecord;
import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.timer.AdTimerManager;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A reward unit's load → ready → show → close cycle through RewardController after the SDK's
 * start (MBridgeSDK.init), its campaigns coming over the SDK's HTTP path from a local ad server
 * (the API host). The answer's keys are the decoder stand-ins' placeholders (status "145",
 * unit "93").
 */
@RunWith(RobolectricTestRunner.class)
public class RewardLoadShowTest {
    private HttpServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start("/", (exchange, body) -> {
            // Only the path is kept, not the query or body, so tests can count requests but not
            // inspect them.
            paths.add(exchange.getRequestURI().getPath());
            return answer;
        });
        HostConfig.getInstance().apiHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // the app id under the init map's keys (hidden strings: their placeholders)
        Map<String, String> params = new HashMap<>();
        params.put("172", "app-1");
        params.put("255", "app-1");
        MBridgeSDKFactory.getMBridgeSDK().init(params, RuntimeEnvironment.getApplication());
        SdkController.getInstance().setAppKey("key-1");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Each listener callback is logged as a short tag; close also logs RewardInfo.complete, so a
     * finished reward shows as "close true".
     */
    private RewardController controller(String unitId) {
        RewardController controller = new RewardController();
        controller.init("pid-1", unitId);
        controller.setVideoListener(new InterVideoOutListener() {
            @Override public void onLoadSuccess(MBridgeIds ids) { calls.add("loadSuccess " + ids.getUnitId()); }
            @Override public void onVideoLoadSuccess(MBridgeIds ids) { calls.add("videoLoadSuccess " + ids.getUnitId()); }
            @Override public void onVideoLoadFail(MBridgeIds ids, String message) { calls.add("videoLoadFail " + message); }
            @Override public void onAdShow(MBridgeIds ids) { calls.add("adShow"); }
            @Override public void onShowFail(ReportMetrics metrics, MBridgeIds ids, String message) { calls.add("showFail " + message); }
            @Override public void onVideoAdClicked(boolean isClick, MBridgeIds ids) { calls.add("clicked"); }
            @Override public void onVideoComplete(MBridgeIds ids) { calls.add("complete"); }
            @Override public void onEndcardShow(MBridgeIds ids) { calls.add("endcard"); }
            @Override public void onAdClose(MBridgeIds ids, RewardInfo info) { calls.add("close " + info.complete); }
            @Override public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo info) { calls.add("closeIV"); }
        });
        return controller;
    }

    private void loadShowAndClose(String unitId, String ads) throws Exception {
        // Status key "145" is 1 and the unit under "93" has request id r-1 with the given ads
        // spliced into its array.
        answer = "{\"145\":1,\"93\":{\"requestId\":\"r-1\",\"ads\":[" + ads + "]}}";
        RewardController controller = controller(unitId);
        controller.loadAd(true, new MetricsEvent());
        // "videoLoad" is shared by videoLoadSuccess and videoLoadFail, so a failed load also ends
        // the wait, and the assertions below catch it.
        LocalServer.waitFor(calls, "videoLoad");

        // Both campaigns come back in a single answer, so the load needs exactly one request.
        assertEquals(1, paths.size());
        // The exact list fixes the order, loadSuccess before videoLoadSuccess, and rules out any
        // other callback during the load.
        assertEquals(java.util.Arrays.asList("loadSuccess " + unitId, "videoLoadSuccess " + unitId), calls);
        assertTrue(controller.tryShow(false));

        // Load callbacks are cleared so the next assertion sees only what the show produced.
        calls.clear();
        controller.show("1", "user-1", "", new MetricsEvent());
        LocalServer.waitFor(calls, "close");
        assertEquals(java.util.Arrays.asList("adShow", "close true"), calls);
    }

    @Test
    public void twoCampaignsFromTheAdServerLoadShowAndClose() throws Exception {
        loadShowAndClose("unit-1", "{\"id\":\"c-1\",\"requestId\":\"r-1\"},{\"id\":\"c-2\",\"requestId\":\"r-1\"}");
    }

    @Test
    public void oneCampaignOfAnAppNotInstalledLoadsShowsAndCloses() throws Exception {
        loadShowAndClose("unit-2", "{\"id\":\"c-1\",\"requestId\":\"r-1\"}");
    }

    @Test
    public void anAnswerWithoutCampaignsFailsTheLoad() throws Exception {
        // The unit has an empty ads array and a msg of "no offer".
        answer = "{\"145\":1,\"93\":{\"requestId\":\"r-2\",\"msg\":\"no offer\",\"ads\":[]}}";
        controller("unit-3").loadAd(true, new MetricsEvent());
        LocalServer.waitFor(calls, "videoLoad");

        assertEquals(1, paths.size());
        // the server's message reaches the app's listener
        assertEquals(java.util.Arrays.asList("videoLoadFail no offer"), calls);
    }

    @Test
    public void aRewardedUnitIsKeptOnceForTheTimer() throws Exception {
        AdTimerManager timer = AdTimerManager.getInstance();
        // The same placement and unit pair is added twice to test that duplicates are not kept.
        timer.addRewardCampaign("placement-9", "unit-9");
        timer.addRewardCampaign("placement-9", "unit-9");
        // rewardList is private, so it is read by reflection.
        Field field = AdTimerManager.class.getDeclaredField("rewardList");
        field.setAccessible(true);
        int kept = 0;
        // Only unit-9 records are counted, so records for other units in the list do not change
        // the result.
        for (Object record : (List<?>) field.get(timer)) {
            if ("unit-9".equals(((CampaignRecord) record).getUnitId())) {
                kept++;
            }
        }
        assertEquals(1, kept);
    }

    @Test
    public void theTimerRequestsTheNextUnitOnceALoadSucceeds() throws Exception {
        answer = "{\"145\":1,\"93\":{\"requestId\":\"r-4\",\"ads\":[{\"id\":\"c-4\",\"requestId\":\"r-4\"}]}}";
        AdTimerManager timer = AdTimerManager.getInstance();
        timer.addRewardCampaign("placement-7", "unit-7");
        timer.addRewardCampaign("placement-8", "unit-8");
        timer.start(50);
        long end = System.currentTimeMillis() + 10000;
        // Loops until the server has seen at least two requests or 10 seconds pass.
        while (paths.size() < 2 && System.currentTimeMillis() < end) {
            // idleFor moves the main looper's clock ahead 100 ms on each pass so the timer's
            // delayed tasks come due; a plain idle would run only tasks that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The check uses at least two because the running timer may keep sending requests after
        // the second one.
        assertTrue(paths.toString(), paths.size() >= 2);
    }
}
