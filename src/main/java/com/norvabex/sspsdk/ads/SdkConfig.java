package com.norvabex.sspsdk.ads;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.QyLocation;
import com.norvabex.sspsdk.QySdkConfig;
import com.norvabex.sspsdk.appcache.DeviceInfo;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.storage.LocalStorage;
import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.SdkLog;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringDecoder;

/**
 * your advertising SDK app configuration.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SdkConfig {
    public static String channelId;
    private static String appId;
    public static String appName;
    public static QyCustomMade customMade;
    /**
     * debug mode.
     */
    private static boolean debug = true;

    public static boolean trackEnabled = true;

    public static boolean adsEnabled = true;

    /**
     * 扩展字段.
     */
    private static final Map<String, Object> extras = new HashMap<>();

    private static String qyid;

    /**
     * apply SDK configuration info.
     */
    public static void init(QySdkConfig qySdkConfig) {
        appId = qySdkConfig.getAppId();
        qySdkConfig.getAppName();
        debug = qySdkConfig.isDebug();
        customMade = qySdkConfig.getQyCustomMade();

        SdkLog.setLevel(debug ? 0 : 3);
        Log.e(StringDecoder.huren(""), StringDecoder.huren(""));
    }

    /**
     * set unique identifier. If AppId is not a Qy AppId, then set qyid to DeviceInfo.
     *
     * @param qyid unique identifier.
     */
    public static void setQyid(String qyid) {
        if (WebViewUtils.isEmpty(qyid) || qyid.equals(SdkConfig.qyid)) {
            return;
        }

        SdkConfig.qyid = qyid;
        // 存入本地
        LocalStorage localStorage = LocalStorage.getInstance(AppContext.getAppContext());
        localStorage.put(StringDecoder.huren(""), qyid);

        if (!isQyAppId()) {
            DeviceInfo.getInstance().setUniqueId(qyid);
        }
    }

    /**
     * get unique identifier.
     *
     * @return unique identifier string
     */
    public static String getQyid() {
        if (isQyAppId() && customMade != null) {
            return customMade.getQyid();
        } else if (qyid == null) { // 从本地缓存读取
            qyid = LocalStorage.getInstance(AppContext.getAppContext()).getString(StringDecoder.huren(""));
        }
        return qyid;
    }

    /**
     * @return is this in debug mode.
     */
    public static boolean isDebug() {
        return debug;
    }

    /**
     * is Qy app id or not.
     *
     * @return is this AppId started with the Qy app id prefix.
     */
    public static boolean isQyAppId() {
        return !TextUtils.isEmpty(appId) && appId.startsWith(StringDecoder.huren(""));
    }

    /**
     * get OAID.
     * @return OAID string
     */
    @Nullable
    public static String getOaid() {
        if (customMade != null) {
            return customMade.getOaid();
        }
        return null;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * get Latitude.
     */
    public static String getLatitude() {
        String latitude = "";
        if (customMade != null) {
            QyLocation qyLocation = customMade.getQyLocation();
            if (qyLocation != null) {
                latitude = qyLocation.mLatitude + "";
            }
        }
        return latitude;
    }

    /**
     * get Longitude.
     */
    public static String getLongitude() {
        String longitude = "";
        if (customMade != null) {
            QyLocation qyLocation = customMade.getQyLocation();
            if (qyLocation != null) {
                longitude = qyLocation.mLongitude + "";
            }
        }
        return longitude;
    }

    @Nullable
    public static Object getExtra(String key) {
        return extras.get(key);
    }
}
