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
    public String eventLabel;

    public Map<String, Object> reportParams;
    public Map<String, Object> customParams;

    public String uniqueId = DeviceInfo.getInstance().getUniqueId();
    public String deviceId = DeviceInfo.getInstance().getDeviceId();
    private String hashedImei = CommonUtils.md5Hex(DeviceInfo.getInstance().getImei());
    private String clientId = DeviceInfo.getInstance().getAndroidId();
    private String macAddress = DeviceInfo.getInstance().getMacAddress();
    private String oaid = SdkConfig.getOaid();
    public String androidId = SdkConfig.getAndroidId();

    public String platform = lsd.huren("");

    public String appVersionName = DeviceInfo.getInstance().getVersionName();
    public String networkType = DeviceInfo.getInstance().getNetworkType();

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

    public String eventCode;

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
            HashMap<String, Object> fields = new HashMap<>(32);
            if (null != extras) {
                fields.putAll(extras);
            }
            fields.put(lsd.huren(""), uniqueId);
            fields.put(lsd.huren(""), deviceId);
            fields.put(lsd.huren(""), adIndex);
            fields.put(lsd.huren(""), adId);
            fields.put(lsd.huren(""), hashedImei);
            fields.put(lsd.huren(""), clientId);
            fields.put(lsd.huren(""), macAddress);
            fields.put(lsd.huren(""), oaid);
            fields.put(lsd.huren(""), System.currentTimeMillis());
            fields.put(lsd.huren(""), platform);
            fields.put(lsd.huren(""), appVersionName);
            fields.put(lsd.huren(""), networkType);
            fields.put(lsd.huren(""), lsd.huren(""));
            fields.put(lsd.huren(""), SdkConfig.getSdkVersionName());
            fields.put(lsd.huren(""), SdkConfig.getSdkVersionCode());
            fields.put(lsd.huren(""), AppContext.getAppContext().getPackageName());
            putSignature(fields, SIGNED_KEYS, lsd.huren(""));
            fields.put(lsd.huren(""), lsd.huren(""));
            if (SdkConfig.isCustomChannel()) {
                fields.put(lsd.huren(""), androidId);
                String channelKey = lsd.huren("");
                QyCustomMade customMade = SdkConfig.customMade;
                fields.put(channelKey, customMade != null ? customMade.getChannelId() : null);
            } else {
                fields.put(lsd.huren(""), androidId);
                fields.put(lsd.huren(""), lsd.huren(""));
            }

            for (Map.Entry<String, Object> entry : fields.entrySet()) {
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
                                             String signatureKey) {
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
        map.put(signatureKey, CommonUtils.encodeXorBase64(sig,
                xorKey, 32));
        return map;
    }
}
