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
        String json;
        JSONObject root;
        JSONObject impObject;
        try {
            root = new JSONObject(events);
            impObject = root.optJSONObject(event.getKey());
        } catch (Exception e) {
            e.getMessage();
            return;
        }
        if (impObject == null) {
            return;
        }
        impObject.toString();
        final Iterator itr = impObject.keys();
        while (itr.hasNext()) {
            String type = String.valueOf(itr.next());
            // get tracking url
            JSONArray trackerArr = impObject.optJSONArray(type);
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
                json = StringDecoder.huren("").equals(type)
                        ? AdUrlMacros.signAdUrl(url) : StringDecoder.huren("").equals(type)
                        ? AdUrlMacros.signAdUrlAlt(url) : AdUrlMacros.replaceMacrosAndSign(url);
                // report for each tracking url
                NetRequest request = new NetRequest.Builder().setPath(StringDecoder.huren(""))
                        .setCodes(new int[]{ 10000 }).setType(json).build();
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
            NetRequest request = new NetRequest.Builder().setPath(StringDecoder.huren(""))
                    .setType(url)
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
        Map<String, Object> m = new HashMap<>(8);
        String appId = DeviceInfo.getInstance().getChannel();
        m.put(StringDecoder.huren(""), appId);
        String sdkVer = DeviceInfo.getInstance().getDeviceFlag();
        m.put(StringDecoder.huren(""), sdkVer);
        Integer did = DeviceInfo.getInstance().getSecureSetting();
        m.put(StringDecoder.huren(""), did);
        Object adType = extra.get(ExtraKey.AD_TYPE);
        m.put(StringDecoder.huren(""), adType);
        Object action = extra.get(ExtraKey.ACTION);
        m.put(StringDecoder.huren(""), action);
        Object sWatchTime = extra.get(ExtraKey.WATCH_TIME);
        m.put(StringDecoder.huren(""), sWatchTime);
        JSONObject jObj = (JSONObject) extra.get(ExtraKey.EXTRA_PARAMS);
        if (jObj != null) {
            Iterator<String> itr = jObj.keys();
            while (itr.hasNext()) {
                String key = itr.next();
                String value = jObj.optString(key, "");
                m.put(key, value);
            }
        }
        String sign = (String)extra.get(ExtraKey.SIGN_PREFIX);
        if (sign != null) {
            sign += CommonUtils.buildQueryStringWith(m, StringDecoder.huren(
                    ""), StringDecoder.huren(""), true);
        } else {
            sign = CommonUtils.buildQueryStringWith(m, StringDecoder.huren(
                    ""), StringDecoder.huren(""), true);
        }
        url = url.replaceFirst(StringDecoder.huren(""), CommonUtils.urlEncode(sign));
        return url;
    }
}
