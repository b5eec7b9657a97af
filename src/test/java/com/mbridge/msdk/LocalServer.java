package com.mbridge.msdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The tests' local server on 127.0.0.1 that the SDK's hosts point at, and waiting for its answers. */
public final class LocalServer {
    public interface Handler {
        /** The text to answer (status 200) to a request with this body. */
        String answer(HttpExchange exchange, String body) throws IOException;
    }

    private LocalServer() {
    }

    public static HttpServer start(String path, Handler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = handler.answer(exchange, body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /** Runs the main looper until an event starting with the prefix arrives, 10 s at most. */
    public static void waitFor(List<String> events, String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String event : events) {
                if (event.startsWith(prefix)) return;
            }
            Thread.sleep(20);
        }
    }
}
