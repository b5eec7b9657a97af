/*
 * Drives BidLoader against a local HTTP server acting as the heartbeat host. The server records
 * each request's path together with its body and replies with the current value of answer. Results
 * arrive through a BidListennning that fills failures and bids, and waitForAnswers pumps the main
 * looper until the expected number of results is in. The tests cover a bid answered with a token,
 * two refusals in a row, a bid that fails before sending, and a second bid made while one is in
 * flight.
 */
package com.mbridge.msdk.mbbid.common.middle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mbridge.msdk.LocalServer;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Header bids go over the SDK's HTTP path to the heartbeat host (here a local server); the
 * answer's keys are the decoder stand-ins' placeholders (status "34", data "157", message "133").
 */
@RunWith(RobolectricTestRunner.class)
public class BidLoaderTest {
    private HttpServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private volatile String answer = "{}";
    private final List<String> failures = new CopyOnWriteArrayList<>();
    private final List<BidResponsed> bids = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // buildHeartbeatUrl drops the placeholder "173" from the URL, so the port must not hold it.
        do {
            // The server from the previous try is stopped before a new one starts on a fresh port.
            if (server != null) server.stop(0);
            server = LocalServer.start("/", (exchange, body) -> {
                // The path is stored ahead of the body, so tests can check both the endpoint and
                // the form parameters.
                bodies.add(exchange.getRequestURI().getPath() + "?" + body);
                return answer;
            });
        } while (String.valueOf(server.getAddress().getPort()).contains("173"));
        SdkController.getInstance().setContext(RuntimeEnvironment.getApplication());
        SdkController.getInstance().setAppId("app-1");
        SdkController.getInstance().setAppKey("key-1");
        HostConfig.getInstance().heartbeatHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        HostConfig.getInstance().initHosts();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private BidLoader loader() {
        // Each test builds its own loader; the placement id and token given here appear in the
        // request body checked below.
        BidLoader loader = new BidLoader("pid", "uid-9", "token");
        loader.setListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                failures.add(msg);
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                bids.add(bidResponsed);
            }
        });
        return loader;
    }

    /**
     * Polls for up to 10000 ms, sleeping 20 ms per pass (about 500 passes), and idles the main
     * looper each time so results posted there are delivered. It returns without error on timeout,
     * leaving the assertions after it to report a shortfall.
     */
    private void waitForAnswers(int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Successes and failures count together, because some tests expect a mix of both.
        while (failures.size() + bids.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aBidIsAnsweredWithTheServersToken() throws Exception {
        answer = "{\"34\":200,\"157\":{\"bidId\":\"b-1\",\"bidToken\":\"tok-1\",\"price\":\"1.5\",\"cur\":\"USD\"}}";
        loader().loadBid(false);
        waitForAnswers(1);

        // failures is the assertion message, so an unexpected failure shows its text.
        assertEquals(failures.toString(), 1, bids.size());
        assertEquals("tok-1", bids.get(0).getBidToken());
        assertEquals("1.5", bids.get(0).getPrice());
        assertEquals(1, bodies.size());
        assertTrue(bodies.get(0), bodies.get(0).startsWith("/130?"));
        // placement id and bid token go under the placeholder keys 184 and 201
        assertTrue(bodies.get(0), bodies.get(0).contains("184=pid&201=token"));
    }

    @Test
    public void aRefusedBidDoesNotBlockTheNextOne() throws Exception {
        answer = "{\"34\":500,\"133\":\"no fill\"}";
        BidLoader loader = loader();
        loader.loadBid(false);
        waitForAnswers(1);
        // The second call starts only after the first answer is in, so both requests go out and
        // both failures arrive.
        loader.loadBid(false);
        waitForAnswers(2);

        assertEquals(2, bodies.size());
        assertEquals(2, failures.size());
        assertEquals("no fill", failures.get(1));
    }

    @Test
    public void aBidThatFailsBeforeSendingDoesNotBlockTheNextOne() throws Exception {
        answer = "{\"34\":200,\"157\":{\"bidId\":\"b-2\",\"bidToken\":\"tok-2\"}}";
        BidLoader loader = loader();
        loader.setBidType(298);
        loader.loadBid(false);
        // a native-video bid without a size fails at once (placeholder 178), nothing is sent
        assertEquals(java.util.Arrays.asList("178"), failures);
        assertEquals(0, bodies.size());

        // Back at type 0 the same loader sends a bid; waitForAnswers(2) counts the earlier failure
        // plus this success.
        loader.setBidType(0);
        loader.loadBid(false);
        waitForAnswers(2);
        assertEquals(1, bodies.size());
        assertEquals("tok-2", bids.get(0).getBidToken());
    }

    @Test
    public void aSecondBidWhileOneIsOnItsWayIsRefused() throws Exception {
        answer = "{\"34\":500,\"133\":\"no fill\"}";
        BidLoader loader = loader();
        loader.loadBid(false);
        // This call comes before the first has any answer, so its refusal is the first entry in
        // failures and only one body reaches the server.
        loader.loadBid(false);
        waitForAnswers(2);

        assertEquals(1, bodies.size());
        // The second call fails at once with the "already loading" message (placeholder 219).
        assertEquals("219", failures.get(0));
        assertEquals("no fill", failures.get(1));
    }
}
