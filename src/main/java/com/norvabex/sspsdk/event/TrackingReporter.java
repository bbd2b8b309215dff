package com.norvabex.sspsdk.event;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.ad.info.AdGroup;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.info.AdUrlMacros;
import com.norvabex.sspsdk.appcache.DeviceInfo;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.net.NetRequest;
import com.norvabex.sspsdk.net.RequestDispatcher;
import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.SdkLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Ad event trackers reporter.
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class TrackingReporter {
    private static volatile TrackingReporter instance;

    public static TrackingReporter getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (EventCache.class) {
            if (instance == null) {
                instance = new TrackingReporter();
            }
        }
        return instance;
    }

    /**
     * Reports all tracking urls if ad event trigger.
     */
    public void reportAll(@NonNull AdEventType event, @NonNull AdInfo ad) {
        ad.buildKey();

        try {
            sendTrackers(event, ad, StringDecoder.huren(""));
            sendTrackers(event, ad, StringDecoder.huren(""));
            sendTrackers(event, ad, StringDecoder.huren(""));
            sendTrackers(event, ad, StringDecoder.huren(""));
        } catch (Exception e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""),
                    StringDecoder.huren(""), e);
        }
    }

    /**
     * Reports the trackers of every ad in a group, unless the group count is 1.
     */
    public void reportAds(@NonNull AdGroup adGroup) {
        List<AdInfo> list = adGroup.getGroupItems();
        if (list == null || adGroup.getTotalCount() == 1) {
            return;
        }
        for (AdInfo ad : list) {
            sendTrackers(AdEventType.EXPOSURE, ad,
                    StringDecoder.huren(""));
        }
    }

    /**
     * Handles events from webview.
     */
    public void dispatchEvents(AdEventType event, String events, Map<ExtraKey, Object> extra) {
        if (WebViewUtils.isEmpty(events)) {
            return;
        }
        String signedUrl;
        JSONObject root;
        JSONObject trackersByType;
        try {
            root = new JSONObject(events);
            trackersByType = root.optJSONObject(event.getKey());
        } catch (Exception e) {
            e.getMessage();
            return;
        }
        if (trackersByType == null) {
            return;
        }
        trackersByType.toString();
        final Iterator itr = trackersByType.keys();
        while (itr.hasNext()) {
            String type = String.valueOf(itr.next());
            // get tracking url
            JSONArray trackerArr = trackersByType.optJSONArray(type);
            if (trackerArr == null) {
                continue;
            }
            int len = trackerArr.length();
            for (int i = 0; i < len; i++) {
                String url = trackerArr.optString(i);
                if (url.contains(StringDecoder.huren(""))) {
                    try {
                        final JSONObject reportJson =
                                root.optJSONObject(StringDecoder.huren(""));
                        if (reportJson != null) {
                            extra.put(ExtraKey.EXTRA_PARAMS, reportJson);
                        }
                        extra.put(ExtraKey.SIGN_PREFIX, root.optString(StringDecoder.huren("")));
                        url = fillMacros(url, extra);
                    } catch (Exception ignored) {
                        ignored.toString();
                    }
                }
                signedUrl = StringDecoder.huren("").equals(type)
                        ? AdUrlMacros.signAdUrl(url) : StringDecoder.huren("").equals(type)
                        ? AdUrlMacros.signAdUrlAlt(url) : AdUrlMacros.replaceMacrosAndSign(url);
                // report for each tracking url
                NetRequest request = new NetRequest.Builder().setMethod(StringDecoder.huren(""))
                        .setTimeouts(new int[]{ 10000 }).setUrl(signedUrl).build();
                RequestDispatcher.getInstance().submitAsync(request);
            }
        }
    }

    private void sendTrackers(AdEventType event, AdInfo ad, String trackType) {
        List<String> trackerList = ad.getModuleValues(trackType, event);
        if (trackerList == null) {
            return;
        }
        // report for each tracking url
        for (String url : trackerList) {
            NetRequest request = new NetRequest.Builder().setMethod(StringDecoder.huren(""))
                    .setUrl(url)
                    .setListener(new ReportCallback(this, ad, url, trackType)).build();
            if (ad.getAdMode() == 1) {
                FeedbackManager.getInstance().record(ad.getAdId(), StringDecoder.huren(""), url);
            }
            RequestDispatcher.getInstance().submitAsync(request);
        }
    }

    /**
     * Fills templates with macros and extra.
     *
     * @return request url
     */
    @NonNull
    private String fillMacros(String url, Map<ExtraKey, Object> extra) {
        Map<String, Object> params = new HashMap<>(8);
        params.put(StringDecoder.huren(""), DeviceInfo.getInstance().getChannel());
        params.put(StringDecoder.huren(""), DeviceInfo.getInstance().getDeviceFlag());
        params.put(StringDecoder.huren(""), DeviceInfo.getInstance().getSecureSetting());
        params.put(StringDecoder.huren(""), extra.get(ExtraKey.AD_TYPE));
        params.put(StringDecoder.huren(""), extra.get(ExtraKey.ACTION));
        params.put(StringDecoder.huren(""), extra.get(ExtraKey.WATCH_TIME));
        JSONObject extraParams = (JSONObject) extra.get(ExtraKey.EXTRA_PARAMS);
        if (extraParams != null) {
            Iterator<String> itr = extraParams.keys();
            while (itr.hasNext()) {
                String key = itr.next();
                String value = extraParams.optString(key, "");
                params.put(key, value);
            }
        }
        String sign = (String)extra.get(ExtraKey.SIGN_PREFIX);
        if (sign != null) {
            sign += CommonUtils.buildQueryStringWith(params, StringDecoder.huren(
                    ""), StringDecoder.huren(""), true);
        } else {
            sign = CommonUtils.buildQueryStringWith(params, StringDecoder.huren(
                    ""), StringDecoder.huren(""), true);
        }
        return url.replaceFirst(StringDecoder.huren(""), CommonUtils.urlEncode(sign));
    }
}
