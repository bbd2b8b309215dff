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
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * your advertising SDK app configuration.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SdkConfig {
    private static final String SDK_VERSION_NAME = "1.0.0";
    private static final int SDK_VERSION_CODE = 1;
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

    /** Ad requests and their answers are XOR-Base64 encoded with the request's token. */
    public static boolean encryptEnabled = false;

    /** The ad server address is used as set, without the hidden replacement. */
    public static boolean fullAdServerUrl = false;

    /** The pre-request is encoded like an encrypted ad request. */
    public static boolean needSSL = false;

    /** Clicks may open a partner app only when it lists this app id (see StrategyRegistry.tryOpen). */
    public static boolean downloadEnabled = false;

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
        appName = qySdkConfig.getAppName();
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

    /** Stores the server's local config, a JSON object of extra values. */
    public static void applyConfig(String config) {
        if (WebViewUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(config);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extras.put(key, json.opt(key));
            }
        } catch (JSONException e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
        }
    }

    public static boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    public static boolean isDisabled() {
        return !adsEnabled;
    }

    public static boolean isCustomChannel() {
        return !TextUtils.isEmpty(channelId);
    }

    public static String getAndroidId() {
        return DeviceInfo.getInstance().getAndroidId();
    }

    public static String getAppVersion() {
        return DeviceInfo.getInstance().getVersionName();
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }

    public static int getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }
}
