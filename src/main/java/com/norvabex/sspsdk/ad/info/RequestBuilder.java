package com.norvabex.sspsdk.ad.info;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.StringDecoder;
import com.norvabex.sspsdk.adconfig.ConfigCache;
import com.norvabex.sspsdk.appcache.DeviceInfo;
import com.norvabex.sspsdk.event.AdEventType;
import com.norvabex.sspsdk.util.CommonUtils;

/**
 * 通用请求URL构造器。
 */
public class RequestBuilder implements AdModule {
    public String baseUrl;
    public Map<String, Object> params;
    public Map<String, Map<String, Object>> paramsByKey;
    public final Set<String> keys = new HashSet<>();

    /**
     * 构建基本URL路径。
     */
    public String buildBaseUrl() {
        String url = TextUtils.isEmpty(baseUrl) ? ConfigCache.getRequestBaseUrl() : baseUrl;
        if (!url.contains(StringDecoder.huren(""))) {
            url = url + StringDecoder.huren("");
        }

        return url;
    }

    /**
     * 构建跟踪上报的URL列表。
     */
    @Override
    public List<String> buildTrackingUrls(AdEventType eventType, AdInfo info) {
        Map<String, Object> params = buildParams(eventType, info);
        if (params == null || params.isEmpty()) {
            return null;
        }

        if (!info.isInteractive()) {
            String pageUrl = CommonUtils.urlEncode(info.getPageUrl()) + StringDecoder.huren("");
            params.put(StringDecoder.huren(""), pageUrl);
        }

        List<String> urlList = new ArrayList<>(1);
        urlList.add(buildBaseUrl() + CommonUtils.buildQueryString(params, false));

        return urlList;
    }

    /**
     * 构建广告请求url。
     */
    @Override
    public List<String> loadUrls(AdEventType eventType, AdInfo adInfo) {
        Map<String, Object> params = buildParams(eventType, adInfo);
        if (params == null || params.isEmpty()) {
            return null;
        }

        if (AdEventType.REQUEST.equals(eventType)) {
            params.put(StringDecoder.huren(""), adInfo.getRequestCount());
            if (adInfo.getPageSize() > 0) {
                params.put(StringDecoder.huren(""), adInfo.getPageSize());
            }
        }

        return buildUrls(eventType, adInfo, params);
    }

    /**
     * 构建通用上报参数。
     */
    public Map<String, Object> buildParams(AdEventType eventType, AdInfo adInfo){
        Map<String, Object> baseParams = getBaseParams(eventType);
        if (baseParams == null) {
            return null;
        }

        String evType = eventType.getCode();
        baseParams.put(StringDecoder.huren(""), evType);

        String appVersionName = DeviceInfo.getInstance().getVersionName();
        baseParams.put(StringDecoder.huren(""), appVersionName);

        baseParams.put(StringDecoder.huren(""), StringDecoder.huren(""));

        AdUnit source = adInfo.getSource();
        if (source != null) {
            String trackingUrl = source.getTrackingUrl();
            baseParams.put(StringDecoder.huren(""), trackingUrl);

        }
        baseParams.put(StringDecoder.huren(""), 0);

        return baseParams;
    }

    /**
     * 构建基础参数。
     */
    public Map<String, Object> getBaseParams(AdEventType eventType){
        if (keys == null || params == null || !keys.contains(eventType.getCode())) {
            return null;
        }

        Map<String, Object> baseParams = new HashMap<>(params);
        if (paramsByKey != null) {
            Map<String, Object> paramsExtra = paramsByKey.get(eventType.getCode());
            if (paramsExtra != null) {
                baseParams.putAll(paramsExtra);
            }
        }
        return baseParams;
    }

    /**
     * 构造URL。
     */
    public List<String> buildUrls(AdEventType eventType, AdInfo adInfo, Map<String, Object> params) {
        String url = CommonUtils.buildQueryString(params, false);
        url = AdUrlMacros.replaceAdMacros(eventType, buildBaseUrl() + url, adInfo, adInfo.getSource());
        url = AdUrlMacros.appendDeviceParams(url, eventType, adInfo);
        url = encode(url);
        List<String> urls = new ArrayList<>(1);
        urls.add(url);
        return urls;
    }

    /**
     * 对广告请求url做最终处理。
     */
    public String encode(String originUrl) {
        return AdUrlMacros.signAdUrl(originUrl);
    }
}
