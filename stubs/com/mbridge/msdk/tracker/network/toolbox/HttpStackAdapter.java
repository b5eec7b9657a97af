package com.mbridge.msdk.tracker.network.toolbox;

import com.mbridge.msdk.tracker.network.NetworkError;
import com.mbridge.msdk.tracker.network.NetworkResponse;
import com.mbridge.msdk.tracker.network.Request;
import com.mbridge.msdk.tracker.network.TrackingEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Stand-in for the bundled ad SDK's HTTP stack (missing from the first commit): performs a request with
// HttpURLConnection (GET with the parameters in the query, POST with them form-encoded in the
// body). A TCP sender has no transport in this build: its requests fail with a network error.
public class HttpStackAdapter {
    private final Object sender;

    public HttpStackAdapter(Object sender) {
        this.sender = sender;
    }

    public HttpStackAdapter() {
        this(null);
    }

    public NetworkResponse perform(Request<?> request) throws NetworkError {
        if (sender instanceof TcpSender) {
            throw new NetworkError(0, "no TCP transport", null);
        }
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            String body = encode(request.getRequestParams());
            String url = request.getUrl();
            boolean post = request.getMethod() == 1;
            if (!post && body.length() > 0) {
                url = url + (url.contains("?") ? "&" : "?") + body;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(request.getTimeoutMs());
            connection.setReadTimeout(request.getTimeoutMs());
            connection.setRequestMethod(post ? "POST" : "GET");
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = read(in);
            List<TrackingEvent> headers = new ArrayList<TrackingEvent>();
            for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                if (e.getKey() != null && !e.getValue().isEmpty()) {
                    headers.add(new TrackingEvent(e.getKey(), e.getValue().get(0)));
                }
            }
            NetworkResponse response = new NetworkResponse(status, data, headers, System.currentTimeMillis() - start);
            if (status >= 400) {
                throw new NetworkError(2, "HTTP " + status, response);
            }
            return response;
        } catch (SocketTimeoutException e) {
            throw new NetworkError(1, e.getMessage(), null);
        } catch (IOException e) {
            throw new NetworkError(0, e.getMessage(), null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params == null) return "";
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() == null || e.getValue() == null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) return out.toByteArray();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** Marks the TCP senders. */
    public interface TcpSender {
    }
}
