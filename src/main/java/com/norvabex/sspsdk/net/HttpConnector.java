package com.norvabex.sspsdk.net;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.appcache.DeviceInfo;
import com.norvabex.sspsdk.util.SdkLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

import unnamed.lsd;

/**
 * Http connector client.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HttpConnector {

    /**
     * Open a http url connection.
     *
     * @param url           url
     * @param timeoutMillis time out
     * @param method        HTTP method (GET/POST)
     * @param requestHeader the request headers params
     * @return the opened http connection, may be null
     */
    public static HttpURLConnection openConnectionWithTimeout(String url, String method, int timeoutMillis, Map<String, String> requestHeader) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        HttpURLConnection conn = null;
        timeoutMillis = Math.max(timeoutMillis, 300);
        URL requestUrl;

        try {
            requestUrl = new URL(url);
            if (lsd.huren("").equals(requestUrl.getProtocol())) {
                HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory());
            }

            String authUrl = requestUrl.getProtocol() + lsd.huren("") + requestUrl.getAuthority();

            conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setConnectTimeout(timeoutMillis);
            conn.setRequestMethod(method);
            conn.setRequestProperty(lsd.huren(""), lsd.huren(""));
            conn.setRequestProperty(lsd.huren(""), DeviceInfo.getInstance().getUserAgent());
            conn.setRequestProperty(lsd.huren(""), lsd.huren(""));

            conn.setInstanceFollowRedirects(false);

            if (requestHeader != null && !requestHeader.isEmpty()) {
                Iterator<Map.Entry<String, String>> iter = requestHeader.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            conn.connect();

            int code = conn.getResponseCode();

            if (code >= 200 && code < 300) {
                return conn;

            } else if (code >= 300 && code < 400) {
                // Redirects are followed manually with the default timeout.
                String redirectUrl = conn.getHeaderField(lsd.huren(""));
                if (redirectUrl.startsWith(lsd.huren(""))) {
                    redirectUrl = authUrl + redirectUrl;
                }
                return openConnection(redirectUrl, method, requestHeader);
            }

        } catch (Throwable e) {
            SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
        }
        return conn;
    }

    /**
     * Open a http url connection with default timeout (5 seconds).
     *
     * @param url           url
     * @param method        HTTP method (GET/POST)
     * @param requestHeader the request headers params
     * @return the opened http connection, may be null
     */
    @Nullable
    public static HttpURLConnection openConnection(String url, String method, Map<String, String> requestHeader) {
        return openConnectionWithTimeout(url, method, 5000, requestHeader);
    }
}
