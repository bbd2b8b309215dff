package com.ishumei.smantifraud.config;

import com.ishumei.smantifraud.SmAntiFraud;
import com.ishumei.smantifraud.crypto.Result;
import com.ishumei.smantifraud.crypto.network.NetworkResponse;
import com.ishumei.smantifraud.request.BaseRequest;

/** Sends an error report of {@link ServerIdFetcher} to the report endpoint; the reply is not read. */
public final class FailureReport extends BaseRequest<Object> {

    public FailureReport(ServerIdFetcher fetcher, String appId, String appKey, String errorText) {
        // appKey goes as the request's token and errorText as its body.
        super(SmAntiFraud.option.getUrl(SmAntiFraud.REPORT_PATH), appKey, errorText);
    }

    @Override
    public Result<Object> parseNetworkResponse(NetworkResponse response) {
        return Result.ofValue(null);
    }
}
