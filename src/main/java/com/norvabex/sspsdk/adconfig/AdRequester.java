/*
 * Loads ads for a slot and manages pre-requests. load builds a plain AdRequest that reports
 * straight to the caller, unless the slot supports pre-requests. In that case it looks up a load
 * id in a JSON map stored in LocalStorage and keyed by formatted time, then routes the request
 * through this object so that onError can retry once from stored data. dispatchRequest sends a
 * background NetRequest. On success, parseAds turns the response into a ResourceResponse for
 * CacheManager; on failure, the current time key's entry is removed from the stored map. Instance
 * fields are never reset, so one instance serves one pre-request load.
 */
package com.norvabex.sspsdk.adconfig;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ads.SdkConfig;
import com.norvabex.sspsdk.ad.info.AdGroup;
import com.norvabex.sspsdk.ad.info.ResourceItem;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdPlatform;
import com.norvabex.sspsdk.cache.CacheManager;
import com.norvabex.sspsdk.cache.ResourceResponse;
import com.norvabex.sspsdk.net.Callback;
import com.norvabex.sspsdk.net.NetRequest;
import com.norvabex.sspsdk.net.RequestDispatcher;
import com.norvabex.sspsdk.storage.LocalStorage;
import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.SdkLog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.lsd;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdRequester implements AdLoadListener {
    /**
     * Set only on the pre-request path; the fallback in onError calls preload on it.
     */
    private AdRequest request = null;
    /**
     * Stored only on the pre-request path; on the plain path the AdRequest reports to the caller's
     * listener directly.
     */
    private AdLoadListener listener = null;
    /**
     * Limits the stored-data fallback in onError to one try; volatile makes the write visible to
     * other threads.
     */
    private volatile boolean requestSent = false;
    /**
     * onError tries the fallback only after load has run.
     */
    private boolean started = false;

    /**
     * The single timeout entry passed to every AdRequest built by load.
     */
    private static final int[] loadTimeouts = new int[] { 1380 };

    /**
     * Empty timeout array used for the background pre-request.
     */
    private static final int[] noTimeouts = new int[] { };

    public void load(@NonNull QyAdSlot adSlot, int index, @NonNull AdLoadListener listener) {
        started = true;

        if (adSlot.isSupportPreRequest()) {

            // 预请求
            String globalPreRequest = LocalStorage.getInstance(AppContext.getAppContext())
                    .get(lsd.huren(""));

            String loadId = globalPreRequest;

            // The stored value is a JSON object keyed by formatted time, and the entry for the
            // current key becomes the load id. If the text is not JSON, the error is logged and
            // loadId keeps the whole raw string.
            if (!WebViewUtils.isEmpty(globalPreRequest)) {
                try {
                    JSONObject preRequestListCache = new JSONObject(globalPreRequest);
                    String key = CommonUtils.formatTime(System.currentTimeMillis(), lsd.huren(""));
                    loadId = preRequestListCache.optString(key);
                } catch (JSONException e) {
                    SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
                }
            }
            // A missing time key makes optString return an empty string, which lands here and
            // takes a fixed default id.
            if (WebViewUtils.isEmpty(loadId)) {
                loadId = lsd.huren("");
            }

            this.listener = listener;

            // Passing this as the listener sends the outcome through onAdLoaded and onError first,
            // so onError can swap in stored data before the caller hears of a failure.
            request = AdRequest.newBuilder()
                    .setListener(this)
                    .setAdSlot(adSlot)
                    .setAdType(AdPlatform.REQUEST_TYPE)
                    .setExtra(loadId)
                    .setIndex(index)
                    .setTimeouts(loadTimeouts)
                    .build();
            request.request();

        } else {

            // 普通加载
            AdRequest.newBuilder()
                    .setListener(listener)
                    .setAdSlot(adSlot)
                    .setAdType(AdPlatform.REQUEST_TYPE)
                    .setIndex(index)
                    .setTimeouts(loadTimeouts)
                    .build()
                    .request();

        }

    }

    // 预请求广告
    public static void dispatchRequest(QyAdSlot qyAdSlot, int index) {
        String pid = qyAdSlot.getPid();
        // The generated id serves both as the load id in the URL and as the NetRequest key.
        String loadId = CommonUtils.generateRequestId(pid);

        // Read once so the URL scheme and the secure flag agree.
        boolean needSSL = SdkConfig.needSSL;

        String url = AdRequest.buildRequestUrl(AdPlatform.REQUEST_TYPE, qyAdSlot, loadId, lsd.huren(""), needSSL, index);

        NetRequest preLoadRequest = new NetRequest.Builder()
                .setMethod(lsd.huren(""))
                .setTimeouts(noTimeouts)
                .setUrl(url)
                .setKey(loadId)
                .setSecure(needSSL)
                .setListener(new Callback() {
                    @Override
                    public void onSuccess(String response, Callback.CallbackResult callbackResult) {
                        // parseAds returns null when there are no plans or on any parse error, and
                        // that null is handed to updateResources unchanged.
                        ResourceResponse preRequestAdCache = parseAds(response);
                        CacheManager.getInstance().updateResources(preRequestAdCache);
                    }

                    @Override
                    public void onFailure(int errorCode, Callback.CallbackResult callbackResult) {
                        try {
                            // Error code -4 returns at once and leaves storage untouched.
                            if (-4 == errorCode) {
                                return;
                            }
                            String preRequestListCacheString = LocalStorage.getInstance(AppContext.getAppContext())
                                    .get(lsd.huren(""));
                            if (WebViewUtils.isEmpty(preRequestListCacheString)) {
                                return;
                            }

                            preRequestListCacheString = LocalStorage.getInstance(AppContext.getAppContext())
                                    .get(lsd.huren(""));

                            JSONObject preRequestListCache = new JSONObject(preRequestListCacheString);

                            // Only the entry under the current time key is removed; the shrunken
                            // map is then written back under the same storage key.
                            String key = CommonUtils.formatCurrentTime(lsd.huren(""));
                            if (!preRequestListCache.has(key)) {
                                return;
                            }

                            preRequestListCache.remove(key);

                            preRequestListCacheString = preRequestListCache.toString();

                            LocalStorage.getInstance(AppContext.getAppContext())
                                    .put(lsd.huren(""), preRequestListCacheString);
                        } catch (Throwable e) {
                            SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
                        }
                    }
                })
                .build();
        RequestDispatcher.getInstance().submit(preLoadRequest);
    }

    /**
     * Walks plans, then items. Each item that has a base object becomes a ResourceItem carrying
     * its plan's start and end times. Each plan with items also adds a URL-encoded summary string
     * under its formatted start time, and the raw response and the summary map are persisted
     * together.
     */
    public static ResourceResponse parseAds(String data) {

        try {
            ResourceResponse preRequestAdCache = null;

            JSONObject jsonObject = new JSONObject(data);
            preRequestAdCache = new ResourceResponse();

            JSONObject preResponseCache = new JSONObject();

            JSONArray plansList = jsonObject.optJSONArray(lsd.huren(""));
            // With no plans, the raw response is still saved with an empty summary, and callers
            // get null rather than an empty ResourceResponse.
            if (plansList == null || plansList.length() <= 0) {
                saveResponse(data, "");
                return null;
            }
            int size = plansList.length();
            for (int p = 0; p < size; p += 1) {
                JSONObject plan = plansList.optJSONObject(p);
                JSONArray itemsList = null;
                if (plan != null) {
                    itemsList = plan.optJSONArray(lsd.huren(""));
                }
                // Plans that are not objects, or that have no items, are skipped and add no
                // summary entry.
                if (itemsList == null || itemsList.length() == 0) {
                    continue;
                }

                // optLong gives 0 for a missing time, so such items get 0 as their create or
                // expire time.
                long startTime = plan.optLong(lsd.huren(""));
                long endTime = plan.optLong(lsd.huren(""));

                int itemsSize = itemsList.length();
                StringBuilder planSummary = new StringBuilder();
                for (int i = 0; i < itemsSize; i += 1) {
                    JSONObject item = itemsList.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }

                    JSONObject base = item.optJSONObject(lsd.huren(""));
                    if (base == null) {
                        continue;
                    }

                    ResourceItem itemCacheInfo = new ResourceItem();
                    itemCacheInfo.createTime = startTime;
                    itemCacheInfo.expireTime = endTime;

                    itemCacheInfo.type = base.optString(lsd.huren(""));

                    // One type takes its URL straight from base. The others pass their URL through
                    // resolveUrl, where only a flag value of 1 means true, and a missing flag
                    // reads as 0.
                    if (lsd.huren("").equals(itemCacheInfo.type)) {
                        itemCacheInfo.url = base.optString(lsd.huren(""));
                    } else {
                        itemCacheInfo.url = base.optString(lsd.huren(""));
                        int needEncrypt = base.optInt(lsd.huren(""));

                        itemCacheInfo.url = CommonUtils.resolveUrl(itemCacheInfo.url, needEncrypt == 1);
                    }

                    // 取资源地址中文件名的前4个字符
                    String tempFileName = itemCacheInfo.url;
                    String fileName = "";
                    if (!WebViewUtils.isEmpty(tempFileName)) {
                        int index = tempFileName.indexOf('?');
                        if (index > 0) {
                            tempFileName = tempFileName.substring(0, index);
                        }

                        index = tempFileName.lastIndexOf('/');
                        if (index > 0) {
                            fileName = tempFileName.substring(index + 1);
                        }
                    }
                    if (fileName.length() > 4) {
                        fileName = fileName.substring(0, 4);
                    }

                    // Every item that passes the checks is both cached and summarized; the file
                    // name only affects the summary.
                    preRequestAdCache.items.add(itemCacheInfo);

                    planSummary.append(lsd.huren(""));
                    planSummary.append(item.optString(lsd.huren("")));
                    planSummary.append(lsd.huren(""));
                    planSummary.append(item.optString(lsd.huren("")));
                    planSummary.append(lsd.huren(""));
                    planSummary.append(fileName);
                    planSummary.append(lsd.huren(""));
                }

                // startTime is multiplied by 1000, so it is read as seconds while formatTime takes
                // milliseconds, like the System.currentTimeMillis value that load passes.
                preResponseCache.put(CommonUtils.formatTime(startTime * 1000, lsd.huren("")), lsd.huren("")
                        + CommonUtils.urlEncode(planSummary.toString()));
            }
            // 记录原始响应及各计划的摘要
            saveResponse(data, preResponseCache.toString());

            return preRequestAdCache;
        } catch (Exception e) {
            SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
            return null;
        }
    }

    private static void saveResponse(String rawResponse, String cacheResponse) {
        // The raw response and the summary map are written in one putAllValues call so they are
        // stored together.
        HashMap<String, String> data = new HashMap<>(2);
        data.put(lsd.huren(""), rawResponse);
        data.put(lsd.huren(""), cacheResponse);
        LocalStorage.getInstance(AppContext.getAppContext()).putAllValues(data);
    }


    @Override
    public void onAdLoaded(@NonNull AdGroup adGroup) {
        // On the plain load path listener is null, so this instance passes nothing on.
        if (listener != null) {
            listener.onAdLoaded(adGroup);
        }
    }

    @Override
    public void onError(int errorCode, @NonNull String errorMessage) {
        // 预请求加载失败且错误码为1时，使用缓存的预请求数据重新处理一次
        if (started && !requestSent && 1 == errorCode) {
            String preRequestListCacheString = LocalStorage.getInstance(AppContext.getAppContext())
                    .get(lsd.huren(""));
            if (WebViewUtils.isEmpty(preRequestListCacheString)) {
                if (listener != null) {
                    listener.onError(errorCode, lsd.huren(""));
                }
                return;
            }
            // Set before preload, so if the retry fails again with code 1 the error goes straight
            // to the listener instead of looping.
            requestSent = true;

            // A made-up callback result is passed to preload along with the stored string.
            Callback.CallbackResult callbackResult = new Callback.CallbackResult();
            callbackResult.type = 3;
            callbackResult.code = 1380;
            request.preload(preRequestListCacheString, callbackResult);
        } else {
            // Every other case, including a second code-1 error, forwards the original code and
            // message.
            listener.onError(errorCode, errorMessage);
        }
    }
}
