package com.norvabex.sspsdk.net;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

import unnamed.lsd;

/**
 * Wrapper of network request.
 */
public class NetRequest {

    public String name;
    public int nameHash;
    public String path;
    public Callback listener;
    public byte[] body;
    public int[] codes;
    public boolean enabled = false;
    public boolean secure = false;
    public int statusCode;
    public String url = lsd.huren("");
    public String tag;

    private NetRequest(Builder builder) {
        this.name = builder.type;
        this.nameHash = builder.type.hashCode();
        this.path = builder.path;
        this.listener = builder.listener;
        this.body = builder.body;
        this.codes = builder.codes;
        this.url = builder.tag;
        this.enabled = builder.enabled;
        this.secure = builder.secure;
        this.tag = builder.name;
    }

    public byte[] getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getName() {
        return name;
    }

    public void setUrl(String uri) {
        this.url = uri;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setBody(@NonNull byte[] body) {
        this.body = body;
    }

    public static final class Builder {
        private String name;
        private String type;
        private String path;
        private Callback listener;
        private byte[] body;
        private int[] codes;
        // Disabled as default.
        private boolean enabled = false;
        // Is in secure or not. Not in secure as default.
        private boolean secure = false;
        private String tag = lsd.huren("");

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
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
            this.codes = codes;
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
