package com.ishumei.smantifraud.config;

import android.util.Log;

import com.ishumei.smantifraud.SmAntiFraud;
import com.ishumei.smantifraud.deviceid2.RequestThrottle;
import com.ishumei.smantifraud.deviceid.sources.DeviceIdManager;
import com.ishumei.smantifraud.crypto.RequestException;
import com.ishumei.smantifraud.crypto.network.base.Request;
import com.ishumei.smantifraud.crypto.Result;
import com.ishumei.smantifraud.crypto.RetryPolicy;
import com.ishumei.smantifraud.request.DeviceIdResponse;
import com.ishumei.smantifraud.request.RequestQueue;

import unnamed.lsd;

/**
 * Fetcher to get the deviceId from server.
 */
public class ServerIdFetcher implements Result.ValueCallback<DeviceIdResponse> {
    private static ServerIdFetcher instance;
    private static final String TAG = lsd.huren("FAMLLhY=");
    private String token;

    private ServerIdFetcher() {
    }

    /**
     * Synchronized so concurrent first calls still create only one fetcher.
     */
    public static synchronized ServerIdFetcher getInstance() {
        if (instance == null) {
            instance = new ServerIdFetcher();
        }
        return instance;
    }

    /**
     * Submits a server id request without retries.
     */
    public final void fetchServerId(String url, String requestData) {
        // The same string feeds the request and the error handler, so a failure report carries
        // what was sent.
        Request<DeviceIdResponse> request = new ServerIdRequest(this,
                url, requestData, this, error -> handleError(error, requestData));

        // 30000 ms timeout, zero retries and zero backoff multiplier: a failure surfaces after one
        // attempt.
        request.setRetryPolicy(new RetryPolicy(30000, 0, 0.0F));

        RequestQueue.getInstance().submit(request);
    }

    /**
     * Builds the device data and submits the server id request with it; when the data can't be
     * built, reports the failure instead.
     */
    public final void fetchServerId(String url) {
        try {
            fetchServerId(url, buildRequestData());
        } catch (Exception e) {
            reportFailure(e);
        }
    }

    /**
     * Reports a failed server id request and passes the error code to the server id callback.
     */
    private void handleError(RequestException error, String requestData) {
        // Code 1902 is not reported
        if (error.code != 1902) {
            // Other codes, including zero and negative ones, are reported.
            EventReporter.report(requestData, this.token, RemoteConfig.getInstance().getConfig());
        }
        int code = error.code;
        // Positive codes reach the callback as -3
        if (code > 0) {
            code = -3;
        }
        if (SmAntiFraud.getServerIdCallback() != null) {
            SmAntiFraud.getServerIdCallback().onError(code);
        }
        // The token is cleared after every failure, whether reported or not.
        this.token = null;
    }

    private void reportFailure(Exception e) {
        String errorText = ErrorReporter.SingletonHolder.getInstance().reportError(e);

        FailureReport request = new FailureReport(this,
                SmAntiFraud.option.getAppId(),
                SmAntiFraud.option.getAppKey(),
                errorText);

        RequestQueue.getInstance().submit(request);
    }

    /**
     * Builds the device info string for the current config and option flags.
     */
    private static String buildRequestData() throws Exception {
        // Bit 2 marks a missing or disabled config and bit 1 allowed networking; both set gives 3.
        int flags = 0;

        ConfigData config = RemoteConfig.getInstance().getConfig();
        boolean configOff = config == null || config.isDisabled();
        if (configOff) {
            flags |= 2;
        }
        if (SmAntiFraud.option.isNetworkAllowed()) {
            flags |= 1;
        }
        return DeviceInfo.getInstance().buildQuery(flags);
    }

    @Override
    public void onValue(DeviceIdResponse result) {
        applyResponse(result);
    }

    /**
     * Applies the server's device id reply: its request limits and the device id.
     *
     * @param response the device id reply from the server
     */
    private static void applyResponse(DeviceIdResponse response) {
        Log.i(TAG, lsd.huren("NBsEIhQBCQ=="));

        // Limits and device id are set before queued requests are dispatched, so those requests
        // see the new values.
        RequestThrottle.getInstance().setLimits(response.windowMinutes, response.maxRequests);

        DeviceIdManager.getInstance().setDeviceId(response.getDeviceId(), true);

        RequestQueue.getInstance().dispatch();
    }
}
