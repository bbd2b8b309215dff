/*
 * Sends the packed device data as the body of the server id request and leaves the reply and error
 * callbacks to DeviceIdRequest.
 */
package com.ishumei.smantifraud.config;

import com.ishumei.smantifraud.crypto.Result;
import com.ishumei.smantifraud.deviceid2.AppContextHolder;
import com.ishumei.smantifraud.request.DeviceIdRequest;
import com.ishumei.smantifraud.request.DeviceIdResponse;

import java.nio.charset.StandardCharsets;

/** The server id request of {@link ServerIdFetcher}: it sends the device data as its body. */
public final class ServerIdRequest extends DeviceIdRequest {
    private final String requestData;

    public ServerIdRequest(ServerIdFetcher fetcher, String url, String requestData,
            Result.ValueCallback<DeviceIdResponse> listener, Result.ErrorCallback errorListener) {
        // The app id comes from AppContextHolder, so SmAntiFraud.create must have filled it before
        // this request is built.
        super(url, AppContextHolder.appId, listener, errorListener);
        this.requestData = requestData;
    }

    @Override
    public byte[] buildBody() {
        // A null body gives null, and Request.send then writes no payload.
        return requestData == null ? null : requestData.getBytes(StandardCharsets.UTF_8);
    }
}
