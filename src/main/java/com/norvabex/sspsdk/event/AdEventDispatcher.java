package com.norvabex.sspsdk.event;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.ad.info.AdGroup;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.preload.PreloadConfig;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.AdPlatform;
import com.norvabex.sspsdk.constant.AdStyle;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.executor.ThreadManager;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.download.DownloadRecord;
import com.norvabex.sspsdk.download.RecordDao;
import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.CommonUtils;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import unnamed.lsd;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdEventDispatcher {
    private static volatile AdEventDispatcher instance = null;

    private AdEventDispatcher() {
    }

    public static AdEventDispatcher getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (AdEventDispatcher.class) {
            if (instance == null) {
                instance = new AdEventDispatcher();
            }
            return instance;
        }
    }

    /**
     * Dispatch impression event.
     */
    private void dispatchImpression(@NonNull final AdInfo adInfo) {
        if (adInfo.markEventType(AdEventType.IMPRESSION)) {
            adInfo.getAttributeString(ExtraKey.IMPRESSION_URL);
            adInfo.getAttributeString(ExtraKey.LINEAR_CREATIVE_ID);
            TrackingReporter.getInstance().reportAll(AdEventType.IMPRESSION, adInfo);
            if (adInfo.isInteractive()) {
                ThreadManager.getCpuPool().execute(new GlobalDataSaver(adInfo));
            }
            notifyRelatedAds(adInfo, 0);
            FeedbackManager.getInstance().report(adInfo, EventType.IMPRESSION, null);
        }
    }

    public void reportProgress(@NonNull final AdInfo adInfo, final int progress) {
        adInfo.setCounter(progress);
        ThreadManager.getLimitedPool().execute(new Runnable() {
            @Override
            public void run() {
                int duration = adInfo.getDuration();
                if (progress > duration / 4) {
                    dispatchEvent(adInfo, EventType.FIRST_QUARTILE, null);
                }
                if (progress > duration / 2) {
                    dispatchEvent(adInfo, EventType.MIDPOINT, null);
                }
                if (progress > duration * 3 / 4) {
                    dispatchEvent(adInfo, EventType.THIRD_QUARTILE, null);
                }
                int countdown = adInfo.getTimeout();
                if (countdown >= 0 && progress >= countdown) {
                    dispatchEvent(adInfo, EventType.TRUE_VIEW, null);
                }
            }
        });
    }

    public void reportEvent(@NonNull final AdInfo adInfo, final EventType eventType, final Map<String, String> params) {
        // cases are EventType ordinals
        switch (eventType.ordinal()) {
            case 0:
                EventCache.getInstance().cacheStringEventWithParams(AdEventFlag.REQUEST, adInfo, params);
                break;
            case 1:
                EventCache.getInstance().cacheStringEventWithParams(AdEventFlag.RESPONSE, adInfo, params);
                break;
            case 5:
                EventCache.getInstance().cacheStringEventWithParams(AdEventFlag.RENDER_SUCCESS, adInfo, params);
                break;
            case 6:
                EventCache.getInstance().cacheStringEventWithParams(AdEventFlag.RENDER_FAILURE, adInfo, params);
                break;
            default:
                break;
        }
        FeedbackManager.getInstance().report(adInfo, eventType, null);
    }

    public void reportEventForId(String materialId, @NonNull final String adJson, final EventType eventType, final Map<ExtraKey, Object> params) {
        // cases are EventType ordinals
        switch (eventType.ordinal()) {
            case 30:
                TrackingReporter.getInstance().dispatchEvents(AdEventType.LEARN_MORE, adJson, params);
                break;
            case 31:
                TrackingReporter.getInstance().dispatchEvents(AdEventType.CONTINUE_PLAY, adJson, params);
                break;
            case 32:
                TrackingReporter.getInstance().dispatchEvents(AdEventType.CLOSE_AD, adJson, params);
                break;
            default:
                break;
        }
        FeedbackManager.getInstance().reportForMaterial(materialId, eventType, params);
    }

    private void handleCompletion(@NonNull final AdInfo adInfo) {
        if (adInfo.markEventType(AdEventType.COMPLETE)) {
            TrackingReporter.getInstance().reportAll(AdEventType.COMPLETE, adInfo);
        }
        if (adInfo.markFlag(AdEventFlag.COMPLETE)) {
            EventCache.getInstance().cacheTypedEvent(AdEventFlag.COMPLETE, adInfo);
            FeedbackManager.getInstance().report(adInfo, EventType.COMPLETE, null);
        }
        if (AdPlatform.BIDDING.equals(adInfo.getPlatform())) {
            notifyRelatedAds(adInfo, 1);
        }
    }

    public void dispatchEvent(@NonNull AdInfo adInfo, final EventType eventType, Map<ExtraKey, Object> params) {
        if (adInfo == null) {
            return;
        }
        if (params != null) {
            adInfo.putAttributes(params);
        }

        // cases are EventType ordinals
        switch (eventType.ordinal()) {
            case 11:
                dispatchImpression(adInfo);
                break;
            case 12:
                if (AdPlatform.BIDDING.equals(adInfo.getPlatform())) {
                    dispatchImpression(adInfo);
                }
                if (adInfo.markEventType(AdEventType.START)) {
                    TrackingReporter.getInstance().reportAll(AdEventType.START, adInfo);
                }
                if (adInfo.markFlag(AdEventFlag.START)) {
                    EventCache.getInstance().cacheTypedEvent(AdEventFlag.START, adInfo);
                    FeedbackManager.getInstance().report(adInfo, EventType.START, null);
                }
                break;
            case 13:
                if (adInfo.markEventType(AdEventType.FIRST_QUARTILE)) {
                    TrackingReporter.getInstance().reportAll(AdEventType.FIRST_QUARTILE, adInfo);
                }
                if (adInfo.markFlag(AdEventFlag.FIRST_QUARTILE)) {
                    EventCache.getInstance().cacheTypedEvent(AdEventFlag.FIRST_QUARTILE, adInfo);
                    FeedbackManager.getInstance().report(adInfo, EventType.FIRST_QUARTILE, null);
                }
                break;
            case 14:
                if (adInfo.markEventType(AdEventType.MIDPOINT)) {
                    TrackingReporter.getInstance().reportAll(AdEventType.MIDPOINT, adInfo);
                }
                if (adInfo.markFlag(AdEventFlag.MIDPOINT)) {
                    EventCache.getInstance().cacheTypedEvent(AdEventFlag.MIDPOINT, adInfo);
                    FeedbackManager.getInstance().report(adInfo, EventType.MIDPOINT, null);
                }
                break;
            case 15:
                if (adInfo.markEventType(AdEventType.THIRD_QUARTILE)) {
                    TrackingReporter.getInstance().reportAll(AdEventType.THIRD_QUARTILE, adInfo);
                }
                if (adInfo.markFlag(AdEventFlag.THIRD_QUARTILE)) {
                    EventCache.getInstance().cacheTypedEvent(AdEventFlag.THIRD_QUARTILE, adInfo);
                    FeedbackManager.getInstance().report(adInfo, EventType.THIRD_QUARTILE, null);
                }
                break;
            case 16:
                if (adInfo.getDuration() <= adInfo.getCounter() + 1000) {
                    handleCompletion(adInfo);
                }
                if (adInfo.markFlag(AdEventFlag.STOP)) {
                    adInfo.getCounter();
                    EventCache.getInstance().queuePendingEvent(AdEventFlag.STOP, adInfo, null);
                    FeedbackManager.getInstance().report(adInfo, EventType.STOP, null);
                }
                if (!AdPlatform.BIDDING.equals(adInfo.getPlatform())) {
                    adInfo.resetMask();
                }
                EventCache.getInstance().flushAll();
                break;

            case 17:
                handleCompletion(adInfo);
                break;
            case 18:
                if (adInfo.markEventType(AdEventType.TRUE_VIEW)) {
                    adInfo.setAttribute(ExtraKey.TRIGGER_TYPE, 1);
                    TrackingReporter.getInstance().reportAll(AdEventType.TRUE_VIEW, adInfo);
                    FeedbackManager.getInstance().report(adInfo, EventType.TRUE_VIEW, null);
                }
                break;
            case 20: {
                ActionType actionType = adInfo.getActionType();
                if (actionType == null || actionType.getCode() == 0 || AdStyle.NON_CLICKABLE.equals(adInfo.getStyle())) {
                    break;
                }

                // Ignore clicks within 500 ms of the previous one.
                long now = System.currentTimeMillis();
                if (now - adInfo.getLatency() <= 500) {
                    break;
                }
                adInfo.setLatency(now);
                adInfo.nextRequestIndex();
                if (actionType.isLandingPage()) {
                    TrackingReporter.getInstance().reportAll(AdEventType.LANDING_CLICK, adInfo);
                } else if (actionType.isExternalLink()) {
                    EventCache.getInstance().queuePendingEvent(AdEventFlag.CLICK, adInfo, null);
                } else if (ActionType.OPEN_APP.equals(actionType) || ActionType.DOWNLOAD_APP.equals(actionType)) {
                    if (AdPlatform.EXTERNAL.equals(adInfo.getPlatform()) || AdPlatform.PARTNER.equals(adInfo.getPlatform())) {
                        EventCache.getInstance().queuePendingEvent(AdEventFlag.PARTNER_CLICK, adInfo, null);
                    } else {
                        TrackingReporter.getInstance().reportAll(AdEventType.CLICK, adInfo);
                    }
                }
                FeedbackManager.getInstance().report(adInfo, EventType.CLICK, null);

                    if (adInfo.isNativeMaterial() && actionType.countsAsView()) {
                        if (adInfo.markEventType(AdEventType.TRUE_VIEW)) {
                            adInfo.setAttribute(ExtraKey.TRIGGER_TYPE, CommonUtils.resolveTypeCode(actionType));
                            TrackingReporter.getInstance().reportAll(AdEventType.TRUE_VIEW, adInfo);
                            FeedbackManager.getInstance().report(adInfo, EventType.TRUE_VIEW, null);
                        }
                        break;
                    }
                    adInfo.isNativeMaterial();
                break;
            }
            case 21:
                if (adInfo.markEventType(AdEventType.CLICK)) {
                    TrackingReporter.getInstance().reportAll(AdEventType.CLICK, adInfo);
                    FeedbackManager.getInstance().report(adInfo, EventType.WEB_CLICK, null);
                }
                EventCache.getInstance().flushAll();
                break;

            case 24:
                if (adInfo.markEventType(AdEventType.FEEDBACK_CLOSE)) {
                    TrackingReporter.getInstance().reportAll(AdEventType.FEEDBACK_CLOSE, adInfo);
                    FeedbackManager.getInstance().report(adInfo, EventType.FEEDBACK_CLOSE, null);
                }
                break;

            case 25:
                if (adInfo.markEventType(AdEventType.FEEDBACK_SUBMIT)) {
                    TrackingReporter.getInstance().reportAll(AdEventType.FEEDBACK_SUBMIT, adInfo);
                    EventCache.getInstance().cacheTypedEvent(AdEventFlag.FEEDBACK_SUBMIT, adInfo);
                    FeedbackManager.getInstance().report(adInfo, EventType.FEEDBACK_SUBMIT, null);
                }
                break;
            default:
                break;
        }

        int priority = adInfo.getPriority();
        if (!PreloadConfig.isEnabled()) {
            return;
        }

        int priorityFlag = 0;
        if (priority == 0 && eventType == EventType.IMPRESSION) {
            priorityFlag = 0;
        } else if (priority == 5 && eventType == EventType.CLICK) {
            priorityFlag = 5;
        } else {
            return;
        }

        if (AdStyle.CACHEABLE.equals(adInfo.getStyle())) {
            final String json = adInfo.toJsonString();
            if (!TextUtils.isEmpty(json)) {
                JSONObject infoJson = adInfo.getInfoJson();
                String url = infoJson.optString(lsd.huren(""));
                if (!TextUtils.isEmpty(url) && !WebViewUtils.isCachedUrl(url)) {
                    Context context = AppContext.getAppContext();
                    DownloadRecord downloadRecord = RecordDao.getInstance(context).findByKey(url);
                    if (null == downloadRecord) {
                        RecordDao.getInstance(context).insert(new DownloadRecord.DownloadRecordBuilder()
                                .setSalt(url)
                                .setUrl(adInfo.getPageTitle())
                                .setNameFromJson(json)
                                .setWeight(priorityFlag)
                                .build());
                    } else {
                        RecordDao.getInstance(context).update(new DownloadRecord.DownloadRecordBuilder()
                                .setNameFromJson(json).build());
                    }
                }
            }
        }
    }

    private void notifyRelatedAds(@NonNull AdInfo adInfo, @IntRange(from = 0, to = 1) int completion) {
        EventCache.getInstance().reportEvent(adInfo.getSource());

        // Notify items with the same source id to report impression.
        String sid = adInfo.getSourceId();
        List<AdInfo> items = adInfo.getSiblings();
        if (items == null) {
            return;
        }

        boolean isLastPrice = false;
        boolean notifyBrother = false;
        boolean notifyElder = false;
        AdGroup group = adInfo.getAdGroup();
        if (AdPlatform.BIDDING.equals(adInfo.getPlatform())) {
            notifyBrother = true;
            if (group.isLastPrice(adInfo.getAdLevel()) && completion == 1) {
                isLastPrice = true;
            }
        } else if (AdPlatform.WATERFALL.equals(adInfo.getPlatform())) {
            notifyElder = true;
            if (group.isLastPrice(adInfo.getAdLevel())) {
                isLastPrice = true;
            }
        }

        int colon = -1;

        String sidSeparator = lsd.huren("");
        if (sid != null) {
            colon = sid.indexOf(sidSeparator);
            if (-1 != colon) {
                sid = sid.substring(0, colon);
            }
        }

        for (AdInfo item : items) {
            String itemSid = item.getSourceId();

            String itemSidSeparator = lsd.huren("");
            if (itemSid != null) {
                colon = itemSid.indexOf(itemSidSeparator);
                if (-1 != colon) {
                    itemSid = itemSid.substring(0, colon);
                }
            }

            if (sid != null && !sid.equals(itemSid) && !isLastPrice
                    && (!notifyBrother || sid.compareTo(itemSid) <= 0)
                    && (!notifyElder || sid.compareTo(itemSid) <= 0)) {
                continue;
            }
            if (item.markEventType(AdEventType.IMPRESSION)) {
                TrackingReporter.getInstance().reportAll(AdEventType.IMPRESSION, item);
            }
        }
    }

    public void onAdEvent(@NonNull AdInfo adInfo) {
        notifyRelatedAds(adInfo, 0);
    }
}
