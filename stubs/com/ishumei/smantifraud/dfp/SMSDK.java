package com.ishumei.smantifraud.dfp;

import android.content.Context;

import com.ishumei.smantifraud.util.CodecUtil;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's native packer, which can't be had. It packs the request JSON with the
 * key, SDK version and channel into one JSON envelope, the request JSON gzipped in Base64
 * ({@link CodecUtil#encode}); it encrypts nothing.
 */
public final class SMSDK {
    private SMSDK() {
    }

    public static String v3(Context context, String json, String key, String sdkVersion, String channel) throws Exception {
        return new JSONObject()
                .put("key", key)
                .put("sdkVersion", sdkVersion)
                .put("channel", channel)
                .put("data", CodecUtil.encode(json.getBytes("UTF-8")))
                .toString();
    }
}
