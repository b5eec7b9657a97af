/*
 * Tests the tracker's sending with a plain HttpServer at /track that records each request's method
 * and body and replies with an empty object under the status in the status field. send builds a
 * RequestDispatcher whose FlushPolicy uses HttpEventSender aimed at that server, registers a
 * Result callback, builds the parameters with EventDecorator and dispatches one batch. It then
 * blocks on the callback's latch for up to 10 seconds. The last test instead goes through Tracker
 * with the same FlushPolicy and checks its statistics.
 */
package com.mbridge.msdk.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mbridge.msdk.foundation.same.report.EventDecorator;
import com.mbridge.msdk.foundation.same.report.EventResponseHandler;
import com.mbridge.msdk.tracker.network.toolbox.HttpEventSender;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tracker's send path: RequestDispatcher posts a batch to the report host and reports back. */
@RunWith(RobolectricTestRunner.class)
public class TrackerBatchSendTest {
    private HttpServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    /**
     * The handler reads this on the server thread, so it is volatile; failedPostKeepsItsEvents
     * sets 500 before sending.
     */
    private volatile int status = 200;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/track", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) body.write(buf, 0, n);
                // The method is kept as a prefix so a test can check that the batch was sent as a
                // POST.
                bodies.add(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
            }
            byte[] answer = "{}".getBytes("UTF-8");
            // The reply has a fixed length, and only the status code differs between the success
            // and failure tests.
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Each event gets an empty properties object and the given name.
     */
    private List<Event> events(String... names) {
        List<Event> list = new ArrayList<>();
        for (String name : names) {
            EventPayload payload = new EventPayload(name);
            payload.setProperties(new JSONObject());
            list.add(new Event(payload));
        }
        return list;
    }

    /**
     * Whichever callback runs first releases the latch; the two references record which path ran
     * and which batch was reported, so tests can check it is the same object.
     */
    private static final class Result implements Callback {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<BatchResult> sent = new AtomicReference<>();
        final AtomicReference<BatchResult> failed = new AtomicReference<>();

        @Override
        public void onSuccess(BatchResult batch) {
            sent.set(batch);
            done.countDown();
        }

        @Override
        public void onFailure(BatchResult batch, int code, String message) {
            failed.set(batch);
            done.countDown();
        }
    }

    private Result send(BatchResult batch) throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/track";
        RequestDispatcher dispatcher = new RequestDispatcher(1, new FlushPolicy(new HttpEventSender(), url, 0),
                new EventResponseHandler(), 0);
        Result result = new Result();
        dispatcher.setCallback(result);
        // The JSON object with app a1 is passed to buildParams, and the first test finds
        // "app":"a1" in the posted body.
        Map<String, String> params = new EventDecorator().buildParams(null, batch.getEvents(), new JSONObject().put("app", "a1"));
        dispatcher.send(batch, params, false);
        // A missing callback fails the test after 10 seconds instead of hanging it.
        assertTrue("no answer from the dispatcher", result.done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void batchIsPostedAndReportedSent() throws Exception {
        BatchResult batch = new BatchResult(events("load", "show"));
        Result result = send(batch);

        assertSame(batch, result.sent.get());
        assertNull(result.failed.get());
        assertEquals(1, bodies.size());
        // The body is decoded so the JSON fragments below can be matched as plain text.
        String body = URLDecoder.decode(bodies.get(0), "UTF-8");
        assertTrue(body, body.startsWith("POST "));
        assertTrue(body, body.contains("\"name\":\"load\"") && body.contains("\"name\":\"show\""));
        assertTrue(body, body.contains("\"app\":\"a1\""));
    }

    @Test
    public void failedPostKeepsItsEvents() throws Exception {
        status = 500;
        List<Event> events = events("load", "show", "click");
        BatchResult batch = new BatchResult(events);
        Result result = send(batch);

        assertNull(result.sent.get());
        assertSame(batch, result.failed.get());
        assertEquals(3, result.failed.get().getEvents().size());
        // The failed batch still holds the same three events in the same order.
        assertEquals(events, result.failed.get().getEvents());
    }

    @Test
    public void aTrackedEventIsQueuedInTheStartedTracker() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/track";
        TrackerConfig config = new TrackerConfig.Builder().setReporter(0, new FlushPolicy(new HttpEventSender(), url, 0)).build();
        Tracker tracker = Tracker.getInstance("track-event", RuntimeEnvironment.getApplication(), config);
        // The session is started before any event is tracked.
        tracker.startSession();

        assertTrue(tracker.trackEvent("load"));
        long end = System.currentTimeMillis() + 5000;
        while (tracker.getStatistics()[1] == 0 && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(1, tracker.getStatistics()[1]);
    }
}
