package com.norvabex.sspsdk.ad.info;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import unnamed.StringDecoder;
import com.norvabex.sspsdk.adconfig.ConfigCache;
import com.norvabex.sspsdk.event.AdEventType;

/**
 * 使用另一基础地址与处理方式的请求URL构造器。
 */
public class HostRequestBuilder extends RequestBuilder {

    /**
     * 构建广告请求url。
     */
    @Override
    public List<String> loadUrls(AdEventType eventType, AdInfo adInfo) {
        Map<String, Object> params = buildParams(eventType, adInfo);
        if (params == null || params.isEmpty()) {
            return null;
        }

        return buildUrls(eventType, adInfo, params);
    }

    /**
     * 构建基本url。
     */
    @Override
    public String buildBaseUrl() {
        String url = TextUtils.isEmpty(baseUrl) ? ConfigCache.getHostBaseUrl() : baseUrl;
        if (!url.contains(StringDecoder.huren("eA=="))) {
            url = url + StringDecoder.huren("eA==");
        }
        return url;
    }

    /**
     * 对广告请求url做最终处理。
     */
    @Override
    public String encode(String originUrl) {
        return AdUrlMacros.signAdUrlAlt(originUrl);
    }
}
