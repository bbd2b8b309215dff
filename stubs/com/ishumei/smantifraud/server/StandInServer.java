package com.ishumei.smantifraud.server;

import com.ishumei.smantifraud.SmAntiFraud;
import com.ishumei.smantifraud.util.CodecUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's server (device ids, reports, config), which can't be had. It listens on
 * loopback at a free port and answers under the keys that the SDK's parsers read, as the code
 * writes them (hidden literals, not decoded):
 * <ul>
 * <li>device id: unpacks the request ({@code SMSDK} stand-in envelope) and assigns a new id with
 * the request limits; a body it can't unpack is refused with code 1101.</li>
 * <li>config: serves its config text, gzipped in Base64, with its length.</li>
 * <li>report: keeps each report it is sent.</li>
 * </ul>
 */
public final class StandInServer {
    public final List<String> assignedIds = new CopyOnWriteArrayList<>();
    public final List<String> reports = new CopyOnWriteArrayList<>();
    public volatile String config = "{}";
    public volatile int windowMinutes = 10;
    public volatile int maxRequests = 5;
    private final HttpServer server;

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(SmAntiFraud.DEVICE_ID_PATH, exchange -> reply(exchange, deviceId(body(exchange))));
        server.createContext(SmAntiFraud.CONFIG_PATH, exchange -> reply(exchange, config(body(exchange))));
        server.createContext(SmAntiFraud.REPORT_PATH, exchange -> {
            reports.add(body(exchange));
            reply(exchange, "{\"JAEDJA==\":0}");
        });
        server.start();
    }

    /** The address that the SDK's start takes as its server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String deviceId(String body) {
        try {
            try {
                JSONObject packed = new JSONObject(body);
                new JSONObject(new String(CodecUtil.decode(packed.getString("data")), StandardCharsets.UTF_8));
            } catch (Exception e) {
                return new JSONObject().put("JAEDJA==", 1101).put("NQsWNBQBDjoc", "refused: " + e).toString();
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            assignedIds.add(id);
            return new JSONObject().put("JAEDJA==", 0).put("IwsRKBIXMxc=", id)
                    .put("IwsTIBge", new JSONObject().put("window", windowMinutes).put("max", maxRequests)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String config(String body) throws IOException {
        try {
            String text = config;
            return new JSONObject().put("JAEDJA==", 0).put("IwsTIBge", new JSONObject()
                    .put("Iw8TIA==", CodecUtil.encode(text.getBytes(StandardCharsets.UTF_8)))
                    .put("", text.length())).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
