package com.norvabex.sspsdk.event;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.adconfig.ConfigCache;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.info.AdUnit;
import com.norvabex.sspsdk.appcache.SimulatorDetector;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdPlatform;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.net.NetRequest;
import com.norvabex.sspsdk.net.RequestDispatcher;
import com.norvabex.sspsdk.ad.event.AdEventInfo;
import com.norvabex.sspsdk.net.Callback.CallbackResult;
import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.SdkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONStringer;

import unnamed.lsd;

/**
 * Caches ad events and sends them to the log server as JSON reports.
 * <p>
 * The cache keeps three groups of events:
 * - Typed events, keyed by the masked ad id and then by the full ad id.
 * - Named events, keyed by the masked ad id and then by the event name.
 * - Pending events, keyed by the masked ad id.
 * <p>
 * Thread-safe singleton that sends a group when its limit is reached.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class EventCache {
    @Nullable
    private static volatile EventCache instance;

    // Event thresholds before cache flush
    private int typedEventLimit = 5;
    private int stringEventLimit = 1;
    private int pendingEventLimit = 1;
    // Current cached event counters
    private int pendingEventCount;
    private int typedEventCount;
    private int stringEventCount;

    /**
     * Level 1: masked ad id (ad id & 0xfffff000)
     * Level 2: full ad id and its events
     */
    private Map<Integer, Map<Integer, List<EventPayload>>> typedEvents = new ConcurrentHashMap<>();

    /**
     * Level 1: masked ad id (ad id & 0xfffff000)
     * Level 2: event name and its events
     */
    private Map<Integer, Map<String, List<EventPayload>>> stringEvents = new ConcurrentHashMap<>();

    /**
     * Pending events keyed by masked ad id
     */
    private Map<Integer, List<EventPayload>> pendingEvents = new ConcurrentHashMap<>();

    /**
     * Private constructor of the singleton.
     */
    private EventCache() {
        pendingEventCount = 1;
        typedEventCount = 1;
        stringEventCount = 1;
    }

    /**
     * Retrieve the singleton instance of EventCache.
     *
     * @return the unique EventCache instance
     */
    public static EventCache getInstance() {
        if (instance == null) {
            synchronized (EventCache.class) {
                if (instance == null) {
                    instance = new EventCache();
                }
            }
        }
        return instance;
    }

    /**
     * Triggers a flush operation if any event type has reached its capacity.
     */
    private void flushIfFull() {
        if (typedEventCount >= typedEventLimit) {
            flushTypedEvents();
        }
        if (stringEventCount >= stringEventLimit) {
            flushStringEvents();
        }
        if (pendingEventCount >= pendingEventLimit) {
            flushPendingEvents();
        }
    }

    /**
     * Flushes all cached events to the server immediately.
     */
    public void flushAll() {
        flushPendingEvents();
        flushTypedEvents();
        flushStringEvents();
    }

    /**
     * Reports an ad unit event immediately.
     *
     * @param adUnit the AdUnit to be reported
     */
    public void reportEvent(AdUnit adUnit) {
        if (adUnit == null || adUnit.markReported()) {
            return;
        }

        if (adUnit.getParams().isEmpty() || AdPlatform.SKIPPED.equals(adUnit.getStatus())) {
            return;
        }

        EventPayload payload = new EventPayload(adUnit);
        payload.eventCode = AdEventFlag.UNIT_REPORT.code;
        payload.reportParams = adUnit.getParams();
        payload.adPlatformId = adUnit.getUrl();

        String eventJson = "";
        try {
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();
            payload.writeJson(jsonStringer);

            // Write outer event array
            jsonStringer.key(lsd.huren("")).array();
            jsonStringer.object();
            // Write event code array
            jsonStringer.key(lsd.huren("")).array();
            jsonStringer.value(payload.eventCode);
            jsonStringer.endArray();

            Map<String, Object> params = payload.reportParams;
            // Without parameters nothing is reported
            if (params != null && !params.isEmpty()) {
                // Write all the params map to JSON
                Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    Object value = entry.getValue();
                    if (value != null) {
                        jsonStringer.key(entry.getKey()).value(value);
                    }
                }
                CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), payload.adPlatformId);
                jsonStringer.endObject();
                jsonStringer.endArray();
                jsonStringer.endObject();
                eventJson = jsonStringer.toString();
            }
        } catch (JSONException e) {
            SdkLog.logErrorDetailed(lsd.huren(""),
                lsd.huren(""), e);
        }
        sendReport(eventJson);
    }

    /**
     * Adds an event to the pending events queue.
     *
     * @param adEventFlag the ad event flag describing the event
     * @param adInfo source advertisement information
     * @param reportParams additional report parameters
     */
    public void queuePendingEvent(@NonNull AdEventFlag adEventFlag, @NonNull AdInfo adInfo,
                                  Map<String, String> reportParams) {
        if (adInfo == null) {
            return;
        }
        AdUnit adUnit = adInfo.getSource();
        if (adUnit == null) {
            return;
        }

        EventPayload payload = new EventPayload(adUnit);
        payload.eventCode = adEventFlag.code;
        payload.eventLabel = adEventFlag.label;
        payload.contentId = adInfo.getSourceId();
        payload.cid = adInfo.buildTag(adEventFlag);
        payload.channelId = adInfo.getDspName();
        payload.adPlatformId = adUnit.getUrl();

        if (reportParams != null) {
            payload.pageUrl = reportParams.get(lsd.huren(""));
            String tvid = reportParams.get(lsd.huren(""));
            if (!TextUtils.isEmpty(tvid)) {
                payload.cid += tvid;
            }
        }

        synchronized (this) {
            int key = adInfo.getAdId() & 0xfffff000;
            List<EventPayload> eventPayloads = pendingEvents.get(key);
            if (eventPayloads == null) {
                eventPayloads = new ArrayList<>();
                pendingEvents.put(key, eventPayloads);
            }
            eventPayloads.add(payload);
            if (pendingEvents.size() >= pendingEventLimit) {
                flushPendingEvents();
            }
        }
    }

    @Nullable
    private String buildEventsJson(List<EventPayload> eventPayloads) {
        if (eventPayloads == null || eventPayloads.isEmpty()) {
            return null;
        }
        try {
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();
            // Prepare outer JSON object
            jsonStringer.key(lsd.huren("")).array();
            EventPayload eventPayload = null;
            // Iterate over the EventPayload list for a given type
            for (EventPayload ep : eventPayloads) {
                eventPayload = ep;
                jsonStringer.object();
                // Event codes
                jsonStringer.key(lsd.huren("")).array();
                jsonStringer.value(eventPayload.eventCode);
                jsonStringer.endArray();
                // RetryCount
                jsonStringer.key(lsd.huren("")).value(eventPayload.retryCount);
                CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.eventLabel);
                CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.contentId);
                CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.cid);
                CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.adPlatformId);
                CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.pageUrl);
                CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.channelId);
                jsonStringer.endObject();
            }
            jsonStringer.endArray();
            if (eventPayload != null) {
                eventPayload.writeJson(jsonStringer);
                return jsonStringer.endObject().toString();
            }
            jsonStringer.endObject();
        } catch (JSONException e) {
            SdkLog.logErrorDetailed(lsd.huren(""),
                lsd.huren(""), e);
        }
        return null;
    }

    /**
     * Queues a named event for the specified ad info.
     *
     * @param eventFlag the event flag identifier
     * @param adInfo the ad information
     * @param reportParams additional report parameters
     */
    public void cacheStringEventWithParams(@NonNull AdEventFlag eventFlag, @NonNull AdInfo adInfo,
                                           Map<String, String> reportParams) {
        if (adInfo == null) {
            return;
        }
        AdUnit adUnit = adInfo.getSource();
        if (adUnit == null) {
            return;
        }
        EventPayload payload = new EventPayload(adUnit);
        payload.eventCode = eventFlag.code;
        payload.eventLabel = eventFlag.label;
        payload.contentId = adInfo.getSourceId();
        payload.cid = adInfo.buildTag(eventFlag);
        if (reportParams != null) {
            payload.pageUrl = CommonUtils.buildQueryStringWith(reportParams, lsd.huren(""), lsd.huren(""), true);
        }
        payload.channelId = adInfo.getDspName();
        payload.adPlatformId = adUnit.getUrl();
        putStringEvent(adInfo.getAdId() & 0xfffff000, lsd.huren(""), payload);
    }

    /**
     * Put the named event into cache.
     *
     * @param key key
     * @param name name
     * @param eventPayload event payload
     */
    private synchronized void putStringEvent(int key, String name, EventPayload eventPayload) {
        Map<String, List<EventPayload>> eventsNameMap = stringEvents.get(key);
        if (eventsNameMap == null) {
            eventsNameMap = new HashMap<>();
            stringEvents.put(key, eventsNameMap);
        }
        List<EventPayload> eventPayloads = eventsNameMap.get(name);
        if (eventPayloads == null) {
            eventPayloads = new ArrayList<>();
            eventsNameMap.put(name, eventPayloads);
        }
        eventPayloads.add(eventPayload);
        flushIfFull();
    }

    /**
     * Flush events in the cache.
     *
     * <p>Method to submit named events to server in a thread-safe manner.</p>
     */
    private synchronized void flushStringEvents() {
        if (stringEvents.isEmpty()) {
            return;
        }
        try {
            for (Integer key : stringEvents.keySet()) {
                String eventsJson = buildStringEventsJson(key);
                sendReport(eventsJson);
            }
        } catch (Exception e) {
            SdkLog.logErrorDetailed(lsd.huren(""),
                lsd.huren(""), e);
        }
        stringEvents.clear();
    }

    /**
     * Sends a report body to the log server.
     * @param reportBody report body
     */
    private static void sendReport(@Nullable String reportBody) {
        if (WebViewUtils.isBlank(reportBody)) {
            return;
        }
        try {
            NetRequest request = new NetRequest.Builder().setUrl(ConfigCache.getLogUrl())
                .setBody(CommonUtils.urlEncode(reportBody)).setMethod(lsd.huren(""))
                .build();
            RequestDispatcher.getInstance().submitAsync(request);
            String message = lsd.huren("") + reportBody;
        } catch (Exception e) {
            String errorMessage = lsd.huren("") + reportBody;
            SdkLog.logErrorDetailed(lsd.huren(""), errorMessage, e);
        }
    }

    /**
     * Put a named event into the cache.
     */
    public void cacheStringEvent(AdEventFlag eventFlag, AdInfo adInfo,
                                 Map<ExtraKey, Object> eventDetails) {
        if (adInfo == null) {
            return;
        }
        AdUnit adUnit = adInfo.getSource();
        if (adUnit == null) {
            return;
        }
        String eventName;
        Map<String, Object> extraParams = null;
        if (eventFlag.compareTo(AdEventFlag.TRACK_START) >= 0
                && eventFlag.compareTo(AdEventFlag.TRACK_END) <= 0) {
            eventName = lsd.huren("");
        } else if (eventFlag.compareTo(AdEventFlag.STATE_START) >= 0
                && eventFlag.compareTo(AdEventFlag.STATE_END) <= 0) {
            eventName = lsd.huren("");
        } else if (eventFlag.compareTo(AdEventFlag.ACTION_START) >= 0
                && eventFlag.compareTo(AdEventFlag.ACTION_END) <= 0) {
            extraParams = adUnit.getExtraParams(String.valueOf(eventDetails.get(ExtraKey.CLICK_URL)));
            if (extraParams.isEmpty() ||
                    extraParams.get(lsd.huren("")) == null) {
                extraParams.get(lsd.huren(""));
                return;
            }
            eventName = String.valueOf(extraParams.get(lsd.huren("")));
        } else {
            return;
        }

        EventPayload payload = new EventPayload(adUnit);
        payload.eventCode = eventFlag.code;
        payload.eventLabel = eventFlag.label;
        if (extraParams != null && !extraParams.isEmpty()) {
            payload.extraData = new HashMap<>();
            payload.extraData.putAll(extraParams);
        }

        try {
            Object retryCountObj = eventDetails.get(ExtraKey.RETRY_COUNT);
            payload.retryCount = retryCountObj == null ? 0 :
                    (retryCountObj instanceof Integer ? (int) retryCountObj :
                            Integer.parseInt(String.valueOf(retryCountObj)));
            Object playDurationObj = eventDetails.get(ExtraKey.PLAY_DURATION);
            payload.playDuration = playDurationObj == null ? 0 :
                    (playDurationObj instanceof Integer ? (int) playDurationObj :
                            Integer.parseInt(String.valueOf(playDurationObj)));
            String clickUrl = (String) eventDetails.get(ExtraKey.CLICK_URL);
            if (!WebViewUtils.isBlank(clickUrl)) {
                Uri clickThroughUri = Uri.parse(clickUrl);
                payload.cid = lsd.huren("") + clickThroughUri.getQueryParameter(
                        lsd.huren("")) +
                        lsd.huren("");
                if (!TextUtils.isEmpty(eventFlag.label)) {
                    payload.cid += lsd.huren("") + clickUrl +
                            lsd.huren("");
                }
            }
        } catch (Exception e) {
            SdkLog.logErrorDetailed(lsd.huren(""),
                    lsd.huren(""), e);
        }
        payload.contentId = adInfo.getSourceId();
        payload.channelId = adInfo.getDspName();
        payload.adPlatformId = adUnit.getUrl();
        putStringEvent(adInfo.getAdId() & 0xfffff000, eventName, payload);
    }

    /**
     * Builds the report JSON for the named events cached under the given key.
     *
     * @param key masked ad id
     * @return finalized report json string, or an empty string
     */
    private String buildStringEventsJson(int key) {
        String eventsJson = "";
        try {
            Map<String, List<EventPayload>> eventsNameMap = stringEvents.get(key);
            if (eventsNameMap == null || eventsNameMap.isEmpty()) {
                return eventsJson;
            }
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();
            Iterator<String> namesIterator = eventsNameMap.keySet().iterator();
            EventPayload eventPayload = null;
            while (namesIterator.hasNext()) {
                String name = namesIterator.next();
                List<EventPayload> entryEventPayloads = eventsNameMap.get(name);
                if (entryEventPayloads == null || entryEventPayloads.isEmpty()) {
                    continue;
                }
                jsonStringer.key(name).array();
                // Iterate over the EventPayload list for a given name
                for (EventPayload ep : entryEventPayloads) {
                    eventPayload = ep;
                    jsonStringer.object();
                    // Event codes
                    jsonStringer.key(lsd.huren("")).array();
                    jsonStringer.value(eventPayload.eventCode);
                    jsonStringer.endArray();
                    // RetryCount
                    jsonStringer.key(lsd.huren("")).value(eventPayload.retryCount);
                    // PlayDuration
                    jsonStringer.key(lsd.huren("")).value(eventPayload.playDuration);
                    CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.eventLabel);
                    CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.pageUrl);
                    CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.contentId);
                    CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.adPlatformId);
                    CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.cid);
                    CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.channelId);
                    CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.extraQuery);
                    if (eventPayload.extraData == null) {
                        jsonStringer.endObject();
                        continue;
                    }
                    Iterator<Map.Entry<String, Object>> iterator =
                            eventPayload.extraData.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        if (!lsd.huren("").equals(entry.getKey())
                                && entry.getValue() != null) {
                            jsonStringer.key(entry.getKey()).value(entry.getValue());
                        }
                    }
                    jsonStringer.endObject();
                }
                jsonStringer.endArray();
            }
            if (eventPayload != null) {
                eventPayload.writeJson(jsonStringer);
                eventsJson = jsonStringer.endObject().toString();
            } else {
                jsonStringer.endObject();
            }
        } catch (JSONException e) {
            // A report that cannot be built is dropped
        }
        return eventsJson;
    }

    /**
     * Queues a named event built from an event type and a callback result.
     *
     * @param eventFlag event flag identifier
     * @param eventInfo event type data
     * @param callbackResult event callback result
     * @param adUnit ad unit for cache
     */
    public void cacheAdEvent(@NonNull AdEventFlag eventFlag,
                             @NonNull AdEventInfo eventInfo,
                             @NonNull CallbackResult callbackResult,
                             @NonNull AdUnit adUnit) {
        if (adUnit == null) {
            return;
        }
        // Prepare new event payload
        EventPayload eventPayload = new EventPayload(adUnit);
        eventPayload.eventCode = eventFlag.code;
        eventPayload.eventLabel = eventFlag.label;
        eventPayload.adPlatformId = adUnit.getUrl();
        eventPayload.pageUrl = CommonUtils.urlEncode(eventInfo.reason);
        eventPayload.playDuration = callbackResult.costTime;
        eventPayload.retryCount = callbackResult.retryCount;
        eventPayload.extraQuery = CommonUtils.buildQueryStringWith(eventInfo.extras,
                lsd.huren(""),
                lsd.huren(""), true);
        String channelId = lsd.huren("")
                + eventInfo.codeId + lsd.huren("")
                + eventInfo.platform.getValue() + lsd.huren("") +
                eventInfo.codeId + lsd.huren("");
        channelId += (AdPlatform.PRIMARY.equals(eventInfo.platform)
                ? lsd.huren("") : lsd.huren("")) + lsd.huren("")
                + eventInfo.message;
        eventPayload.channelId = channelId;

        eventPayload.cid = lsd.huren("")
                + eventInfo.bidTraceId + lsd.huren("")
                + (SimulatorDetector.getInstance().isSimulatorDetected()
                ? lsd.huren("") : lsd.huren("")) +
                adUnit.getFinalUrl();

        putStringEvent(adUnit.getPosition(), lsd.huren(""),
                eventPayload);
    }

    /**
     * Queues a status event for the given ad.
     *
     * @param adInfo ad to report
     * @param elapseTime elapsed time
     * @param status message reported when {@code isReady} is false
     * @param code code reported when {@code isReady} is false
     * @param isReady selects the success or failure form of the report
     */
    public void reportStatus(AdInfo adInfo, long elapseTime, String status,
                             int code, boolean isReady) {
        if (adInfo != null) {
            Map<String, String> params = new HashMap<>();
            if (!isReady) {
                String errorMsg = lsd.huren("") + code
                    + lsd.huren("") + CommonUtils.urlEncode(status);
                params.put(lsd.huren(""), errorMsg);
            }
            String statusParam = lsd.huren("") + adInfo.getAdId()
                    + lsd.huren("") + adInfo.getSlotCode()
                    + lsd.huren("") + elapseTime
                    + (isReady ? lsd.huren("") : lsd.huren(""));
            params.put(lsd.huren(""), statusParam);
            EventCache.getInstance().queuePendingEvent(AdEventFlag.LOAD_STATUS, adInfo, params);
        }
    }

    /**
     * Report pending events.
     */
    private synchronized void flushPendingEvents() {
        if (pendingEvents.isEmpty()) {
            return;
        }

        try {
            for (Integer key : pendingEvents.keySet()) {
                String eventJson = buildEventsJson(pendingEvents.get(key));
                sendReport(eventJson);
            }
        } catch (Exception e) {
            SdkLog.logErrorDetailed(lsd.huren(""),
                lsd.huren(""), e);
        }
        pendingEvents.clear();
    }

    /**
     * Flush typed events in the cache, one report per masked ad id.
     *
     * <p>Method to submit typed events to server in a thread-safe manner.</p>
     */
    private synchronized void flushTypedEvents() {
        if (typedEvents.isEmpty()) {
            return;
        }
        Iterator<Integer> iterator = typedEvents.keySet().iterator();
        // Iterate through event type keys
        while (iterator.hasNext()) {
            // Look up EventPayload map for a given type
            int key = iterator.next();
            String eventsJson = "";
            try {
                Map<Integer, List<EventPayload>> entryEventPayloads = typedEvents
                        .get(key);
                if (entryEventPayloads != null && !entryEventPayloads.isEmpty()) {
                    // Prepare outer JSON object
                    JSONStringer jsonStringer = new JSONStringer();
                    jsonStringer.object().key(lsd.huren(""));
                    jsonStringer.array();

                    EventPayload eventPayload = null;
                    Iterator<Integer> secondaryKeysIterator = entryEventPayloads
                            .keySet().iterator();
                    // Iterate over the EventPayload list for a given type
                    while (secondaryKeysIterator.hasNext()) {
                        int secondaryKey = secondaryKeysIterator.next();
                        List<EventPayload> eventPayloads = entryEventPayloads
                                .get(secondaryKey);
                        if (eventPayloads == null || eventPayloads.isEmpty()) {
                            continue;
                        }
                        // Prepare per-type JSON
                        jsonStringer.object();

                        // Event codes
                        jsonStringer.key(lsd.huren("")).array();
                        for (EventPayload payload : eventPayloads) {
                            jsonStringer.value(payload.eventCode);
                        }
                        jsonStringer.endArray();

                        eventPayload = eventPayloads.get(0);
                        // PageIndex
                        jsonStringer.key(lsd.huren("")).value(eventPayload.pageIndex);
                        jsonStringer.key(lsd.huren("")).value(eventPayload.albumId);
                        jsonStringer.key(lsd.huren("")).value(eventPayload.tvId);
                        jsonStringer.key(lsd.huren("")).value(eventPayload.timestamp);
                        CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.cid);
                        CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.vid);
                        CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.adPlatformId);
                        CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.requestId);
                        CommonUtils.putJsonIfPresent(jsonStringer, lsd.huren(""), eventPayload.channelId);
                        jsonStringer.endObject();
                    }
                    jsonStringer.endArray();

                    if (eventPayload != null) {
                        eventPayload.writeJson(jsonStringer);
                        eventsJson = jsonStringer.endObject().toString();
                    } else {
                        jsonStringer.endObject();
                    }
                }
            } catch (JSONException e) {
                SdkLog.logErrorDetailed(lsd.huren(""),
                    lsd.huren(""), e);
            }
            sendReport(eventsJson);
        }
        typedEvents.clear();
        typedEventCount = 1;
    }

    /**
     * Reports the OS version and package name immediately.
     */
    public void reportDeviceInfo(@NonNull AdEventFlag eventFlag) {
        EventPayload payload = new EventPayload(null);
        payload.eventCode = eventFlag.code;
        payload.eventLabel = eventFlag.label;
        Map<String, String> params = new HashMap<>();
        params.put(lsd.huren(""), Build.VERSION.RELEASE);
        params.put(lsd.huren(""),
            AppContext.getAppContext().getPackageName());
        payload.channelId = CommonUtils.buildQueryStringWith(params, lsd.huren(""),
            lsd.huren(""), true);
        payload.adPlatformId = CommonUtils.generateRequestId(lsd.huren("") + eventFlag.hashCode());
        List<EventPayload> eventPayloads = new ArrayList<>(1);
        eventPayloads.add(payload);
        String eventJson = buildEventsJson(eventPayloads);
        sendReport(eventJson);
    }

    /**
     * Adds a typed event to the cache and flushes when a limit is reached.
     *
     * @param eventFlag eventType
     * @param adInfo ad info holding event data
     */
    public void cacheTypedEvent(AdEventFlag eventFlag, @NonNull AdInfo adInfo) {
        AdUnit adUnit = adInfo.getSource();
        if (adUnit == null) {
            return;
        }
        EventPayload payload = new EventPayload(adUnit);
        payload.eventCode = eventFlag.code;
        payload.adPlatformId = adUnit.getUrl();
        payload.albumId = adInfo.getPageTitle();
        payload.tvId = adInfo.getTrackingId();
        payload.timestamp = adInfo.getTimestamp();
        payload.vid = adInfo.getName();
        payload.pageIndex = adInfo.getPointIndex();
        payload.cid = adInfo.buildTag(eventFlag);
        payload.requestId = adInfo.getLookupText();
        payload.channelId = adInfo.getDspName();
        int adId = adInfo.getAdId();
        synchronized (this) {
            int key = adId & 0xfffff000;
            Map<Integer, List<EventPayload>> entryEventPayloads = typedEvents
                    .get(key);
            if (entryEventPayloads == null) {
                entryEventPayloads = new HashMap<Integer, List<EventPayload>>();
                typedEvents.put(key, entryEventPayloads);
            }
            List<EventPayload> payloads = entryEventPayloads.get(adId);
            if (payloads == null) {
                payloads = new ArrayList<EventPayload>();
                entryEventPayloads.put(adId, payloads);
            }
            payloads.add(payload);
            String message = lsd.huren("") + payload.eventCode;
            typedEventCount++;
            flushIfFull();
        }
    }
}
