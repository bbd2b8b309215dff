package com.norvabex.sspsdk.net;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

import unnamed.lsd;

/**
 * Wrapper of network request.
 */
public class NetRequest {

    public String url;
    public int urlHash;
    public String method;
    public Callback listener;
    public byte[] body;
    public int[] timeouts;
    public boolean gzip = false;
    public boolean secure = false;
    public int attempt;
    public String contentType = lsd.huren("");
    public String key;

    private NetRequest(Builder builder) {
        this.url = builder.url;
        this.urlHash = builder.url.hashCode();
        this.method = builder.method;
        this.listener = builder.listener;
        this.body = builder.body;
        this.timeouts = builder.timeouts;
        this.contentType = builder.contentType;
        this.gzip = builder.gzip;
        this.secure = builder.secure;
        this.key = builder.key;
    }

    public byte[] getBody() {
        return body;
    }

    public int getAttempt() {
        return attempt;
    }

    public String getUrl() {
        return url;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setBody(@NonNull byte[] body) {
        this.body = body;
    }

    public static final class Builder {
        private String key;
        private String url;
        private String method;
        private Callback listener;
        private byte[] body;
        private int[] timeouts;
        // Disabled as default.
        private boolean gzip = false;
        // Is in secure or not. Not in secure as default.
        private boolean secure = false;
        private String contentType = lsd.huren("");

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setListener(Callback listener) {
            this.listener = listener;
            return this;
        }

        public Builder setBody(String body) {
            this.body = WebViewUtils.toBytes(body);
            return this;
        }

        public Builder setTimeouts(int[] timeouts) {
            this.timeouts = timeouts;
            return this;
        }

        public Builder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
