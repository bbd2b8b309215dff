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

    public String getName() {
        return url;
    }

    public void setUrl(String uri) {
        this.contentType = uri;
    }

    public void setPath(String path) {
        this.method = path;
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

        public Builder setName(String name) {
            this.key = name;
            return this;
        }

        public Builder setPath(String path) {
            this.method = path;
            return this;
        }

        public Builder setType(String type) {
            this.url = type;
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

        public Builder setCodes(int[] codes) {
            this.timeouts = codes;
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
