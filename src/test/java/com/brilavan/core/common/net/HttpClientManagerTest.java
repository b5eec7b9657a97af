/*
 * Tests HttpClient and HttpClientManager against a local JDK HttpServer on a free port. The server
 * answers every path with 200 and the body {"ok":1}, and it records the last request URI so tests
 * can inspect the query. The tests cover a synchronous get, the async callback, REQUEST_ERROR for
 * a refused connection and for a malformed URL, and whether each parameter appears in the URL
 * once.
 */
package com.brilavan.core.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
    private HttpServer server;
    /**
     * The handler runs on a server thread while the test reads the URI on its own thread, so an
     * AtomicReference carries the value across.
     */
    private final AtomicReference<String> lastUri = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and base() reads that port back from the
        // server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastUri.set(exchange.getRequestURI().toString());
            byte[] body = "{\"ok\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // stop(0) shuts the server down without waiting for open exchanges, giving each test a
        // fresh server.
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @Test
    public void getReturnsCodeAndBody() {
        HttpResponse response = new HttpClient().get(base());
        assertEquals(200, response.getCode());
        assertEquals("{\"ok\":1}", response.getBody());
    }

    @Test
    public void asyncGetCallsBack() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<HttpResponse> result = new AtomicReference<>();
        HttpClientManager.getInstance().getDataAsync(base(), null, response -> {
            result.set(response);
            done.countDown();
        }, "tag");
        // The wait is capped at 10 seconds, so a callback that never fires fails the test rather
        // than hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(200, result.get().getCode());
    }

    @Test
    public void refusedConnectionGivesErrorCode() throws Exception {
        int port;
        // A socket is bound to get a free port and then closed by try-with-resources, so nothing
        // is listening when the client connects.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = s.getLocalPort();
        }
        HttpResponse response = new HttpClient().get("http://127.0.0.1:" + port + "/x");
        assertEquals(HttpClientManager.REQUEST_ERROR, response.getCode());
        assertEquals(HttpClientManager.REQUEST_ERROR, new HttpClient().get("not a url").getCode());
    }

    @Test
    public void eachParameterIsAddedOnce() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("alpha", "omega");
        params.put("beta", "gamma");
        assertEquals(200, HttpClientManager.getInstance().getDatasync(base(), params).getCode());
        String uri = lastUri.get();
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of matches even at the end of the URI: "...&beta=gamma" split on "gamma"
        // gives 2 pieces, which is 1 match.
        assertEquals(uri, 1, uri.split("alpha", -1).length - 1);
        assertEquals(uri, 1, uri.split("gamma", -1).length - 1);
    }
}
