package com.norvabex.sspsdk.ad.info;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * 通用键值对象。
 */
public class KeyValuePair {

    private final String key;
    private final String value;

    public KeyValuePair(JSONObject linkJson) {
        key = linkJson.optString(StringDecoder.huren(""));
        value = linkJson.optString(StringDecoder.huren(""));
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

}
