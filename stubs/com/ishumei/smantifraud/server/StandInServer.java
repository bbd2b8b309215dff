package com.ishumei.smantifraud.server;

import com.ishumei.smantifraud.SmAntiFraud;
import com.ishumei.smantifraud.util.CodecUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's server (device ids, reports, config), which can't be had. It listens on
 * loopback at a free port, one request at a time, and answers under the keys that the SDK's
 * parsers read, as the code writes them (hidden literals, not decoded):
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
    private final ServerSocket socket;

    public StandInServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "stand-in-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** The address that the SDK's start takes as its server setting. */
    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    /**
     * A plain HTTP/1.1 loop, one connection at a time. It takes any header name as it comes: the
     * SDK's hidden header names, as they stand, aren't HTTP tokens, which stricter servers refuse.
     */
    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                DataInputStream in = new DataInputStream(client.getInputStream());
                String path = readLine(in).split(" ")[1];
                // Only Content-Length sizes the body, so a chunked request body is left unread,
                // unlike a full HTTP/1.1 server, which decodes it.
                int length = 0;
                for (String line; !(line = readLine(in)).isEmpty(); ) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                byte[] bytes = new byte[length];
                in.readFully(bytes);
                String body = new String(bytes, StandardCharsets.UTF_8);
                String reply;
                if (path.equals(SmAntiFraud.DEVICE_ID_PATH)) {
                    reply = deviceId(body);
                } else if (path.equals(SmAntiFraud.CONFIG_PATH)) {
                    reply = config();
                } else {
                    reports.add(body);
                    reply = "{\"JAEDJA==\":0}";
                }
                byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                OutputStream stream = client.getOutputStream();
                stream.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                stream.write(out);
                stream.flush();
            } catch (Exception ignored) {
            }
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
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

    private String config() throws IOException {
        try {
            String text = config;
            return new JSONObject().put("JAEDJA==", 0).put("IwsTIBge", new JSONObject()
                    .put("Iw8TIA==", CodecUtil.encode(text.getBytes(StandardCharsets.UTF_8)))
                    .put("", text.length())).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
