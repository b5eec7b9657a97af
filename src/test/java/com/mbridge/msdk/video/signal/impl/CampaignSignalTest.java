/*
 * Serves a local HTTP endpoint on a free loopback port that records each request path, then clicks
 * a campaign signal twice and checks which URLs the SDK requested. The campaign is parsed from
 * JSON with a notice URL and given a tracking object with a start URL, both aimed at the local
 * server. Requests arrive on other threads, so hits is a copy-on-write list and the test polls
 * with a timeout.
 */
package com.mbridge.msdk.video.signal.impl;

import static org.junit.Assert.assertEquals;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.NativeVideoTracking;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A click from the reward page (the campaign JS API that the BT component hands the page) sends
// the campaign's notice URL each time and its start tracking once, through the SDK's click path.
@RunWith(RobolectricTestRunner.class)
public class CampaignSignalTest {
    private HttpServer server;
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            // Status 204 with length -1 sends no body, so the exchange can be closed at once.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void pageClickSendsNoticeEachTimeAndStartTrackingOnce() throws Exception {
        CampaignEx campaign = CampaignEx.parseCampaignWithBackData(new JSONObject()
                .put("id", "c1").put("unitId", "u1").put("noticeUrl", base + "/notice"));
        NativeVideoTracking tracking = new NativeVideoTracking();
        tracking.setStart(base + "/start");
        campaign.setNativeVideoTracking(tracking);
        CampaignSignal signal = new CampaignSignal(null, campaign);

        signal.click(1, "");
        signal.click(1, "");

        // Waits up to 10 seconds for three hits, two notices and one start, then 300 ms more so
        // that any extra request would arrive before counting.
        long end = System.currentTimeMillis() + 10000;
        while (hits.size() < 3 && System.currentTimeMillis() < end) Thread.sleep(20);
        Thread.sleep(300);
        assertEquals(2, Collections.frequency(hits, "/notice"));
        assertEquals(1, Collections.frequency(hits, "/start"));
        // A total of 3 rules out requests to any other path.
        assertEquals(3, hits.size());
    }
}
