package com.ishumei.smantifraud.request;

import org.json.JSONObject;

/** A config reply: the server's code and message, and the data object that holds the config. */
public final class ConfigResult {
    public final int code;
    public final String message;
    private final JSONObject config;

    public ConfigResult(int code, String message, JSONObject config) {
        this.code = code;
        this.message = message;
        this.config = config;
    }

    /**
     * Returned as held, not copied, so changes to it show in this result.
     */
    public JSONObject getConfig() {
        return config;
    }
}
