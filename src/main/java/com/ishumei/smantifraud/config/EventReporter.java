package com.ishumei.smantifraud.config;

import com.ishumei.smantifraud.SmAntiFraud;
import com.ishumei.smantifraud.crypto.Result;
import com.ishumei.smantifraud.crypto.network.NetworkResponse;
import com.ishumei.smantifraud.request.BaseRequest;
import com.ishumei.smantifraud.request.RequestQueue;

/** Reports a failed server id request: the data that was sent goes to the report endpoint. */
public final class EventReporter {
    private EventReporter() {
    }

    /** A config that is switched off stops the report. */
    public static void report(String requestData, String token, ConfigData config) {
        // A null config does not stop the report; only a config whose first switch is on does.
        if (config != null && config.isDisabled()) {
            return;
        }
        RequestQueue.getInstance().submit(new BaseRequest<Object>(
                SmAntiFraud.option.getUrl(SmAntiFraud.REPORT_PATH), token, requestData) {
            @Override
            public Result<Object> parseNetworkResponse(NetworkResponse response) {
                // The reply is parsed to null; nothing waits on its content.
                return Result.ofValue(null);
            }
        });
    }
}
