package com.norvabex.sspsdk.adconfig;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.appcache.DeviceInfo;
import com.norvabex.sspsdk.appcache.SimulatorDetector;
import com.norvabex.sspsdk.ad.info.AdGroup;
import com.norvabex.sspsdk.ad.info.AdUnit;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.config.AdTokenCache;
import com.norvabex.sspsdk.constant.AdPlatform;
import com.norvabex.sspsdk.constant.AdSlot;
import com.norvabex.sspsdk.storage.LocalStorage;
import com.norvabex.sspsdk.ads.SdkConfig;
import com.norvabex.sspsdk.event.AdEventFlag;
import com.norvabex.sspsdk.ad.event.AdEventInfo;
import com.norvabex.sspsdk.event.EventCache;
import com.norvabex.sspsdk.event.TrackingReporter;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.net.Callback;
import com.norvabex.sspsdk.net.NetRequest;
import com.norvabex.sspsdk.net.RequestDispatcher;
import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.SdkLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdRequest implements Callback {
    private String extra;
    private String token;
    private String bidTraceId;
    private QyAdSlot adSlot = null;
    private AdPlatform adPlatform = null;
    private AdLoadListener listener = null;
    private int[] timeouts = null;

    private int index = 0;

    private boolean needsBidding = false;

    private AdRequest(Builder builder) {
        adSlot = Builder.getAdSlot(builder);
        listener = Builder.getListener(builder);
        token = Builder.getToken(builder);
        adPlatform = Builder.getAdType(builder);
        extra = Builder.getExtra(builder);
        timeouts = Builder.getTimeouts(builder);
        index = Builder.getIndex(builder);
        needsBidding = Builder.getNeedsBidding(builder);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void preload(String response, CallbackResult callback) {
        doLoad(response, callback, false);
    }

    @Override
    public void onSuccess(String response, CallbackResult callback) {
        doLoad(response, callback, true);
        ConfigCache.resetFailureCount();
    }

    private void doLoad(String response, CallbackResult callback, boolean isFinal) {
        AdUnit adUnit = new AdUnit(adSlot.getSlotTag(), token, CommonUtils.nextSequenceId());
        adUnit.setFinished(isFinal);
        adUnit.setStatus(adPlatform);

        if (AdPlatform.REWARD.equals(adPlatform)) {
            LocalStorage.getInstance(AppContext.getAppContext()).putString(StringDecoder.huren(""), "");
        }

        AdGroup adGroup = null;
        String errMsg = "";

        try {
            adGroup = AdConfigParser.parseConfig(response, adUnit);
        } catch (Exception e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
            errMsg = e.getMessage();
        }

        if (adGroup == null) {
            notifyError(2, errMsg);
            reportResult(AdEventFlag.PARSE_ERROR, errMsg, callback, null, adUnit, response);
            return;
        }

        adSlot.setAdId(adUnit.getAdId());

        if (adGroup.getItemCount() == 0) {
            String errorSummary = adGroup.getErrorSummary();

            if (!TextUtils.isEmpty(errorSummary) || adGroup.getGroupItems() != null) {
                if (!TextUtils.isEmpty(errorSummary)) {
                    notifyError(4, errorSummary);
                    reportResult(AdEventFlag.RESPONSE, StringDecoder.huren(""), callback, adGroup, adUnit, response);
                } else {
                    notifyError(5, errorSummary);
                    reportResult(AdEventFlag.RESPONSE, StringDecoder.huren(""), callback, adGroup, adUnit, response);
                }

                TrackingReporter.getInstance().reportAds(adGroup);
            } else {
                notifyError(3, adUnit.getPageUrl());
                reportResult(AdEventFlag.RESPONSE, StringDecoder.huren(""), callback, adGroup, adUnit, response);
            }

            EventCache.getInstance().reportEvent(adUnit);
        } else {
            if (listener != null) {
                try {
                    listener.onAdLoaded(adGroup);
                } catch (Exception e) {
                    listener.onError(2, e.getMessage());
                    SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
                }
            }

            reportResult(AdEventFlag.RESPONSE, "", callback, adGroup, adUnit, response);
        }
    }

    private void reportResult(AdEventFlag flag, String reason, CallbackResult result, @Nullable AdGroup adGroup,
                              AdUnit adUnit, String response) {

        HashMap<String, Object> extras = new HashMap<>();

        if (adGroup != null) {
            extras.put(StringDecoder.huren(""), adGroup.getErrorSummary());
            extras.put(StringDecoder.huren(""), adGroup.getItemCount());
            if (AdPlatform.ROLL.equals(adPlatform)) {
                extras.put(StringDecoder.huren(""), adGroup.getRequestCount() > 0 ? adGroup.getRequestCount() : 1);
                extras.put(StringDecoder.huren(""), adGroup.getRequestCount());
                extras.put(StringDecoder.huren(""), adGroup.getFillCount());
                extras.put(StringDecoder.huren(""), adGroup.getDuration());
                extras.put(StringDecoder.huren(""), adSlot.getAdDuration());
                extras.put(StringDecoder.huren(""), adGroup.getPlayDurationSum() / 1000);
                extras.put(StringDecoder.huren(""), adGroup.getAdIdCount());
                extras.put(StringDecoder.huren(""), adGroup.getTokenCount());
            } else {
                extras.put(StringDecoder.huren(""), 1);
                extras.put(StringDecoder.huren(""), adGroup.getRequestCount());
            }
        }

        AdEventInfo adEvent = new AdEventInfo.Builder().setReason(reason)
                .setPlatform(adPlatform)
                .setCodeId(adSlot.getCodeId())
                .setExtras(extras)
                .setBidTraceId(bidTraceId)
                .setMessage(adGroup == null ? "" : adGroup.getMessage())
                .build();

        EventCache.getInstance().cacheAdEvent(flag, adEvent, result, adUnit);

        FeedbackManager.getInstance().saveResponse(adUnit.getUrl(), response);
    }

    @Override
    public void onFailure(int errorCode, CallbackResult callback) {
        AdUnit adUnit = new AdUnit(adSlot.getSlotTag(), token, CommonUtils.nextSequenceId());

        // -4 is reported under its own event flag
        if (-4 == errorCode) {
            notifyError(1, StringDecoder.huren(""));
            reportResult(AdEventFlag.REQUEST_TIMEOUT, StringDecoder.huren("") + errorCode, callback, null, adUnit,
                    StringDecoder.huren(""));
        } else {
            notifyError(1, StringDecoder.huren(""));
            reportResult(AdEventFlag.REQUEST_FAILED, StringDecoder.huren("") + errorCode, callback, null, adUnit,
                    StringDecoder.huren(""));
        }

        ConfigCache.incrementFailureCount();
    }

    public static String buildRequestUrl(AdPlatform adPlatform, @NonNull QyAdSlot adSlot, String token,
                                         String extra, boolean encrypt, int index) {
        HashMap params = new HashMap<>(128);
        int storageFlag = 0;
        boolean internalMode = SdkConfig.isQyAppId();
        boolean isEmpty = WebViewUtils.isEmpty(adSlot.getMediaExtra());
        JSONObject mediaExtra = null;

        if (!isEmpty) {
            try {
                mediaExtra = new JSONObject(adSlot.getMediaExtra());
            } catch (JSONException ignored) {
            }
        }

        if (internalMode && mediaExtra != null) {
            String mediaField = mediaExtra.optString(StringDecoder.huren(""));
            params.put(StringDecoder.huren(""), mediaField);
            String mediaOption = mediaExtra.optString(StringDecoder.huren(""));
            params.put(StringDecoder.huren(""), mediaOption);
        }

        String deviceId = DeviceInfo.getInstance().getDeviceId();
        params.put(StringDecoder.huren(""), deviceId);
        String versionName = DeviceInfo.getInstance().getVersionName();
        params.put(StringDecoder.huren(""), versionName);
        String networkType = DeviceInfo.getInstance().getNetworkType();
        params.put(StringDecoder.huren(""), networkType);
        String locale = DeviceInfo.getInstance().getLocale();
        params.put(StringDecoder.huren(""), locale);
        String cpuAbi = Build.CPU_ABI;
        params.put(StringDecoder.huren(""), cpuAbi);
        String imeiMd5 = CommonUtils.md5Hex(DeviceInfo.getInstance().getImei());
        params.put(StringDecoder.huren(""), imeiMd5);
        String androidId = DeviceInfo.getInstance().getAndroidId();
        params.put(StringDecoder.huren(""), androidId);
        String macAddress = DeviceInfo.getInstance().getMacAddress();
        params.put(StringDecoder.huren(""), macAddress);
        String batteryKey = StringDecoder.huren("");
        int batteryLevel = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager) AppContext.getAppContext()
                    .getSystemService(StringDecoder.huren(""));
            if (batteryManager != null) {
                batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
        }
        params.put(batteryKey, batteryLevel);
        String lowerModel = Build.MODEL.toLowerCase();
        params.put(StringDecoder.huren(""), lowerModel);
        Integer screenType = DeviceInfo.getInstance().getScreenType();
        params.put(StringDecoder.huren(""), screenType);
        String screenSize = DeviceInfo.getInstance().getScreenSize();
        params.put(StringDecoder.huren(""), screenSize);
        String osVersion = Build.VERSION.RELEASE;
        params.put(StringDecoder.huren(""), osVersion);
        String packageName = AppContext.getAppContext().getPackageName();
        params.put(StringDecoder.huren(""), packageName);
        String wifiSsid = DeviceInfo.getInstance().getWifiSsid();
        params.put(StringDecoder.huren(""), wifiSsid);
        String lowerBrand = Build.BRAND.toLowerCase();
        params.put(StringDecoder.huren(""), lowerBrand);
        String webViewUserAgent = DeviceInfo.getInstance().getWebViewUserAgent();
        params.put(StringDecoder.huren(""), webViewUserAgent);
        String appVersion = SdkConfig.getAppVersion();
        params.put(StringDecoder.huren(""), appVersion);
        String appId = ConfigCache.getAppId();
        params.put(StringDecoder.huren(""), appId);
        String countryCode = SdkConfig.getCountryCode();
        params.put(StringDecoder.huren(""), countryCode);
        String language = SdkConfig.getLanguage();
        params.put(StringDecoder.huren(""), language);
        params.put(StringDecoder.huren(""), StringDecoder.huren(""));

        Integer availableFlag = WebViewUtils.hasFeature(StringDecoder.huren("")) ? 1 : 0;
        params.put(StringDecoder.huren(""), availableFlag);
        params.put(StringDecoder.huren(""), StringDecoder.huren(""));
        params.put(StringDecoder.huren(""), StringDecoder.huren(""));

        String densityKey = StringDecoder.huren("");
        Context context = AppContext.getAppContext();
        int densityDpi = 0;
        try {
            densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        } catch (Exception e) {
            Log.e(StringDecoder.huren(""), StringDecoder.huren(""), e);
        }
        params.put(densityKey, densityDpi);
        params.put(StringDecoder.huren(""), DeviceInfo.isTestMode() ? StringDecoder.huren("") : null);
        params.put(StringDecoder.huren(""), Integer.valueOf(1));
        String channel = DeviceInfo.getInstance().getChannel();
        params.put(StringDecoder.huren(""), channel);
        String sysProperty = DeviceInfo.getInstance().getDeviceFlag();
        params.put(StringDecoder.huren(""), sysProperty);
        Integer secureSetting = DeviceInfo.getInstance().getSecureSetting();
        params.put(StringDecoder.huren(""), secureSetting);
        params.put(StringDecoder.huren(""), Integer.valueOf(1));
        params.put(StringDecoder.huren(""), Integer.valueOf(3));
        params.put(StringDecoder.huren(""), Integer.valueOf(1));
        if (AdPlatform.REWARD.equals(adPlatform)) {
            Object preRequest = adSlot.isSupportPreRequest() ? Integer.valueOf(1) : "";
            params.put(StringDecoder.huren(""), preRequest);
            String storedValue = LocalStorage.getInstance(AppContext.getAppContext()).getString(StringDecoder.huren(""));
            params.put(StringDecoder.huren(""), storedValue);
            if (internalMode) {
                if (LocalStorage.getInstance(AppContext.getAppContext()).recordDailyVisit()) {
                    storageFlag = 1;
                }
                params.put(StringDecoder.huren(""), Integer.valueOf(storageFlag));
            }
        } else if (AdPlatform.ROLL.equals(adPlatform)) {
            Integer adDuration = adSlot.getAdDuration();
            params.put(StringDecoder.huren(""), adDuration);
            Integer adCount = adSlot.getAdCount();
            params.put(StringDecoder.huren(""), adCount);
            params.put(StringDecoder.huren(""), Integer.valueOf(0));
            params.put(StringDecoder.huren(""), StringDecoder.huren(""));
        } else if (AdPlatform.BANNER.equals(adPlatform)) {
            Integer bannerAdCount = index == 0 ? 1 : adSlot.getAdCount();
            params.put(StringDecoder.huren(""), bannerAdCount);
            if (internalMode) {
                String codeId = adSlot.getCodeId();
                params.put(StringDecoder.huren(""), codeId);
                if (mediaExtra != null) {
                    String mediaUnitId = mediaExtra.optString(StringDecoder.huren(""));
                    params.put(StringDecoder.huren(""), mediaUnitId);
                }
            } else {
                long channelId = adSlot.getChannelId();
                if (channelId != Long.MIN_VALUE) {
                    params.put(StringDecoder.huren(""), channelId);
                }
            }
        } else if (AdPlatform.FULL_SCREEN.equals(adPlatform)) {
            params.put(StringDecoder.huren(""), adSlot.isOptionEnabled() ? StringDecoder.huren("") : "");
            params.put(StringDecoder.huren(""), 1);
            if (internalMode) {
                String codeId = adSlot.getCodeId();
                params.put(StringDecoder.huren(""), codeId);
            }
            params.put(StringDecoder.huren(""), Integer.valueOf(adSlot.getVideoAdOrientation() == 1 ? 1 : 0));
        } else if (AdPlatform.NATIVE.equals(adPlatform)) {
            if (internalMode) {
                Integer adCount = adSlot.getAdCount();
                params.put(StringDecoder.huren(""), adCount);
                String codeId = adSlot.getCodeId();
                params.put(StringDecoder.huren(""), codeId);
            }
        } else if (AdPlatform.SPLASH.equals(adPlatform)) {
            params.put(StringDecoder.huren(""), Integer.valueOf(adSlot.getVideoAdOrientation() == 1 ? 1 : 0));
            Integer displayWidth = adSlot.getDisplayWidth();
            params.put(StringDecoder.huren(""), displayWidth);
            Integer displayHeight = adSlot.getDisplayHeight();
            params.put(StringDecoder.huren(""), displayHeight);
            Integer displayMode = adSlot.getDisplayMode();
            params.put(StringDecoder.huren(""), displayMode);
        } else if (AdPlatform.INTERSTITIAL.equals(adPlatform)) {
            params.put(StringDecoder.huren(""), Integer.valueOf(1));
            if (internalMode) {
                String codeId = adSlot.getCodeId();
                params.put(StringDecoder.huren(""), codeId);
            }
        }
        if (internalMode) {
            String platformValue = adPlatform.getTypeName();
            params.put(StringDecoder.huren(""), platformValue);

            String uuid = SdkConfig.getQyid();
            params.put(StringDecoder.huren(""), uuid);
            QyCustomMade customMade = SdkConfig.customMade;

            String iqid = customMade != null ? customMade.getIqid() : null;
            params.put(StringDecoder.huren(""), iqid);

            String deviceFingerprint = customMade != null ? customMade.getDeviceFingerprint() : null;
            params.put(StringDecoder.huren(""), deviceFingerprint);

            String customChannelId = customMade != null ? customMade.getChannelId() : null;
            params.put(StringDecoder.huren(""), customChannelId);

            String sceneId = adSlot.getSceneId();
            params.put(StringDecoder.huren(""), sceneId);

            Object hasUserType = TextUtils.isEmpty(customMade != null ? customMade.getUserType() : null) ? 0 : 1;
            params.put(StringDecoder.huren(""), hasUserType);

            String userId = customMade != null ? customMade.getUserId() : null;
            params.put(StringDecoder.huren(""), userId);

            String userCookie = customMade != null ? customMade.getUserCookie() : null;
            params.put(StringDecoder.huren(""), userCookie);

            String videoId = adSlot.getVideoId();
            params.put(StringDecoder.huren(""), videoId);

            String albumId = adSlot.getAlbumId();
            params.put(StringDecoder.huren(""), albumId);

            int appMode = customMade != null ? customMade.getAppMode() : 0;
            if (appMode >= 1) {
                params.put(StringDecoder.huren(""), appMode);
            }

            long channelId = adSlot.getChannelId();
            if (channelId != Long.MIN_VALUE) {
                params.put(StringDecoder.huren(""), channelId);
            }

            String currentVideoId = adSlot.getVideoId();
            params.put(StringDecoder.huren(""), currentVideoId);

            if (customMade != null) {
                String personalAdSwitch = customMade.getPersonalAdSwitch() == null ? StringDecoder.huren("")
                        : SdkConfig.customMade.getPersonalAdSwitch();
                params.put(StringDecoder.huren(""), personalAdSwitch);

                String adxAdSwitch = SdkConfig.customMade.getAdxAdSwitch() == null ? StringDecoder.huren("")
                        : SdkConfig.customMade.getAdxAdSwitch();
                params.put(StringDecoder.huren(""), adxAdSwitch);
            }

            Object firstParam = SdkConfig.getExtra(StringDecoder.huren(""));
            params.put(StringDecoder.huren(""), firstParam);
            Object secondParam = SdkConfig.getExtra(StringDecoder.huren(""));
            params.put(StringDecoder.huren(""), secondParam);
        } else {
            Integer platformCode = adPlatform.getTypeCode();
            params.put(StringDecoder.huren(""), platformCode);
            String codeId = adSlot.getCodeId();
            params.put(StringDecoder.huren(""), codeId);

            Object deepLink = adSlot.isSupportDeepLink() ? Integer.valueOf(1) : "";
            params.put(StringDecoder.huren(""), deepLink);

            String uuid = SdkConfig.getQyid();
            params.put(StringDecoder.huren(""), uuid);

            String videoId = adSlot.getVideoId();
            params.put(StringDecoder.huren(""), videoId);
        }
        if (encrypt) {
            // All parameters collected so far are packed into a single encoded value
            String urlParams = CommonUtils.buildQueryString(params, true)
                    + (WebViewUtils.isEmpty(extra) ? "" : StringDecoder.huren("") + extra);
            params.clear();
            String encoded = CommonUtils.encodeXorBase64(urlParams, token, 20);
            params.put(StringDecoder.huren(""), encoded);
            params.put(StringDecoder.huren(""), Integer.valueOf(1));
        }
        Integer platformIndex = index + adPlatform.getTypeCode();
        params.put(StringDecoder.huren(""), platformIndex);
        params.put(StringDecoder.huren(""), Integer.valueOf(1));
        String uniqueId = DeviceInfo.getInstance().getUniqueId();
        params.put(StringDecoder.huren(""), uniqueId);
        params.put(StringDecoder.huren(""), Integer.valueOf(1));
        String slotTag = adSlot.getSlotTag();
        params.put(StringDecoder.huren(""), slotTag);
        params.put(StringDecoder.huren(""), token);

        if (SimulatorDetector.getInstance().isSimulatorDetected()) {
            params.put(StringDecoder.huren(""), Integer.valueOf(1));
        }

        if (!internalMode) {
            params.put(StringDecoder.huren(""), Integer.valueOf(1));
        }

        if (encrypt) {
            StringBuilder encryptedUrl = new StringBuilder();
            encryptedUrl.append(ConfigCache.getAdServerUrl());
            encryptedUrl.append(StringDecoder.huren(""));
            encryptedUrl.append(CommonUtils.buildQueryString(params, true));
            return encryptedUrl.toString();
        }
        StringBuilder plainUrl = new StringBuilder();
        plainUrl.append(ConfigCache.getAdServerUrl());
        plainUrl.append(StringDecoder.huren(""));
        plainUrl.append(CommonUtils.buildQueryString(params, true));
        plainUrl.append(!WebViewUtils.isEmpty(extra) ? StringDecoder.huren("") + extra : "");
        return plainUrl.toString();
    }

    private void notifyError(int code, @NonNull String message) {
        AdLoadListener currentListener = listener;
        if (currentListener != null) {

            try {
                currentListener.onError(code, message);
            } catch (Exception e) {
                SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
            }

        }
    }

    public void request() {
        if (adSlot == null || listener == null || adPlatform == null) {
            notifyError(6, StringDecoder.huren(""));
            return;
        }
        adSlot.getCodeId();
        if (adPlatform.equals(AdPlatform.SPLASH)) {
            adSlot.refreshDisplaySize();
            adSlot.refreshSettings();
        }
        boolean encryptEnabled = SdkConfig.encryptEnabled;
        String requestUrl = buildRequestUrl(adPlatform, adSlot, token, extra, encryptEnabled, index);
        if (timeouts == null) {
            timeouts = ConfigCache.getTimeouts();
        }
        NetRequest netRequest = new NetRequest.Builder().setMethod(StringDecoder.huren("")).setTimeouts(timeouts).setUrl(requestUrl)
                .setSecure(encryptEnabled).setKey(token).setListener(this).build();
        boolean hasBody = false;

        try {
            JSONObject body = new JSONObject();
            String appKey = ConfigCache.getAppKey();
            if (!TextUtils.isEmpty(appKey)) {
                body.putOpt(StringDecoder.huren(""), appKey);
            }
            if (needsBidding) {
                ArrayList<AdSlot> bidSlots = new ArrayList<>(1);
                if (AdPlatform.SPLASH.equals(adPlatform)) {
                    bidSlots.add(new AdSlot(adPlatform.getTypeName(), adSlot.getVideoAdOrientation() != 1 ? 0 : 1));
                } else {
                    bidSlots.add(new AdSlot(adSlot.getCodeId(), adSlot.getVideoAdOrientation() != 1 ? 0 : 1));
                }
                Pair<String, JSONObject> bidRequest = AdTokenCache.getInstance().buildBidRequest(bidSlots);
                bidTraceId = bidRequest.first;
                if (bidRequest.second != null) {
                    body.putOpt(StringDecoder.huren(""), bidRequest.second);
                }
            }

            if (body.length() > 0) {
                hasBody = true;
            }
            if (hasBody) {
                netRequest.setBody(WebViewUtils.encodeBody(body.toString()));
                netRequest.setContentType(StringDecoder.huren(""));
                netRequest.setMethod(StringDecoder.huren(""));
            }
        } catch (JSONException e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
        }

        RequestDispatcher.getInstance().submit(netRequest);
    }

    public static final class Builder {
        private QyAdSlot adSlot;
        private AdLoadListener listener;
        private String extra;
        private String token;
        private AdPlatform adType;
        private int[] timeouts;
        private int index = 0;

        private boolean needsBidding = false;

        public static QyAdSlot getAdSlot(Builder builder) {
            return builder.adSlot;
        }

        public static AdLoadListener getListener(Builder builder) {
            return builder.listener;
        }

        public static String getToken(Builder builder) {
            return builder.token;
        }

        public static AdPlatform getAdType(Builder builder) {
            return builder.adType;
        }

        public static String getExtra(Builder builder) {
            return builder.extra;
        }

        public static int[] getTimeouts(Builder builder) {
            return builder.timeouts;
        }

        public static int getIndex(Builder builder) {
            return builder.index;
        }

        public static boolean getNeedsBidding(Builder builder) {
            return builder.needsBidding;
        }


        private Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }

        public Builder setAdSlot(QyAdSlot slot) {
            this.adSlot = slot;
            this.token = CommonUtils.generateRequestId(slot.getSlotTag());
            return this;
        }

        public Builder setListener(AdLoadListener adLoaderCallback) {
            this.listener = adLoaderCallback;
            return this;
        }

        public Builder setAdType(AdPlatform adPlatform) {
            this.adType = adPlatform;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setTimeouts(int[] timeouts) {
            this.timeouts = timeouts;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setNeedsBidding(boolean needsBidding) {
            this.needsBidding = needsBidding;
            return this;
        }
    }
}
