package com.norvabex.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad services (ad server, tracking endpoints, log server), which can't be had: one HTTP server on
 * loopback, on an ephemeral port. Under /ad it answers an ad request with an ad response built from it; under
 * /track and /log it takes tracking and log requests; any path registered with {@link #serve} gives its bytes.
 * Every request is recorded. JSON keys are the SDK's hidden literals as they stand (the empty string).
 */
public final class StandInAdServer {
    /** One request as it arrived. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public StandInAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** @return the base URL, http://127.0.0.1:port */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void serve(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    public List<Request> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The ad response for an ad request: a plan array whose one plan holds one ad item per value of the request's
     * query. Under the empty key an item holds its status: 4, a template ad that needs no creative.
     */
    public static String adResponse(String query) {
        JSONArray items = new JSONArray();
        int count = query == null || query.isEmpty() ? 1 : query.split("&").length;
        for (int i = 0; i < count; i++) {
            items.put(new JSONObject(Map.of("", 4)));
        }
        JSONArray plans = new JSONArray().put(new JSONObject(Map.of("", items)));
        return new JSONObject(Map.of("", plans)).toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
        requests.add(new Request(exchange.getRequestMethod(), path, query, body));
        byte[] answer;
        int status = 200;
        if (files.containsKey(path)) {
            answer = files.get(path);
        } else if (path.startsWith("/ad")) {
            answer = adResponse(query).getBytes("UTF-8");
        } else if (path.startsWith("/track") || path.startsWith("/log")) {
            answer = new byte[0];
        } else {
            status = 404;
            answer = new byte[0];
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
