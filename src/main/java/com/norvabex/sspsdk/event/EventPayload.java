package com.norvabex.sspsdk.event;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.ads.SdkConfig;
import com.norvabex.sspsdk.ad.info.AdUnit;
import com.norvabex.sspsdk.appcache.DeviceInfo;
import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.SdkLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONStringer;

import unnamed.lsd;

public class EventPayload {
    public static final Set<String> SIGNED_KEYS = new HashSet<>(Arrays.asList(
            lsd.huren(""),
            lsd.huren(""),
            lsd.huren(""),
            lsd.huren(""),
            lsd.huren(""),
            lsd.huren(""),
            lsd.huren("")));

    public String adId;
    public String adPlatformId;
    public Map<String, Object> extras;

    public String requestId;

    public String sessionId;

    public String adIndex;
    public String adType;

    public Map<String, Object> reportParams;
    public Map<String, Object> customParams;

    public String sdkBuildId = DeviceInfo.getInstance().getUniqueId();
    public String sdkVersion = DeviceInfo.getInstance().getDeviceId();
    private String hashedUserId = CommonUtils.md5Hex(DeviceInfo.getInstance().getImei());
    private String clientId = DeviceInfo.getInstance().getAndroidId();
    private String cupidId = DeviceInfo.getInstance().getMacAddress();
    private String oaid = SdkConfig.getOaid();
    public String androidId = SdkConfig.getAndroidId();

    public String platform = lsd.huren("");

    public String deviceBrand = DeviceInfo.getInstance().getVersionName();
    public String deviceOs = DeviceInfo.getInstance().getNetworkType();

    public String channelId;
    public Map<String, Object> extraData;
    public String extraQuery;
    public String albumId;
    public String tvId;
    public String vid;

    public String contentId;

    public String cid;

    public long timestamp;

    public int pageIndex;

    public int retryCount;

    public String appVersion;

    public int playDuration;

    public String pageUrl;

    public EventPayload(AdUnit unit) {
        if (null != unit) {
            adId = unit.getTrackingUrl();
            adPlatformId = unit.getUrl();
            extras = unit.getExtraParamsMap();
            adIndex = unit.getType() + "";
        }
    }

    /**
     * Extra information will appended to Json string.
     */
    public void writeJson(@NonNull JSONStringer stringer) {
        try {
            HashMap<String, Object> hashmap = new HashMap<>(32);
            if (null != extras) {
                hashmap.putAll(extras);
            }
            hashmap.put(lsd.huren(""), sdkBuildId);
            hashmap.put(lsd.huren(""), sdkVersion);
            hashmap.put(lsd.huren(""), adIndex);
            hashmap.put(lsd.huren(""), adId);
            hashmap.put(lsd.huren(""), hashedUserId);
            hashmap.put(lsd.huren(""), clientId);
            hashmap.put(lsd.huren(""), cupidId);
            hashmap.put(lsd.huren(""), oaid);
            hashmap.put(lsd.huren(""), System.currentTimeMillis());
            hashmap.put(lsd.huren(""), platform);
            hashmap.put(lsd.huren(""), deviceBrand);
            hashmap.put(lsd.huren(""), deviceOs);
            hashmap.put(lsd.huren(""), lsd.huren(""));
            hashmap.put(lsd.huren(""), SdkConfig.getSdkVersionName());
            hashmap.put(lsd.huren(""), SdkConfig.getSdkVersionCode());
            hashmap.put(lsd.huren(""), AppContext.getAppContext().getPackageName());
            putSignature(hashmap, SIGNED_KEYS, lsd.huren(""));
            hashmap.put(lsd.huren(""), lsd.huren(""));
            if (SdkConfig.isCustomChannel()) {
                hashmap.put(lsd.huren(""), androidId);
                String channelKey = lsd.huren("");
                QyCustomMade customMade = SdkConfig.customMade;
                hashmap.put(channelKey, customMade != null ? customMade.getChannelId() : null);
            } else {
                hashmap.put(lsd.huren(""), androidId);
                hashmap.put(lsd.huren(""), lsd.huren(""));
            }

            for (Map.Entry<String, Object> entry : hashmap.entrySet()) {
                if (entry.getValue() != null) {
                    stringer.key(entry.getKey()).value(entry.getValue());
                }
            }
        } catch (JSONException exception) {
            SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), exception);
        }
    }

    /**
     * 功能：value值需要urlencode
     */
    private Map<String, Object> putSignature(Map<String, Object> map, Set<String> keySet,
                                             String signature) {
        StringBuffer stringBuffer = new StringBuffer();
        for (String key : keySet) {
            stringBuffer.append(key)
                    .append(lsd.huren(""))
                    .append(CommonUtils.urlEncode(map.containsKey(key) ?
                            String.valueOf(map.get(key)) : ""))
                    .append(lsd.huren(""));
            map.remove(key);
        }

        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        String sig = stringBuffer.toString();
        String xorKey = lsd.huren("");
        map.put(signature, CommonUtils.encodeXorBase64(sig,
                xorKey, 32));
        return map;
    }
}
