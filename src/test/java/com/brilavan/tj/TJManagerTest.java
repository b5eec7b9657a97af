/*
 * Tests the statistics pipeline: caching an event before the engine starts, the gzip upload to a
 * configured server, thread-pool rejection and recovery, and restarting the upload timer. setUp
 * seeds the project id meta-data and the HostUtils context, initializes the core, and starts a
 * loopback HTTP server on a free port. That server stores each request body and answers 200 with
 * "{}". tearDown stops it.
 */
package com.brilavan.tj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.brilavan.core.common.utils.HostUtils;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.tj.dnstatistics.business.DNDataReprotManager;
import com.brilavan.tj.dnstatistics.business.DNLogicManager;
import com.brilavan.tj.dnstatistics.db.DNSQLManager;
import com.brilavan.tj.dnstatistics.utils.DNDataUtils;
import com.brilavan.tj.dnstatistics.utils.DNThreadPools;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TJManagerTest {
    private Application app;
    private HttpServer server;
    /**
     * The handler adds bodies on a server thread while the test reads them on its own, so a
     * copy-on-write list is used.
     */
    private final List<byte[]> received = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the app's project id, under the meta-data key HostUtils.get_prjid reads
        Bundle metaData = new Bundle();
        metaData.putString(StringDecoderA.StringDecoder.decode(175, new byte[]{}), "7");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        // HostUtils learns the app context from the first host request; give it the context up front
        Field hostContext = HostUtils.class.getDeclaredField("appContext");
        hostContext.setAccessible(true);
        hostContext.set(null, app);
        CoreManager.getInstance().init(app);
        // Port 0 lets the system pick a free port, and a backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestBody().readAllBytes());
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent in the headers before the body is written, and close
            // ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    // A fresh statistics engine, as at the start of a process.
    private static void freshEngine() throws Exception {
        Field instance = DNLogicManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void eventBeforeInitIsKeptForLater() throws Exception {
        freshEngine();
        HashMap<String, String> values = new HashMap<>();
        values.put("lv", "3");
        // With no engine instance, the values must be cached under a key that begins with the
        // event name.
        TJManager.getInstance().event(app, "level_up", values);
        Map<String, Object> kept = null;
        for (Map.Entry<String, Map<String, Object>> e : DNDataUtils.getInstance().cacheInitMap.entrySet()) {
            if (e.getKey().startsWith("level_up")) {
                kept = e.getValue();
            }
        }
        assertEquals("3", kept.get("lv"));
    }

    @Test
    public void gzipBatchReachesTheConfiguredServer() throws Exception {
        // Built from the port the server actually bound.
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        // the same setting DNDataUtils.getBD_IP_URL reads
        MMKVUtils.putString(strings.StringDecoder.decode(230, new byte[]{}), url);
        String batch = new JSONObject().put("events", new JSONArray().put(new JSONObject().put("name", "level_up"))).toString();
        // The encoded batch is sent with an empty array. The assertions run right after, so the
        // send must complete before ipDomainSend returns.
        DNSQLManager.getInstance().ipDomainSend(DNDataUtils.getInstance().encodeData(batch), new JSONArray());
        assertEquals(1, received.size());
        // The stored body must gunzip to exactly the batch JSON, and data_states must be 0
        // afterwards.
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(received.get(0)))) {
            assertEquals(batch, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals(0, DNSQLManager.getInstance().data_states);
    }

    @Test
    public void rejectedTaskIsReportedAndThePoolRecovers() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        boolean rejected = false;
        try {
            // Submits up to 4 × processors + 1 tasks that each block on the latch for at most ten
            // seconds, and stops at the first one execute refuses. With 8 processors, that is at
            // most 33 tasks.
            for (int i = 0; i < 4 * Runtime.getRuntime().availableProcessors() + 1 && !rejected; i++) {
                rejected = !DNThreadPools.getInstance().execute(() -> {
                    try {
                        release.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                });
            }
        } finally {
            // In finally, so the blocked tasks are released even if the loop throws.
            release.countDown();
        }
        assertTrue(rejected);
        // Gives the released workers time to finish, so the pool can accept the final task.
        Thread.sleep(200);
        assertTrue(DNThreadPools.getInstance().execute(() -> { }));
    }

    @Test
    public void uploadTimerStartsAgainAfterItWasStopped() {
        // This test has no assertion and passes when stop, start and stop do not throw. It ends
        // with the timer stopped so none keeps running.
        DNDataReprotManager.getInstance().stopTimer();
        DNDataReprotManager.getInstance().startTimer();
        DNDataReprotManager.getInstance().stopTimer();
    }
}
