package com.ishumei.smantifraud.crypto.network.base;

import com.ishumei.smantifraud.crypto.RequestException;
import com.ishumei.smantifraud.crypto.Result;
import com.ishumei.smantifraud.crypto.RetryPolicy;
import com.ishumei.smantifraud.crypto.network.NetworkResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A request of the SDK: where it goes (method 1 is POST, others GET), what it sends, how its reply
 * is read and whom it tells. {@link #perform()} sends it over HttpURLConnection.
 */
public abstract class Request<T> {
    private final int method;
    private final String url;
    /** The caller's key for the server, kept with the request. */
    protected final String token;
    private final String body;
    private final Result.ValueCallback<T> listener;
    private final Result.ErrorCallback errorListener;
    /**
     * By default there is one attempt, with a 30 s connect timeout and a 30 s read timeout.
     */
    private RetryPolicy retryPolicy = new RetryPolicy(30000, 0, 0f);
    /** A reply kept for this request; a parser drops it when the server says it is stale. */
    protected NetworkResponse cacheEntry;

    public Request(int method, String url, String token, String body, Result.ValueCallback<T> listener,
            Result.ErrorCallback errorListener) {
        this.method = method;
        this.url = url;
        this.token = token;
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    public abstract Result<T> parseNetworkResponse(NetworkResponse response);

    public byte[] buildBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    /**
     * Sends the request, trying again as the retry policy allows, then hands the parsed reply or
     * the error to the callbacks on the calling thread.
     */
    public final void perform() {
        // A negative maxRetries skips every attempt, and onError is then called with null.
        RequestException error = null;
        int timeout = retryPolicy.timeoutMs;
        for (int attempt = 0; attempt <= retryPolicy.maxRetries; attempt++) {
            try {
                byte[] reply = send(timeout);
                // The reply is kept before parsing, so the parser can read it or drop it.
                cacheEntry = new NetworkResponse(reply);
                Result<T> result = parseNetworkResponse(cacheEntry);
                // A parse failure is reported at once and is not retried; only a thrown error
                // leads to another attempt.
                if (result.isSuccess()) {
                    listener.onValue(result.value);
                } else {
                    errorListener.onError(result.error);
                }
                return;
            } catch (RequestException e) {
                error = e;
            } catch (Exception e) {
                // Any other exception, including a timeout or an exception thrown by the parser,
                // becomes code -1.
                error = new RequestException(e.toString(), -1);
            }
            // For example, 30000 ms with backoff 0.5 gives waits of 30000, 45000 and 67500 ms.
            timeout += (int) (timeout * retryPolicy.backoff);
        }
        errorListener.onError(error);
    }

    private byte[] send(int timeout) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(method == 1 ? "POST" : "GET");
            for (Map.Entry<String, String> header : getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] payload = buildBody();
            // The body is written only for POST; a GET sends none even when a body is set.
            if (method == 1 && payload != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(payload);
                }
            }
            int status = connection.getResponseCode();
            // Any status outside 2xx throws with that status as its code, and the attempt is
            // retried.
            if (status / 100 != 2) {
                throw new RequestException(connection.getResponseMessage(), status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            // Runs even when the status check throws, so the connection is always released.
            connection.disconnect();
        }
    }
}
