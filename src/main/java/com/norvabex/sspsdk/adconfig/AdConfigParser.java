/*
 * Parses a JSON ad-configuration response into an AdGroup and copies the title, URL, type and page
 * URL onto the given AdUnit. Only when the unit reports itself finished does it pass the other
 * sections on to ConfigCache, LocalStorage, SdkConfig and AdTokenCache. A separate static slot
 * holds one pending AdParams that callers set, read and clear; parseConfig never reads or writes
 * that slot.
 */
package com.norvabex.sspsdk.adconfig;

import com.norvabex.sspsdk.ads.SdkConfig;
import com.norvabex.sspsdk.ad.info.AdGroup;
import com.norvabex.sspsdk.ad.info.AdUnit;
import com.norvabex.sspsdk.ad.params.AdParams;
import com.norvabex.sspsdk.config.AdTokenCache;
import com.norvabex.sspsdk.constant.AdPlatform;
import com.norvabex.sspsdk.storage.LocalStorage;
import com.norvabex.sspsdk.util.AppContext;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.lsd;

public class AdConfigParser {
    /**
     * Single process-wide slot with no synchronization; the last setter wins and
     * clearPendingConfig puts it back to null.
     */
    private static AdParams pendingConfig = null;

    public static void setPendingConfig(AdParams pendingParams) {
        pendingConfig = pendingParams;
    }

    public static AdParams getPendingConfig() {
        return pendingConfig;
    }

    public static void clearPendingConfig() {
        pendingConfig = null;
    }

    /**
     * The JSONObject constructor throws if the response is not a JSON object, so callers must
     * handle malformed input; the AdGroup is built from the whole object before any field is read.
     */
    public static AdGroup parseConfig(String response, AdUnit adUnit) throws Exception {
        JSONObject jsonObject = new JSONObject(response);

        AdGroup adGroup = new AdGroup(adUnit, jsonObject);

        adUnit.setTitle(jsonObject.optString(lsd.huren("")));
        adUnit.setUrl(jsonObject.optString(lsd.huren("")));
        // Type defaults to 0 when the key is absent or not numeric; the other three fields fall
        // back to an empty string.
        adUnit.setType(jsonObject.optInt(lsd.huren(""), 0));
        adUnit.setPageUrl(jsonObject.optString(lsd.huren(""), ""));

        // When isFinished is false, only the AdUnit fields above change and the group is returned
        // with no cache side effects.
        if (adUnit.isFinished()) {
            // optString yields an empty string for a missing key, and setAppId stores and persists
            // even that empty value, replacing any earlier id; setAppKey behaves the same way.
            ConfigCache.setAppId(jsonObject.optString(lsd.huren("")).trim());

            ConfigCache.setAppKey(jsonObject.optString(lsd.huren("")).trim());

            // setTimeouts ignores a null or empty array, so the earlier timeouts stay in force.
            ConfigCache.setTimeouts(jsonObject.optJSONArray(lsd.huren("")));
            JSONObject settingsObject = jsonObject.optJSONObject(lsd.huren(""));
            if (settingsObject != null) {
                JSONArray adServerUrlList = settingsObject.optJSONArray(lsd.huren(""));
                if (adServerUrlList != null && adServerUrlList.length() > 0) {
                    // Only the first entry of each URL list is used; a missing or empty list
                    // leaves the cached URL unchanged.
                    ConfigCache.setAdServerUrl(adServerUrlList.optString(0));
                }

                JSONArray logUrlList = settingsObject.optJSONArray(lsd.huren(""));
                if (logUrlList != null && logUrlList.length() > 0) {
                    ConfigCache.setLogUrl(logUrlList.optString(0));
                }
                // These setters return early on empty strings, so keys missing from the settings
                // object keep their previous values.
                ConfigCache.setHostBaseUrl(settingsObject.optString(lsd.huren("")));
                ConfigCache.setRequestBaseUrl(settingsObject.optString(lsd.huren("")));
                ConfigCache.setBaseUrl(settingsObject.optString(lsd.huren("")));
                ConfigCache.persistSdkVersion(settingsObject.optString(lsd.huren("")));
            }

            JSONObject adConfigObject = jsonObject.optJSONObject(lsd.huren(""));
            if (adConfigObject != null && adConfigObject.length() != 0) {
                // All three values are written in one putAll; a missing key is stored as an empty
                // string because optString returns one.
                HashMap<String, String> persistentConfigs = new HashMap<>(3);
                String adRefresh = adConfigObject.optString(lsd.huren(""));
                persistentConfigs.put(lsd.huren(""), adRefresh);
                String bxmPreloadAdCount = adConfigObject.optString(lsd.huren(""));
                persistentConfigs.put(lsd.huren(""), bxmPreloadAdCount);
                String vvPreloadAdCount = adConfigObject.optString(lsd.huren(""));
                persistentConfigs.put(lsd.huren(""), vvPreloadAdCount);
                LocalStorage.getInstance(AppContext.getAppContext()).putAll(persistentConfigs);
            }

            JSONObject localConfigObject = jsonObject.optJSONObject(lsd.huren(""));
            if (localConfigObject != null) {
                SdkConfig.applyConfig(localConfigObject.optString(lsd.huren("")));
            }

            // 满足条件时保存返回的token
            if ((AdPlatform.TOKEN_TYPE.equals(adUnit.getStatus()) || AdPlatform.ALT_TOKEN_TYPE.equals(adUnit.getStatus()))
                    && (jsonObject.has(lsd.huren("")) || jsonObject.has(lsd.huren("")))) {
                // The status must match one of the two token types and the response must carry at
                // least one of the two checked keys; the saved value is empty if the one key read
                // here is absent.
                AdTokenCache.getInstance().updateConfig(jsonObject.optString(lsd.huren("")));
            }
        }

        return adGroup;
    }

}
