package com.norvabex.sspsdk.ad.info;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.ads.SdkConfig;
import com.norvabex.sspsdk.event.AdEventFlag;
import com.norvabex.sspsdk.event.AdEventType;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.AdPlatform;
import com.norvabex.sspsdk.constant.AdStyle;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.constant.RenderType;
import com.norvabex.sspsdk.appcache.SimulatorDetector;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.SdkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import unnamed.lsd;

/**
 * AdInfo
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdInfo {

    private String sourceId;
    private String adExtra;
    private JSONObject extraData;
    private String cachedJson;
    private JSONObject ext;
    private String styleLink;
    private String pageId;
    private String landingUrl;
    private int displayType;
    private int waitTime;
    private int waitCount;
    private int[] slotIds;
    private int pointIndex;
    private String openTarget;
    private String dspName;
    private Map<String, Object> extraParams;
    public int adCode;
    public int cacheState;
    public String imageUrl;
    public String videoUrl;
    public String playerInfo;
    public String trackingId;
    private int adCount;
    public int extraMode;
    public int extraTimeout;
    private String slotCode;
    private String landingText;
    private String lookupKey;
    private String backupContent;
    private String name;
    private String pageTitle;

    private AdGroup group = null;
    private RenderType renderType = RenderType.DEFAULT;
    private AdStyle style = AdStyle.DEFAULT;
    private AdPlatform platform = AdPlatform.DEFAULT;

    /**
     * Ad resource can be auto played or not.
     */
    private boolean autoPlay = true;

    private boolean decrypted = false;
    private int adId = 0;
    private int adLevel = 0;
    private int adStatus = 0;
    private int duration = 0;

    /**
     * Custom playback timeout for video resources.
     * The default value is -1, which means no custom timeout is set.
     */
    private int customTimeout = -1;

    private int showDelay = 0;
    private int defaultTimeout = 5000;
    private int minTimeout = 0;
    private int delayMs = 0;
    private long timestamp = 0L;
    private int pageSize = 0;
    private AtomicInteger counter = new AtomicInteger(0);
    private int requestCount = 0;
    private int flagType = 0;
    private int flagValue = 0;
    private long reportedMask = 0L;
    private long reportedFlags = 0L;
    private long latency = 0L;
    private String materialType = "";
    private String deepLink = "";
    private String extraInfo = "";
    private String rawJson = "";
    private final Map<String, AdModule> sourceModules = new HashMap<>();
    private String content = "";
    private JSONObject infoJson = null;
    private final Map<ExtraKey, Object> attributes = new ConcurrentHashMap<>();
    private int adType = 0;
    private int subType = 0;
    private String appName = "";
    private String appImage = "";
    private String errorMsg = "";
    private String extraTitle = "";
    private String counterTitle = "";
    private String finishTitle = "";
    private boolean enabled = !SdkConfig.isDisabled();

    // Switch to start loops on image or video.
    public int loopFlag = 0;

    // Switch to enable clicks on image or video.
    public int lockFlag = 0;

    // Switch to enable autoplay on video.
    public int autoPlayFlag = 1;
    public int adMode = 0;
    public int sourceKind = 0;
    public int viewCount = 0;

    private String pageUrl = "";
    private final Map<String, String> params = new HashMap<>();
    private String priceValue = "";
    private long expireTime = Long.MAX_VALUE;

    /** Interactive ad. */
    private int interactionType = 0;

    private int flag = 0;
    private int[] prefetchIds;

    public AdInfo(int adId, @NonNull AdGroup group, boolean autoPlay, int[] prefetchIds) {
        this.adId = adId;
        this.group = group;
        this.autoPlay = autoPlay;
        this.prefetchIds = prefetchIds;
        AdUnit unit = group.getUnit();
        if (unit != null) {
            platform = unit.getStatus();
        }
    }

    // Seed used for the pseudo-random values below.
    private String getSeedName() {
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }
        return name;
    }

    public AdStyle getStyle() {
        return style;
    }

    public boolean isInFinalStatus() {
        return adStatus == 4 || adStatus == 8 || adStatus == 7 || adStatus == 5;
    }

    public String getStyleLink() {
        return styleLink;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getRequestCount() {
        return requestCount;
    }

    /**
     * @return Returns {@code true} if it is interactive ad.
     */
    public boolean isInteractive() {
        return interactionType == 1 || interactionType == 2;
    }

    @NonNull
    public String getCounterTitle() {
        return counterTitle;
    }

    public boolean isNativeMaterial() {
        return lsd.huren("").equals(materialType) || RenderType.EXTENDED.equals(renderType);
    }

    @NonNull
    public String getResolvedContent() {
        if (decrypted) {
            return infoJson.optString(lsd.huren(""));
        }
        return content;
    }

    public boolean isSpecialCode() {
        return AdStyle.BLANK.equals(style) && adCode == 3014;
    }

    public String getName() {
        return name;
    }

    public boolean hasContent() {
        return decrypted && !TextUtils.isEmpty(content);
    }

    @NonNull
    public JSONObject getInfoJson() {
        return infoJson == null ? new JSONObject() : infoJson;
    }

    /**
     * @return Returns {@code true} if ad has not expired
     */
    public boolean isNotExpired() {
        return expireTime >= System.currentTimeMillis();
    }

    public int getDisplayType() {
        return displayType;
    }

    public boolean isExtraReady() {
        return flagType == 1 && extraData != null;
    }

    @NonNull
    public String getContent() {
        return content;
    }

    public boolean isReported() {
        return flagValue == 1;
    }

    public RenderType getRenderType() {
        return renderType;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isFlagged() {
        return flag == 1;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getDspName() {
        return dspName;
    }

    public int getDuration() {
        return duration;
    }

    /** The ad's cache priority: 0 caches its creative on impression, 5 on click. */
    public int getPriority() {
        return cacheState;
    }

    public List<AdInfo> getSiblings() {
        return group.groupItems;
    }

    @NonNull
    public String getExtraTitle() {
        return extraTitle;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getDelayMs() {
        return delayMs;
    }

    public int getSourceKind() {
        return sourceKind;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public int getAdCount() {
        return adCount;
    }

    @NonNull
    public String getErrorMsg() {
        return errorMsg;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public synchronized long getLatency() {
        return latency;
    }

    @NonNull
    public String getDeepLink() {
        return deepLink;
    }

    public int getAdLevel() {
        return adLevel;
    }

    /**
     * put ad source module config
     */
    public void putModuleConfig(@NonNull JSONObject adSlot, Map<String, Object> adSource) {
        sourceId = adSlot.optString(lsd.huren(""));
        RequestBuilder builder = new RequestBuilder();
        builder.keys.add(AdEventType.EventTypeGroup.getDefault());
        builder.params = CommonUtils.jsonToMap(adSlot);
        builder.params.putAll(adSource);
        sourceModules.put(lsd.huren(""), builder);
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public synchronized boolean markFlag(AdEventFlag flag) {
        long mask = this.reportedMask;
        int index = flag.index;
        boolean result = (1L << index & mask) == 0L;
        this.reportedMask = mask | 1L << index;
        return result;
    }

    public int getAdStatus() {
        return adStatus;
    }

    /**
     * @param eventType which event was reported
     * @return Returns {@code true} if the event was not reported before.
     */
    public synchronized boolean markEventType(AdEventType eventType) {
        boolean result = (reportedFlags & eventType.getMask()) == 0L;
        reportedFlags |= eventType.getMask();
        return result;
    }

    public String getPlayerInfo() {
        return playerInfo;
    }

    public int getAdId() {
        return adId;
    }

    /**
     * Get ad temporary counter for loop scene.
     *
     * @return counter value
     */
    public int getCounter() {
        return counter.get();
    }

    @NonNull
    public String buildKey() {
        String prefix = group.getCount() + lsd.huren("") + timestamp + lsd.huren("") + pageTitle
                + lsd.huren("") + name + lsd.huren("");
        return prefix + (!WebViewUtils.isEmpty(materialType) ? materialType : adExtra);
    }

    public Map<ExtraKey, Object> getAttributes() {
        return attributes;
    }

    public String buildSignature() {
        return lsd.huren("") + group.getMessage() + lsd.huren("") + platform.getCode()
                + lsd.huren("") + extraInfo;
    }

    public int getAdTypeCode() {
        if (subType == 6 && WebViewUtils.isNotEmpty(pageId)) {
            return subType;
        }
        return adType <= 1 ? adType + 1 : adType;
    }

    @Nullable
    public AdUnit getSource() {
        if (group != null) {
            return group.unit;
        }
        return null;
    }

    public String getExtraStatus() {
        return getInfoJson().optString(lsd.huren(""));
    }

    /**
     * Creates splash ad spec.
     */
    @NonNull
    public String buildIdList() {
        String prefix = group.getCount() + lsd.huren("") + sourceId.replaceAll(lsd.huren(""), "")
                + lsd.huren("");
        List<String> list = new ArrayList<>();
        List<AdInfo> candidates = group.items;
        if (candidates != null && !candidates.isEmpty()) {
            for (AdInfo info : candidates) {
                list.add(info.sourceId.replaceAll(lsd.huren(""), ""));
            }
        }
        return prefix + CommonUtils.joinStrings(list, lsd.huren(""));
    }

    public int getLoopFlag() {
        return loopFlag;
    }

    /**
     * Get cached json of ad info.
     *
     * @return json
     */
    @NonNull
    public String toJsonString() {
        if (!WebViewUtils.isEmpty(cachedJson)) {
            return cachedJson;
        }
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object();
            if (!TextUtils.isEmpty(pageUrl)) {
                stringer.key(lsd.huren("")).value(pageUrl);
            }
            if (isInteractive()) {
                stringer.key(lsd.huren("")).value(trackingId);
                stringer.key(lsd.huren("")).value(interactionType == 1 ? imageUrl : videoUrl);
                AdEventType interact = AdEventType.INTERACT;
                stringer.key(interact.getKey()).value(buildExtraMap(interact));
            } else {
                stringer.key(lsd.huren("")).value(adType);
                stringer.key(lsd.huren("")).value(subType);
                stringer.key(lsd.huren("")).value(pageId);
                stringer.key(lsd.huren("")).value(landingUrl);
                stringer.key(lsd.huren(""));
                JSONObject countJson = new JSONObject();
                try {
                    countJson.put(lsd.huren(""), String.valueOf(adCount));
                } catch (JSONException ex) {
                    SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), ex);
                }
                stringer.value(countJson);
                AdEventType show = AdEventType.SHOW;
                stringer.key(show.getKey()).value(buildExtraMap(show));
                AdEventType click = AdEventType.CLICK;
                stringer.key(click.getKey()).value(buildExtraMap(click));
                AdEventType close = AdEventType.CLOSE;
                stringer.key(close.getKey()).value(buildExtraMap(close));
            }
            stringer.endObject();
            cachedJson = stringer.toString();
            return cachedJson;
        } catch (Exception ex) {
            SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), ex);
        }
        return "";
    }

    public int getWaitTime() {
        return waitTime;
    }

    public AdPlatform getPlatform() {
        return platform;
    }

    public String getFinishTitle() {
        return finishTitle;
    }

    public String getSlotCode() {
        return slotCode;
    }

    public int getReserved() {
        if (group != null) {
        }
        return 0;
    }

    public String getLookupText() {
        if (adStatus == 7) {
            AdUnit unit = getSource();
            if (unit != null) {
                return unit.getLink(lookupKey);
            }
            return "";
        }
        return landingText;
    }

    public int getShowDelay() {
        return showDelay;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public AdGroup getAdGroup() {
        return group;
    }

    public int computeDelay() {
        return randomBase() / 100 * (new Random(getSeedName().hashCode()).nextInt(14) + 5);
    }

    public String getMaterialType() {
        return materialType;
    }

    @Nullable
    public JSONObject getExtraData() {
        return extraData;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int randomBase() {
        return new Random(getSeedName().hashCode()).nextInt(999) * 10000 + 10;
    }

    /**
     * Milliseconds the ad plays: its duration, plus the delay of an extended ad.
     */
    public int getPlayDuration() {
        if (renderType == RenderType.EXTENDED) {
            return duration + delayMs;
        }
        return duration;
    }

    @NonNull
    public String getAppImage() {
        return appImage;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    @NonNull
    public String getAppName() {
        return appName;
    }

    public int[] getPrefetchIds() {
        return prefetchIds;
    }

    public float randomScore() {
        return new Random(getSeedName().hashCode()).nextInt(5) / 10.0F + 4.5F;
    }

    public int getTimeout() {
        if (!AdPlatform.SPLASH.equals(platform) && customTimeout < 0) {
            if (requestCount > 0) {
                return minTimeout;
            }
            return defaultTimeout;
        }
        return customTimeout;
    }

    public String getOpenTarget() {
        return openTarget;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getLockFlag() {
        return lockFlag;
    }

    @Nullable
    public JSONObject getExt() {
        return ext;
    }

    public int getAutoPlayFlag() {
        return autoPlayFlag;
    }

    public int getExtraTimeout() {
        return extraTimeout;
    }

    @NonNull
    public String getPreferredContent() {
        if (!TextUtils.isEmpty(backupContent)) {
            return backupContent;
        }
        return content;
    }

    public int getExtraMode() {
        return extraMode;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int[] getSlotIds() {
        return slotIds;
    }

    @NonNull
    public String resolveTitle() {
        JSONObject json = infoJson;
        String title;
        String result;
        if (json != null) {
            title = json.optString(lsd.huren(""));
            if (AdStyle.VIDEO.equals(style)
                    && WebViewUtils.isNotEmpty(infoJson.optString(lsd.huren("")))) {
                result = infoJson.optString(lsd.huren(""));
                if (TextUtils.isEmpty(result)) {
                    if (!TextUtils.isEmpty(appName)) {
                        result = lsd.huren("") + appName;
                    } else {
                        result = title;
                    }
                }
            } else {
                result = title;
            }
        } else {
            title = null;
            result = title;
        }
        return WebViewUtils.isEmpty(result)
                ? lsd.huren(AdStyle.IMAGE.equals(style) ? "" : "") : result;
    }

    public int getAdMode() {
        return adMode;
    }

    @Nullable
    public ActionType getActionType() {
        Object value = attributes.get(ExtraKey.ACTION_TYPE);
        if (value == null) {
            return null;
        }
        if (value instanceof ActionType) {
            return (ActionType) value;
        }
        return null;
    }

    public synchronized boolean hasFlag() {
        return (reportedFlags & AdEventType.EventTypeGroup.getMask()) != 0L;
    }

    public void setCounter(int counter) {
        this.counter.set(counter);
    }

    /**
     * Resets event mask for loop scene.
     */
    public synchronized void resetMask() {
        reportedMask = 0L;
    }

    @NonNull
    public String getRawJson() {
        return rawJson;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public Object getExtra(AdEventType type) {
        Map<String, Object> extraParams = this.extraParams;
        if (extraParams != null) {
            return extraParams.get(type.getKey());
        }
        return null;
    }

    public void parse(@NonNull JSONObject object) {
        this.adLevel = object.optInt(lsd.huren(""));
        sourceId = object.optString(lsd.huren(""));
        adStatus = object.optInt(lsd.huren(""));
        int renderValue = object.optInt(lsd.huren(""), 0);
        renderType = renderValue != 2 ? renderValue != 6 ? RenderType.DEFAULT : RenderType.EXTENDED
                : RenderType.STANDARD;
        name = object.optString(lsd.huren(""), "");
        materialType = object.optString(lsd.huren(""));
        adExtra = object.optString(lsd.huren(""));
        this.pageTitle = object.optString(lsd.huren(""), "");
        infoJson = object.optJSONObject(lsd.huren(""));
        this.delayMs = object.optInt(lsd.huren(""), 0) * 1000;
        displayType = object.optInt(lsd.huren(""), 1);
        lookupKey = object.optString(lsd.huren(""));
        priceValue = object.optString(lsd.huren(""), "");
        boolean contentFound;
        if (infoJson != null) {
            boolean encoded = infoJson.optInt(lsd.huren("")) == 1;
            String resolved;
            if (!AdPlatform.SPLASH.equals(platform) && !AdPlatform.ROLL.equals(platform)) {
                if (AdPlatform.REWARD.equals(platform)) {
                    if (TextUtils.equals(lsd.huren(""), getExtraStatus())) {
                        resolved = CommonUtils.resolveUrl(infoJson.optString(lsd.huren("")), encoded);
                        decrypted = true;
                        sourceKind = 3;
                    } else if (TextUtils.equals(lsd.huren(""), getExtraStatus())) {
                        resolved = infoJson.optString(lsd.huren(""));
                        sourceKind = 2;
                    } else {
                        resolved = "";
                    }
                } else if (lsd.huren("").equals(materialType)) {
                    resolved = infoJson.optString(lsd.huren(""));
                    sourceKind = displayType == 2 ? 2 : 0;
                } else if (lsd.huren("").equals(materialType)) {
                    resolved = CommonUtils.resolveUrl(infoJson.optString(lsd.huren("")), encoded);
                    backupContent = CommonUtils.resolveUrl(infoJson.optString(lsd.huren("")), encoded);
                    decrypted = true;
                    sourceKind = displayType == 2 ? 3 : 1;
                } else if (lsd.huren("").equals(materialType)) {
                    if (TextUtils.equals(lsd.huren(""), getExtraStatus())) {
                        resolved = infoJson.optString(lsd.huren(""));
                        sourceKind = displayType == 2 ? 2 : 0;
                    } else if (TextUtils.equals(lsd.huren(""), getExtraStatus())) {
                        resolved = CommonUtils.resolveUrl(infoJson.optString(lsd.huren("")), encoded);
                        decrypted = true;
                        sourceKind = displayType == 2 ? 3 : 1;
                    } else if (TextUtils.equals(lsd.huren(""), getExtraStatus())) {
                        resolved = infoJson.optString(lsd.huren(""));
                    } else {
                        resolved = "";
                    }
                } else if (lsd.huren("").equals(materialType)) {
                    resolved = infoJson.optString(lsd.huren(""));
                    sourceKind = 5;
                } else if (lsd.huren("").equals(materialType)) {
                    resolved = infoJson.optString(lsd.huren(""));
                } else {
                    resolved = "";
                }
            } else if (!lsd.huren("").equals(materialType)) {
                resolved = "";
            } else {
                resolved = CommonUtils.resolveUrl(infoJson.optString(lsd.huren("")), encoded);
                backupContent = CommonUtils.resolveUrl(infoJson.optString(lsd.huren("")), encoded);
                decrypted = true;
                sourceKind = displayType == 2 ? 3 : 1;
            }
            infoJson.toString();
            if (!TextUtils.isEmpty(resolved)) {
                content = resolved;
                contentFound = true;
            } else {
                contentFound = false;
            }
        } else {
            contentFound = false;
        }
        if (!contentFound && !isInFinalStatus()) {
            errorMsg = lsd.huren("");
            return;
        }
        extraInfo = object.optString(lsd.huren(""));
        deepLink = object.optString(lsd.huren(""), "");
        adType = object.optInt(lsd.huren(""), 0);
        subType = object.optInt(lsd.huren(""), 0);
        pageId = object.optString(lsd.huren(""));
        landingUrl = object.optString(lsd.huren(""));
        pageSize = object.optInt(lsd.huren(""));
        openTarget = object.optString(lsd.huren(""));
        dspName = object.optString(lsd.huren(""));
        timestamp = object.optLong(lsd.huren(""));
        landingText = object.optString(lsd.huren(""));
        slotCode = object.optString(lsd.huren(""));
        object.optInt(lsd.huren(""));
        interactionType = object.optInt(lsd.huren(""), 0);
        expireTime = System.currentTimeMillis() + object.optLong(lsd.huren(""), 600L) * 1000L;
        this.extraParams = CommonUtils.jsonToMap(object.optJSONObject(lsd.huren("")));
        ext = object.optJSONObject(lsd.huren(""));
        flagType = object.optInt(lsd.huren(""), 0);
        flagValue = object.optInt(lsd.huren(""), 0);
        waitTime = object.optInt(lsd.huren(""), platform == AdPlatform.BANNER ? 3 : 30);
        waitCount = object.optInt(lsd.huren(""), 10);
        if (waitCount < 0) {
            waitCount = 10;
        }
        JSONObject infoJson = getInfoJson();
        extraTitle = infoJson.optString(lsd.huren(""), "");
        counterTitle = infoJson.optString(lsd.huren(""), "");
        finishTitle = infoJson.optString(lsd.huren(""), "");
        pointIndex = object.optInt(lsd.huren(""), -1);
        adCode = object.optInt(lsd.huren(""));
        imageUrl = object.optString(lsd.huren(""));
        videoUrl = object.optString(lsd.huren(""));
        playerInfo = object.optString(lsd.huren(""));
        slotIds = CommonUtils.jsonToIntArray(object.optJSONArray(lsd.huren("")));
        prefetchIds = CommonUtils.jsonToIntArray(object.optJSONArray(lsd.huren("")));
        adMode = object.optInt(lsd.huren(""), 0);
        this.trackingId = object.optString(lsd.huren(""), "");
        extraMode = object.optInt(lsd.huren(""), 0);
        extraTimeout = object.optInt(lsd.huren(""), 2000);
        object.optInt(lsd.huren(""), 0);
        object.optInt(lsd.huren(""), 0);
        pageUrl = object.optString(lsd.huren(""), "");
        flag = object.optInt(lsd.huren(""), 0);
        if (!TextUtils.isEmpty(pageUrl) && !pageUrl.endsWith(lsd.huren(""))) {
            pageUrl = pageUrl + lsd.huren("");
        }
        object.optJSONObject(lsd.huren(""));
        appName = infoJson.optString(lsd.huren(""));
        if (WebViewUtils.isEmpty(appName)) {
            appName = infoJson.optString(lsd.huren(""));
        }
        appImage = infoJson.optString(lsd.huren(""));
        if (WebViewUtils.isEmpty(appImage)) {
            appImage = infoJson.optString(lsd.huren(""));
        }
        String nestedInfo = object.optString(lsd.huren(""), "");
        if (!TextUtils.isEmpty(nestedInfo)) {
            try {
                JSONObject nestedJson = new JSONObject(nestedInfo);
                loopFlag = nestedJson.optInt(lsd.huren(""), 0);
                lockFlag = nestedJson.optInt(lsd.huren(""), 0);
                autoPlayFlag = nestedJson.optInt(lsd.huren(""), 1);
            } catch (JSONException ex) {
                String message = lsd.huren("") + ex.toString();
            }
        }
        JSONObject adExtras = object.optJSONObject(lsd.huren(""));
        if (adExtras != null) {
            JSONObject extra = adExtras.optJSONObject(lsd.huren(""));
            extraData = extra;
            if (extra != null && extra.length() == 0) {
                extraData = null;
            }
            rawJson = adExtras.toString();
        }
        styleLink = object.optString(lsd.huren(""));
        String styleValue = object.optString(lsd.huren(""), lsd.huren(""));
        AdStyle parsedStyle;
        if (!lsd.huren("").equals(styleValue) && !lsd.huren("").equals(styleValue)) {
            if (lsd.huren("").equals(styleValue)) {
                parsedStyle = AdStyle.IMAGE;
            } else if (lsd.huren("").equals(styleValue)) {
                parsedStyle = AdStyle.VIDEO;
            } else if (lsd.huren("").equals(styleValue)) {
                parsedStyle = AdStyle.CUSTOM;
            } else {
                parsedStyle = AdStyle.DEFAULT;
            }
        } else {
            parsedStyle = AdStyle.BLANK;
        }
        style = parsedStyle;
        if (AdStyle.BLANK == parsedStyle && !isInFinalStatus() && styleLink.isEmpty()) {
            if (!TextUtils.equals(lsd.huren(""), getExtraStatus())) {
                style = AdStyle.DEFAULT;
            }
        }
        duration = object.optInt(lsd.huren(""), 0) * 1000;
        JSONObject info = infoJson;
        if (info != null) {
            int infoDuration = info.optInt(lsd.huren(""), -1);
            if (infoDuration > 0) {
                duration = infoDuration * 1000;
            }
        }
        if (AdPlatform.ROLL.equals(platform)) {
            showDelay = object.optInt(lsd.huren(""), -1) * 1000;
        } else {
            int delay = object.optInt(lsd.huren(""), 5);
            showDelay = (delay < 0 ? 5 : delay) * 1000;
        }
        String timeoutValue = object.optString(lsd.huren(""));
        if (!WebViewUtils.isEmpty(timeoutValue)) {
            try {
                if (!timeoutValue.contains(lsd.huren(""))) {
                    int seconds = Integer.parseInt(timeoutValue);
                    if (seconds >= 0) {
                        customTimeout = seconds * 1000;
                    }
                } else {
                    // Value given as a share of the duration.
                    int percent = Integer.parseInt(timeoutValue.replace(lsd.huren(""), ""));
                    if (percent >= 0) {
                        customTimeout = duration * percent / 100;
                    }
                }
            } catch (Exception ignored) {
            }
        } else {
            JSONObject timeoutJson = object.optJSONObject(lsd.huren(""));
            if (timeoutJson != null) {
                defaultTimeout = timeoutJson.optInt(lsd.huren(""), 5) * 1000;
                minTimeout = timeoutJson.optInt(lsd.huren(""), 0) * 1000;
            }
        }
        sourceModules.put(lsd.huren(""), new TrackingUrlBuilder(object));
        JSONObject moduleJson = object.optJSONObject(lsd.huren(""));
        if (moduleJson != null) {
            RequestBuilder slotModule = AdUrlMacros.parseSlot(lsd.huren(""), moduleJson);
            if (slotModule != null) {
                sourceModules.put(lsd.huren(""), slotModule);
            }
            RequestBuilder dataModule = AdUrlMacros.parseSlot(lsd.huren(""), moduleJson);
            if (dataModule != null) {
                sourceModules.put(lsd.huren(""), dataModule);
            }
            RequestBuilder extraModule = AdUrlMacros.parseSlot(lsd.huren(""), moduleJson);
            if (extraModule != null) {
                sourceModules.put(lsd.huren(""), extraModule);
            }
        }
        params.put(lsd.huren(""), "" + adStatus);
        params.put(lsd.huren(""), this.trackingId);
        String resolvedContent = getResolvedContent();
        if (!TextUtils.isEmpty(resolvedContent)) {
            params.put(lsd.huren(""), resolvedContent);
        }
        AdEventType startType = AdEventType.START;
        Map<String, Object> extraParams = this.extraParams;
        Object startValue;
        if (extraParams != null) {
            startValue = extraParams.get(startType.getKey());
        } else {
            startValue = null;
        }
        if (startValue != null) {
            params.put(lsd.huren(""), String.valueOf(startValue));
        }
        params.put(lsd.huren(""), priceValue);
        if (platform == AdPlatform.ROLL) {
            FeedbackManager.getInstance()
                    .record(adId, lsd.huren(""), extraMode,
                            lsd.huren(""), autoPlayFlag, buildSignature(),
                            object.optJSONObject(lsd.huren("")), content);
        }
    }

    public void fillDuration(int duration) {
        if (this.duration <= 0) {
            this.duration = duration;
        }
    }

    public int nextRequestIndex() {
        return ++requestCount;
    }

    @NonNull
    public String buildTag(AdEventFlag type) {
        StringBuilder builder = new StringBuilder();
        if (AdEventFlag.DETAIL.equals(type)) {
            ActionType actionType = getActionType();
            if (actionType != null) {
                builder.append(lsd.huren(""));
                builder.append(actionType.getValue());
                builder.append(lsd.huren(""));
            }
        } else if (AdEventFlag.HIT.equals(type)) {
            builder.append(lsd.huren(""));
            builder.append(counter);
            builder.append(lsd.huren(""));
        }
        if (SimulatorDetector.getInstance().isSimulatorDetected()) {
            builder.append(lsd.huren(""));
        }
        return builder.toString();
    }

    @NonNull
    public String getAttributeString(ExtraKey extraKey) {
        Object value = attributes.get(extraKey);
        if (value != null) {
            return String.valueOf(value);
        }
        return "";
    }

    public void putAttributes(@NonNull Map<ExtraKey, Object> podInfo) {
        for (Map.Entry<ExtraKey, Object> entry : podInfo.entrySet()) {
            ExtraKey extraKey = entry.getKey();
            Object value = entry.getValue();
            if (extraKey == null) {
                continue;
            }
            if (value != null) {
                attributes.put(extraKey, value);
                continue;
            }
            attributes.remove(extraKey);
        }
    }

    public void setAttribute(ExtraKey key, Object value) {
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
        }
    }

    public synchronized void setLatency(long latency) {
        this.latency = latency;
    }

    @NonNull
    private JSONObject buildExtraMap(AdEventType type) throws Exception {
        JSONObject extraJson = new JSONObject();
        for (Map.Entry<String, AdModule> entry : sourceModules.entrySet()) {
            AdModule source = entry.getValue();
            if (source == null) {
                continue;
            }
            List<String> values = source.buildTrackingUrls(type, this);
            if (values != null && !values.isEmpty()) {
                extraJson.putOpt(entry.getKey(), CommonUtils.toJsonArray(values));
            }
        }
        return extraJson;
    }

    public List<String> getModuleValues(String module, AdEventType type) {
        AdModule source = sourceModules.get(module);
        if (source != null) {
            return source.loadUrls(type, this);
        }
        return null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
