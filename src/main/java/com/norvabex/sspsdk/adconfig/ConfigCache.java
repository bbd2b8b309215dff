/*
 * Static, process-wide cache of server-supplied settings: app id and key, ad server and log URLs,
 * three base URLs and a timeout list. Getters return the in-memory value when set, otherwise fall
 * back to LocalStorage for persisted fields and then to a built-in default, which is kept in the
 * field. The URL setters ignore empty input. The host, request and base URLs live only in memory,
 * so after a restart they come back as defaults. A failure counter resets the ad server URL after
 * 20 failures with no reset in between. Nothing is synchronized.
 */
package com.norvabex.sspsdk.adconfig;

import android.net.Uri;
import android.text.TextUtils;

import com.norvabex.sspsdk.ads.SdkConfig;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.storage.LocalStorage;
import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.SdkLog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.lsd;

public class ConfigCache {
    /**
     * Kept only in memory and never read from storage, so it starts at 0 in each process.
     */
    private static int failureCount = 0;
    private static String requestBaseUrl = null;
    /**
     * Stays null until getTimeouts or setTimeouts fills it.
     */
    private static int[] timeouts = null;
    private static String appId = null;
    private static String appKey = null;
    private static String adServerUrl = null;
    private static String logUrl = null;
    private static String baseUrl = null;
    private static String hostBaseUrl = null;

    public static void setHostBaseUrl(String hostBaseUrlString) {
        // Empty input keeps the previous host URL.
        if (WebViewUtils.isEmpty(hostBaseUrlString)) {
            return;
        }
        hostBaseUrl = hostBaseUrlString;
    }

    public static String getHostBaseUrl() {
        if (!WebViewUtils.isEmpty(hostBaseUrl)) {
            return hostBaseUrl;
        }
        // The default is stored in the field, so later calls skip this branch.
        hostBaseUrl = lsd.huren("");
        return hostBaseUrl;
    }

    public static String getAppKey() {
        if (!WebViewUtils.isEmpty(appKey)) {
            return appKey;
        }
        // If storage has nothing either, the field stays empty and the next call reads storage
        // again.
        appKey = LocalStorage.getInstance(AppContext.getAppContext()).getString(lsd.huren(""));
        return appKey;
    }

    public static String getRequestBaseUrl() {
        if (!WebViewUtils.isEmpty(requestBaseUrl)) {
            return requestBaseUrl;
        }
        requestBaseUrl = lsd.huren("");
        return requestBaseUrl;
    }

    /**
     * Example: after 19 failures, the 20th call reaches the threshold, zeroes the counter,
     * replaces adServerUrl with a fixed value and persists two entries, the second being "0".
     */
    public static void incrementFailureCount() {
        failureCount += 1;
        if (failureCount >= 20) {
            failureCount = 0;
            adServerUrl = lsd.huren(""); // 连续失败20次后清除缓存的服务地址
            HashMap<String, String> persistentConfigs = new HashMap<>(2);
            persistentConfigs.put(lsd.huren(""), lsd.huren(""));
            persistentConfigs.put(lsd.huren(""), failureCount + "");
            LocalStorage.getInstance(AppContext.getAppContext()).putAll(persistentConfigs);
        }
    }

    public static void resetFailureCount() {
        // Skips the storage write when the counter is already zero.
        if (failureCount == 0) {
            return;
        }
        failureCount = 0;
        LocalStorage.getInstance(AppContext.getAppContext()).putString(lsd.huren(""), lsd.huren(""));
    }

    public static void setRequestBaseUrl(String requestBaseUrlString) {
        if (WebViewUtils.isEmpty(requestBaseUrlString)) {
            return;
        }
        requestBaseUrl = requestBaseUrlString;
    }

    public static String getAppId() {
        if (!WebViewUtils.isEmpty(appId)) {
            return appId;
        }
        appId = LocalStorage.getInstance(AppContext.getAppContext()).getString(lsd.huren(""));
        return appId;
    }

    public static void setAppId(String appIdString) {
        // Unlike the URL setters, an empty value is stored in memory and persisted as it is.
        appId = appIdString;
        LocalStorage.getInstance(AppContext.getAppContext()).putString(lsd.huren(""), appId);
    }

    public static void setAppKey(String appKeyString) {
        appKey = appKeyString;
        LocalStorage.getInstance(AppContext.getAppContext()).putString(lsd.huren(""), appKey);
    }

    public static String getAdServerUrl() {
        // Lookup order is the field, then storage, then a fixed default; the result is kept in the
        // field.
        if (WebViewUtils.isEmpty(adServerUrl)) {
            adServerUrl = LocalStorage.getInstance(AppContext.getAppContext()).getString(lsd.huren(""));
            if (WebViewUtils.isEmpty(adServerUrl)) {
                adServerUrl = lsd.huren("");
            }
        }

        String url = adServerUrl;
        // Unless fullAdServerUrl is set, a fixed substring replacement is applied to the returned
        // string; the cached field keeps the unreplaced URL.
        if (SdkConfig.fullAdServerUrl) {
            return url;
        }
        return url.replace(lsd.huren(""), lsd.huren(""));
    }

    public static void setAdServerUrl(String adServerUrlString) {
        if (WebViewUtils.isEmpty(adServerUrlString)) {
            return;
        }
        adServerUrl = adServerUrlString;
        LocalStorage.getInstance(AppContext.getAppContext()).putString(lsd.huren(""), adServerUrl);
    }

    public static String getLogUrl() {
        if (!WebViewUtils.isEmpty(logUrl)) {
            return logUrl;
        }

        logUrl = LocalStorage.getInstance(AppContext.getAppContext()).getString(lsd.huren(""));
        if (!WebViewUtils.isEmpty(logUrl)) {
            return logUrl;
        }

        logUrl = lsd.huren("");
        return logUrl;
    }

    public static void setLogUrl(String logUrlString) {
        if (WebViewUtils.isEmpty(logUrlString)) {
            return;
        }
        logUrl = logUrlString;
        LocalStorage.getInstance(AppContext.getAppContext()).putString(lsd.huren(""), logUrl);
    }

    // 仅在参数非空时持久化，写入的是传入的sdkVersion
    public static void persistSdkVersion(String sdkVersionString) {
        if (WebViewUtils.isEmpty(sdkVersionString)) {
            return;
        }
        LocalStorage.getInstance(AppContext.getAppContext()).putString(lsd.huren(""), sdkVersionString);
    }

    public static String getBaseUrlHost() {
        if (!WebViewUtils.isEmpty(baseUrl)) {
            // Uri.getHost returns null when the URL has no host part.
            return Uri.parse(baseUrl).getHost();
        }
        baseUrl = lsd.huren("");
        return Uri.parse(baseUrl).getHost();
    }

    public static String getBaseUrl() {
        if (!WebViewUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        baseUrl = lsd.huren("");
        return baseUrl;
    }

    public static void setBaseUrl(String baseUrlString) {
        if (WebViewUtils.isEmpty(baseUrlString)) {
            return;
        }
        baseUrl = baseUrlString;
    }

    /**
     * Example: stored "[3000,6000]" becomes {3000, 6000} and is cached. A missing or empty array
     * gives the default {5000, 10000}, and non-numeric entries read as 0 through optInt. Malformed
     * JSON is logged and also falls back to the default. The cached array itself is returned, so
     * callers share it.
     */
    public static int[] getTimeouts() {
        if (timeouts != null) {
            return timeouts;
        }

        int[] timeoutsTemp = null;
        String timeoutsString = LocalStorage.getInstance(AppContext.getAppContext()).getString(lsd.huren(""));
        try {
            if (!TextUtils.isEmpty(timeoutsString)) {
                JSONArray timeoutsArrayJson = new JSONArray(timeoutsString);
                int len = timeoutsArrayJson.length();
                if (len > 0) {
                    timeoutsTemp = new int[len];
                    for (int i = 0; i < len; ++i) {
                        timeoutsTemp[i] = timeoutsArrayJson.optInt(i);
                    }
                    timeouts = timeoutsTemp;
                }
            }
        } catch (JSONException e) {
            SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
            timeouts = null;
        }
        if (timeouts != null) {
            return timeouts;

        }

        timeouts = new int[] { 5000, 10000 };
        return timeouts;
    }

    /**
     * The JSON text is persisted so getTimeouts can rebuild the array after a restart; a null or
     * empty array changes nothing.
     */
    public static void setTimeouts(JSONArray timeoutsArray) {
        if (timeoutsArray == null || timeoutsArray.length() <= 0) {
            return;
        }

        int[] timeoutsTemp = new int[timeoutsArray.length()];
        for (int i = 0; i < timeoutsArray.length(); ++i) {
            timeoutsTemp[i] = timeoutsArray.optInt(i);
        }
        timeouts = timeoutsTemp;
        LocalStorage.getInstance(AppContext.getAppContext()).putString(lsd.huren(""), timeoutsArray.toString());

    }
}
