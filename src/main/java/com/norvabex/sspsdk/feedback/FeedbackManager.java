package com.norvabex.sspsdk.feedback;

import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.net.NetRequest;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Map;

/**
 * Keeps the latest diagnostics of the SDK (errors, requests, ad events) for feedback; reset before each load.
 */
public final class FeedbackManager {
    /**
     * Once this size is reached, the oldest entry is dropped before each add, so at most the
     * latest 200 remain.
     */
    private static final int MAX_RECORDS = 200;
    private static final FeedbackManager instance = new FeedbackManager();

    private final ArrayDeque<String> records = new ArrayDeque<>();

    private FeedbackManager() {
    }

    public static FeedbackManager getInstance() {
        return instance;
    }

    /** Records an error logged by the SDK. */
    public void report(String tag, String message, Throwable throwable) {
        // A null throwable adds nothing rather than the text "null".
        add(tag + ' ' + message + (throwable == null ? "" : " " + throwable));
    }

    /** Records values of one ad. */
    public void record(int adId, Object... values) {
        add(adId + " " + Arrays.toString(values));
    }

    /** Records an ad's event. */
    public void report(AdInfo adInfo, EventType eventType, Object params) {
        // adInfo must not be null; only params may be null.
        add(adInfo.getSourceId() + ' ' + eventType + (params == null ? "" : " " + params));
    }

    /** Records an event of an ad's material. */
    public void reportForMaterial(String materialId, EventType eventType, Map<ExtraKey, Object> params) {
        add(materialId + ' ' + eventType + (params == null ? "" : " " + params));
    }

    /** Records a request's URL, status and time. */
    public void recordRequest(NetRequest request, int code, long millis) {
        add(request.getUrl() + ' ' + code + ' ' + millis + "ms");
    }

    /** Records the answer to a request. */
    public void saveResponse(String url, String body) {
        add(url + ' ' + body);
    }

    public synchronized void reset() {
        records.clear();
    }

    /**
     * Synchronized like reset, because ArrayDeque is not thread-safe; both methods share the
     * instance lock.
     */
    private synchronized void add(String record) {
        if (records.size() >= MAX_RECORDS) {
            records.removeFirst();
        }
        records.addLast(record);
    }
}
