package com.norvabex.sspsdk.ad.info;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.event.AdEventType;
import com.norvabex.sspsdk.adconfig.ConfigCache;
import com.norvabex.sspsdk.appcache.DeviceInfo;
import com.norvabex.sspsdk.appcache.NetworkTypeDetector;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.constant.AdStyle;
import com.norvabex.sspsdk.constant.CreativeType;
import com.norvabex.sspsdk.ads.SdkConfig;
import com.norvabex.sspsdk.storage.LocalStorage;
import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.CommonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.lsd;

public class AdUrlMacros {
    private static final String[] altSignKeys = {
            lsd.huren(""),
            lsd.huren(""),
            lsd.huren(""),
            lsd.huren(""),
            lsd.huren(""),
            lsd.huren("")
    };
    private static final String[] videoSignKeys = {
            lsd.huren(""),
            lsd.huren(""),
            lsd.huren(""),
            lsd.huren(""),
            lsd.huren("")
    };
    private static final String[] defaultSignKeys = {
            lsd.huren(""),
            lsd.huren(""),
            lsd.huren(""),
            lsd.huren(""),
            lsd.huren(""),
            lsd.huren(""),
            lsd.huren("")
    };

    public static RequestBuilder parseSlot(String slotId, JSONObject adSetting) {
        if (adSetting == null) {
            return null;
        }
        JSONObject slotSetting = adSetting.optJSONObject(slotId);
        if (slotSetting == null) {
            return null;
        }
        JSONArray signArr = slotSetting.optJSONArray(lsd.huren(""));
        if (signArr == null) {
            return null;
        }
        JSONObject commonParams = slotSetting.optJSONObject(lsd.huren(""));
        if (commonParams == null) {
            return null;
        }
        RequestBuilder requestBuilder;
        if (lsd.huren("").equals(slotId)) {
            requestBuilder = new ReportRequestBuilder();
        } else if (lsd.huren("").equals(slotId)) {
            requestBuilder = new HostRequestBuilder();
        } else {
            requestBuilder = new RequestBuilder();
        }
        requestBuilder.params = CommonUtils.jsonToMap(commonParams);
        requestBuilder.baseUrl = slotSetting.optString(lsd.huren(""), null);
        for (int i = 0; i < signArr.length(); i++) {
            requestBuilder.keys.add(signArr.optString(i));
        }
        JSONObject params = slotSetting.optJSONObject(lsd.huren(""));
        if (params != null) {
            requestBuilder.paramsByKey = new HashMap<>(params.length());
            for (Iterator<String> iterator = params.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                Map<String, Object> param = CommonUtils.jsonToMap(params.optJSONObject(key));
                if (!param.isEmpty()) {
                    requestBuilder.paramsByKey.put(key, param);
                }
            }
        }

        return requestBuilder;
    }

    public static String signAdUrl(String adUrl) {
        try {
            String time = (CommonUtils.nowMillis() / 1000) + "";
            adUrl = replaceOrAppendParam(adUrl, lsd.huren(""), time);
            Pair<String, String> signPair = computeSignature(adUrl, lsd.huren(""));
            adUrl = replaceOrAppendParam(adUrl, lsd.huren(""), signPair.first);
            adUrl = replaceOrAppendParam(adUrl, lsd.huren(""), signPair.second);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adUrl;
    }

    @NonNull
    public static String replaceMacrosAndSign(String url) {
        try {
            // 替换宏
            String time = String.valueOf(System.currentTimeMillis());
            url = url.replace(lsd.huren(""), time);
            url = url.replace(lsd.huren(""), time);
            url = url.replace(lsd.huren(""), time);
            url = url.replace(lsd.huren(""), time);
            url = url.replace(lsd.huren(""), time);

            if (!url.contains(ConfigCache.getBaseUrlHost()) && !url.contains(lsd.huren(""))) {
                return url;
            }

            // 签名
            Pair<String, String> signPair = computeSignature(url, lsd.huren(""));

            url = replaceOrAppendParam(url, lsd.huren(""), signPair.first);
            url = replaceOrAppendParam(url, lsd.huren(""), signPair.second);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public static String replaceAdMacros(AdEventType eventType, String beaconUrl, AdInfo adInfo, AdUnit adUnit) {
        final String androidId = SdkConfig.getAndroidId();
        beaconUrl = beaconUrl
                .replace(lsd.huren(""), androidId)
                .replace(lsd.huren(""), androidId)
                .replace(lsd.huren(""), androidId);

        final String channelId = DeviceInfo.getInstance().getChannel();
        beaconUrl = beaconUrl.replace(lsd.huren(""), channelId);

        if (adUnit != null) {
            String adUnitId = adUnit.getAdId();
            beaconUrl = beaconUrl
                    .replace(lsd.huren(""), adUnitId)
                    .replace(lsd.huren(""), adUnitId)
                    .replace(lsd.huren(""), adUnitId);
        }

        // 广告类型
        ActionType actionType = adInfo.getActionType();
        if (actionType != null) {
            beaconUrl = beaconUrl.replace(lsd.huren(""), actionType.getValue());
        }
        if (AdStyle.REWARD.equals(adInfo.getStyle())) {
            beaconUrl = beaconUrl.replace(lsd.huren(""), lsd.huren(""));
        }

        long counter = adInfo.getCounter();
        beaconUrl = beaconUrl.replace(lsd.huren(""), String.valueOf(counter / 1000));
        beaconUrl = beaconUrl.replace(lsd.huren(""), adInfo.getAttributeString(ExtraKey.SESSION_ID));
        if (AdEventType.CLICK.equals(eventType)) {
            beaconUrl = beaconUrl
                    .replace(lsd.huren(""), adInfo.getAttributeString(ExtraKey.DOWN_X))
                    .replace(lsd.huren(""), adInfo.getAttributeString(ExtraKey.DOWN_Y))
                    .replace(lsd.huren(""), adInfo.getAttributeString(ExtraKey.UP_X))
                    .replace(lsd.huren(""), adInfo.getAttributeString(ExtraKey.UP_Y))
                    .replace(lsd.huren(""), adInfo.getAttributeString(ExtraKey.WIDTH))
                    .replace(lsd.huren(""), adInfo.getAttributeString(ExtraKey.HEIGHT))
                    .replace(lsd.huren(""), lsd.huren(CreativeType.VIDEO.equals(actionType) ? "" : ""));
        }

        return beaconUrl;
    }

    public static String appendDeviceParams(String beaconUrl, AdEventType eventType, @NonNull AdInfo adInfo) {
        beaconUrl = beaconUrl
                .replace(lsd.huren(""), adInfo.getAttributeString(ExtraKey.REQUEST_ID))
                .replace(lsd.huren(""), adInfo.getAttributeString(ExtraKey.IMPRESSION_ID))
                .replace(lsd.huren(""), adInfo.getAttributeString(ExtraKey.CLICK_ID));

        Map<String, Object> deviceParams = new HashMap<>(32);
        deviceParams.put(lsd.huren(""), SdkConfig.getAppId());
        deviceParams.put(lsd.huren(""), SdkConfig.getAppVersion());
        deviceParams.put(lsd.huren(""), NetworkTypeDetector.getNetworkType());
        deviceParams.put(lsd.huren(""), SdkConfig.trackEnabled ? lsd.huren("") : lsd.huren(""));

        deviceParams.put(lsd.huren(""), adInfo.getRenderType());
        deviceParams.put(lsd.huren(""), adInfo.cacheState == 1 ? lsd.huren("") : "");

        if (AdEventType.EventTypeGroup.equals(eventType) || AdEventType.CLICK.equals(eventType)) {
            if (AdStyle.REWARD.equals(adInfo.getStyle()) || AdStyle.VIDEO.equals(adInfo.getStyle())) {
                String cta = adInfo.getExt().optString(lsd.huren(""));
                if (TextUtils.isEmpty(cta)) {
                    deviceParams.put(lsd.huren(""), lsd.huren(""));
                } else {
                    deviceParams.put(lsd.huren(""), WebViewUtils.canHandle(cta) ? lsd.huren("") : lsd.huren(""));
                }
                deviceParams.put(lsd.huren(""), adInfo.isAutoPlay() ? lsd.huren("") : lsd.huren(""));
            }
            if (AdStyle.VIDEO.equals(adInfo.getStyle()) || AdStyle.IMAGE.equals(adInfo.getStyle())) {
                deviceParams.put(lsd.huren(""), adInfo.getDuration());
            }
            if (AdEventType.EventTypeGroup.equals(eventType)) {
                deviceParams.put(lsd.huren(""), adInfo.getAttributeString(ExtraKey.START_TIME));
                deviceParams.put(lsd.huren(""), adInfo.getAttributeString(ExtraKey.PLAY_TIME));
                deviceParams.put(lsd.huren(""), adInfo.getAttributeString(ExtraKey.COMPLETE_TIME));
            }
        }

        StringBuilder paramsBuilder = new StringBuilder();

        String commonParams = CommonUtils.buildQueryStringWith(adInfo.getParams(), lsd.huren(""), lsd.huren(""), true);
        paramsBuilder.append(commonParams).append(CommonUtils.buildQueryStringWith(deviceParams, lsd.huren(""), lsd.huren(""), true));
        String fullParams = CommonUtils.urlEncode(paramsBuilder.toString());

        String query = lsd.huren("");
        beaconUrl = beaconUrl + query + fullParams;

        return beaconUrl;
    }

    public static String signAdUrlAlt(String adUrl) {
        try {
            final String time = (CommonUtils.nowMillis() / 1000) + "";
            adUrl = replaceOrAppendParam(adUrl, lsd.huren(""), time);
            Pair<String, String> signPair = computeSignature(adUrl, lsd.huren(""));
            adUrl = replaceOrAppendParam(adUrl, lsd.huren(""), signPair.first);
            adUrl = replaceOrAppendParam(adUrl, lsd.huren(""), signPair.second);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adUrl;
    }

    private static Pair<String, String> computeSignature(String url, String slotId) {
        String prefix = lsd.huren("");
        String signEntrance;
        if (lsd.huren("").equals(slotId)) {
            signEntrance = LocalStorage.getInstance(AppContext.getAppContext()).getString(lsd.huren(""));
        } else if (lsd.huren("").equals(slotId)) {
            signEntrance = LocalStorage.getInstance(AppContext.getAppContext()).getString(lsd.huren(""));
        } else {
            signEntrance = LocalStorage.getInstance(AppContext.getAppContext()).getString(lsd.huren(""));
        }

        String[] signArrWithEntrance = null;
        if (!TextUtils.isEmpty(signEntrance)) {
            signArrWithEntrance = signEntrance.split(lsd.huren(""));
        }

        // 签名字段
        String[] signKeys;
        String signSeed;
        if (signArrWithEntrance != null && signArrWithEntrance.length == 3) {
            prefix = signArrWithEntrance[0];
            signKeys = signArrWithEntrance[1].split(lsd.huren(""));
            signSeed = signArrWithEntrance[2];
        } else if (lsd.huren("").equals(slotId)) {
            signKeys = videoSignKeys;
            signSeed = lsd.huren("");
        } else if (lsd.huren("").equals(slotId)) {
            signKeys = altSignKeys;
            signSeed = lsd.huren("");
        } else {
            signKeys = defaultSignKeys;
            signSeed = lsd.huren("");
        }
        StringBuilder builder = new StringBuilder();
        Uri uri = Uri.parse(url);
        for (String signKey : signKeys) {
            String signValue = uri.getQueryParameter(signKey);
            if (!TextUtils.isEmpty(signValue)) {
                builder.append(signValue);
            }
        }
        builder.append(signSeed);
        String md5 = CommonUtils.md5Hex(builder.toString());
        if (!lsd.huren("").equals(prefix) || lsd.huren("").equals(slotId)) {
            md5 = md5.substring(8, 15);
        }

        return new Pair<>(prefix, md5);
    }

    private static String replaceOrAppendParam(String url, String parameter, String value) {
        try {
            int queryStart = url.indexOf(lsd.huren(""));
            String urlWithoutQuery = (queryStart != -1 ? url.substring(0, queryStart) : url);
            Matcher matcher = Pattern.compile(lsd.huren("") + parameter + lsd.huren(""))
                    .matcher(urlWithoutQuery);
            if (matcher.find()) {
                String result = matcher.replaceFirst(
                        lsd.huren("") + CommonUtils.urlEncode(value));
                return queryStart != -1 ? result + url.substring(queryStart) : result;
            }
            String newParamStr = parameter + lsd.huren("") + CommonUtils.urlEncode(value);
            urlWithoutQuery = urlWithoutQuery
                    + (urlWithoutQuery.contains(lsd.huren("")) ? lsd.huren("") : lsd.huren(""))
                    + newParamStr;
            return queryStart != -1 ? urlWithoutQuery + url.substring(queryStart) : urlWithoutQuery;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

}
