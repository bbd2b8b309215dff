package com.norvabex.sspsdk.event;

import android.net.Uri;

import java.util.HashMap;

import org.json.JSONObject;

import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.info.AdUnit;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.net.Callback;
import com.norvabex.sspsdk.util.CommonUtils;

import unnamed.StringDecoder;

public class ReportCallback implements Callback {
    public final TrackingReporter owner;
    public final AdInfo adData;
    public final String url;
    public final String trackType;

    public ReportCallback(TrackingReporter owner, AdInfo ad, String url, String trackType) {
        this.owner = owner;
        this.adData = ad;
        this.url = url;
        this.trackType = trackType;
    }

    @Override
    public void onSuccess(String content, CallbackResult result) {
        int adId = adData.getAdId();
        final HashMap<ExtraKey, Object> extra = new HashMap<>(4);
        extra.put(ExtraKey.URL, url);
        extra.put(ExtraKey.RESULT_MESSAGE, result.message);
        extra.put(ExtraKey.RESULT_CODE, result.code);
        if (StringDecoder.huren("").equals(trackType)) {
            if (content.toLowerCase().contains(StringDecoder.huren(""))) {
                EventCache.getInstance().cacheStringEvent(AdEventFlag.PRIMARY_MATCHED_RESPONSE, adData, extra);
            } else {
                EventCache.getInstance().cacheStringEvent(AdEventFlag.PRIMARY_RESPONSE, adData, extra);
            }
        } else if (StringDecoder.huren("").equals(trackType)) {
            AdUnit adSource = adData.getSource();
            boolean invokeAfterDownloadType = adSource != null && adSource.isTypeA(url);
            boolean reportFlagIfEmpty = !invokeAfterDownloadType && adSource != null
                    && adSource.isTypeB(url);
            if (adData.getAdMode() == 1) {
                FeedbackManager.getInstance().record(adId, StringDecoder.huren(
                        ""), url);
            }
            if (reportFlagIfEmpty) {
                HashMap<String, String> map = new HashMap<>(2);
                // error code taken from the response body
                String errCode;
                if (content == null) {
                    errCode = StringDecoder.huren("");
                } else {
                    try {
                        errCode = new JSONObject(content).optString(StringDecoder.huren(""));
                    } catch (Exception e) {
                        errCode = StringDecoder.huren("");
                    }
                }
                Uri uri = Uri.parse(url);
                if (StringDecoder.huren("").equals(errCode) || StringDecoder.huren(
                        "").equals(errCode)) {
                    String clickThru = StringDecoder.huren(
                            "")
                            + uri.getQueryParameter(StringDecoder.huren(
                            ""));
                    map.put(StringDecoder.huren(""), clickThru);
                } else {
                    String clickThru = StringDecoder.huren(
                            "")
                            + uri.getQueryParameter(StringDecoder.huren(
                            ""));
                    map.put(StringDecoder.huren(""), clickThru);
                    String errMsg = StringDecoder.huren("")
                            + errCode + StringDecoder.huren("") + CommonUtils.urlEncode(
                            content);
                    map.put(StringDecoder.huren(""), errMsg);
                }
                EventCache.getInstance().queuePendingEvent(AdEventFlag.UNIT_CUSTOM_REPORT, adData, map);
            } else if (invokeAfterDownloadType
                    && !content.toLowerCase().contains(StringDecoder.huren(
                    ""))) {
                EventCache.getInstance().cacheStringEvent(AdEventFlag.UNIT_UNMATCHED_RESPONSE, adData, extra);
            } else {
                EventCache.getInstance().cacheStringEvent(AdEventFlag.UNIT_RESPONSE, adData, extra);
            }
        } else if (StringDecoder.huren("").equals(trackType)) {
            if (content.toLowerCase().contains(StringDecoder.huren(
                    ""))) {
                EventCache.getInstance().cacheStringEvent(AdEventFlag.EXTRA_MATCHED_RESPONSE, adData, extra);
            } else {
                EventCache.getInstance().cacheStringEvent(AdEventFlag.EXTRA_RESPONSE, adData, extra);
            }
        }
    }

    @Override
    public void onFailure(int errCode, CallbackResult result) {
        int adId = adData.getAdId();
        final HashMap<ExtraKey, Object> extra = new HashMap<>(4);
        extra.put(ExtraKey.RESULT_MESSAGE, result.message);
        extra.put(ExtraKey.RESULT_CODE, result.code);
        extra.put(ExtraKey.URL, url);
        if (StringDecoder.huren("").equals(trackType)) {
            if (errCode == -4) {
                EventCache.getInstance().cacheStringEvent(AdEventFlag.PRIMARY_SPECIAL_ERROR, adData, extra);
            } else {
                EventCache.getInstance().cacheStringEvent(AdEventFlag.PRIMARY_ERROR, adData, extra);
            }
        } else if (StringDecoder.huren("").equals(trackType)) {
            AdUnit adSource = adData.getSource();
            boolean reportFlagIfEmpty = adSource != null && adSource.isTypeB(url);
            if (adData.getAdMode() == 1) {
                FeedbackManager.getInstance().record(adId, StringDecoder.huren(
                        ""), errCode, url);
            }
            if (reportFlagIfEmpty) {
                HashMap<String, String> map = new HashMap<>();
                Uri uri = Uri.parse(url);
                String clickThru = StringDecoder.huren("")
                        + uri.getQueryParameter(StringDecoder.huren(""));
                map.put(StringDecoder.huren(""), clickThru);
                String errMsg = StringDecoder.huren("") + errCode;
                map.put(StringDecoder.huren(""), errMsg);
                EventCache.getInstance().queuePendingEvent(AdEventFlag.UNIT_CUSTOM_REPORT, adData, map);
            } else if (errCode == -4) {
                EventCache.getInstance().cacheStringEvent(AdEventFlag.UNIT_SPECIAL_ERROR, adData, extra);
            } else {
                EventCache.getInstance().cacheStringEvent(AdEventFlag.UNIT_ERROR, adData, extra);
            }
        } else if (StringDecoder.huren("").equals(trackType)) {
            if (errCode == -4) {
                EventCache.getInstance().cacheStringEvent(AdEventFlag.EXTRA_SPECIAL_ERROR, adData, extra);
            } else {
                EventCache.getInstance().cacheStringEvent(AdEventFlag.EXTRA_ERROR, adData, extra);
            }
        }
    }
}
