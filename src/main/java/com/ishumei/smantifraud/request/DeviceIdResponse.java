package com.ishumei.smantifraud.request;

import org.json.JSONObject;

/**
 * A device id reply: the server's code and message, the id it assigned (which is also the token
 * that marks the reply a success), and the request limits it sets in its detail object.
 */
public final class DeviceIdResponse {
    public final int code;
    public final String message;
    private final String deviceId;
    public int maxRequests;
    public int windowMinutes;

    /**
     * Without a detail object both limits stay 0; a key missing inside it also gives 0.
     */
    public DeviceIdResponse(int code, String message, String deviceId, JSONObject detail) {
        this.code = code;
        this.message = message;
        this.deviceId = deviceId;
        if (detail != null) {
            maxRequests = detail.optInt("max");
            windowMinutes = detail.optInt("window");
        }
    }

    /**
     * Same value as getDeviceId.
     */
    public String getToken() {
        return deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
