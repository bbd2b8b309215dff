package com.norvabex.sspsdk.appcache;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.ads.SdkConfig;
import com.norvabex.sspsdk.storage.LocalStorage;
import com.norvabex.sspsdk.executor.ThreadManager;
import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.SdkLog;

import java.lang.reflect.Method;
import java.util.Locale;

import unnamed.DeviceApi;
import unnamed.StringDecoder;

/**
 * 功能描述：设备信息
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DeviceInfo {
    private static DeviceInfo instance = new DeviceInfo();  // 饿汉式单例

    private String deviceId;    // device id

    private String uniqueId;    // 用于判重
    private String androidId = null;
    private String imei;
    private String macAddress;
    private String userAgent = null;
    private String screenSize = null;
    private String webViewUserAgent = null;
    private String wifiSsid = null;
    private String channel = StringDecoder.huren("");
    private String deviceFlag = StringDecoder.huren("");
    private int screenType = -1;    // 屏幕比例类型，高宽比大于1.8为16，否则为8
    private int lowMemoryFlag = -1; // 标识是否低内存，小于4G内存的设备认为是低内存
    private int secureSetting = -1;  // 安全设置读取值，默认-1

    private DeviceInfo() {
    }

    /**
     * 单例模式
     */
    public static DeviceInfo getInstance() {
        return instance;
    }

    public static boolean isTestMode() {
        return TextUtils.equals(NetworkTypeDetector.getNetworkType(), StringDecoder.huren(""));
    }

    /**
     * 获取分辨率
     */
    private void updateScreenSize() {
        Pair<Integer, Integer> pair = new Pair<>(0, 0);
        WindowManager wm = (WindowManager) AppContext.getAppContext().getSystemService(StringDecoder.huren(""));
        if (wm != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(displayMetrics);
            } else {
                display.getMetrics(displayMetrics);
            }
            pair = new Pair<>(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }

        if (pair.first == 0 || pair.second == 0) {
            screenSize = "";
            screenType = 8;
        } else {
            screenSize = pair.first + StringDecoder.huren("") + pair.second;
            double ratio = (double) pair.second / (double) pair.first;
            if (ratio > 1.8) {
                screenType = 16;
            } else {
                screenType = 8;
            }
        }
    }

    public String getVersionName() {
        Context context = AppContext.getAppContext();
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
        }

        return versionName;
    }

    @NonNull
    public String getDeviceId() {
        if (!WebViewUtils.isEmpty(deviceId)) { // 已经获取过，直接返回
            return deviceId;
        }
        deviceId = !WebViewUtils.isEmpty(getImei()) ? getImei() : (!WebViewUtils.isEmpty(getAndroidId()) ? getAndroidId() : CommonUtils.md5Hex(getMacAddress().replace(StringDecoder.huren(""), "").toLowerCase()));
        return deviceId;
    }

    public String getWebViewUserAgent() {
        if (TextUtils.isEmpty(webViewUserAgent)) {
            webViewUserAgent = LocalStorage.getInstance(AppContext.getAppContext()).getString(StringDecoder.huren(""));
        }
        return webViewUserAgent;
    }

    public String getDeviceFlag() {
        return deviceFlag;
    }

    public int getSecureSetting() {
        return secureSetting;
    }

    @NonNull
    public String getUserAgent() {
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }

        try {
            userAgent = System.getProperty(StringDecoder.huren("")) + StringDecoder.huren("") + StringDecoder.huren("");
        } catch (Exception e) {
            userAgent = StringDecoder.huren("") + Build.VERSION.RELEASE + StringDecoder.huren("")
                    + getLocale() + StringDecoder.huren("") + Build.MODEL.toLowerCase() + StringDecoder.huren("") + StringDecoder.huren("");
        }

        return userAgent;
    }

    @NonNull
    public String getImei() {
        if (!WebViewUtils.isEmpty(imei)) {    // 已经获取过，直接返回
            return imei;
        }

        imei = LocalStorage.getInstance(AppContext.getAppContext()).getString(StringDecoder.huren(""));
        if (!WebViewUtils.isEmpty(imei)) {
            return imei;
        }

        // 是否可以获取手机标识符
        if (SdkConfig.customMade == null || SdkConfig.customMade.isCanUsePhoneIMEI()) {
            imei = getDeviceId(AppContext.getAppContext());
            if (!WebViewUtils.isEmpty(imei)) {
                LocalStorage.getInstance(AppContext.getAppContext()).putString(StringDecoder.huren(""), imei);
            }
        } else {
            imei = SdkConfig.customMade.getDevImei();
            if (!WebViewUtils.isEmpty(imei)) {
                LocalStorage.getInstance(AppContext.getAppContext()).putString(StringDecoder.huren(""), imei);
            }
        }

        return imei;
    }

    @NonNull
    public String getMacAddress() {
        if (!WebViewUtils.isEmpty(macAddress)) {    // 已经获取过，直接返回
            return macAddress;
        }
        // 判断是否配置
        if (SdkConfig.customMade == null || SdkConfig.customMade.isCanUsePhoneMacAddress()) {
            macAddress = LocalStorage.getInstance(AppContext.getAppContext()).getString(StringDecoder.huren(""));
            if (!WebViewUtils.isEmpty(macAddress)) {
                return macAddress;
            }

            macAddress = MacAddress.getMacAddress(AppContext.getAppContext());
            if (!WebViewUtils.isEmpty(macAddress)) {
                LocalStorage.getInstance(AppContext.getAppContext()).putString(StringDecoder.huren(""), macAddress);
            }
        } else {
            macAddress = SdkConfig.customMade.getDevMac();
            if (macAddress == null) {
                macAddress = "";
            }

            if (!WebViewUtils.isEmpty(macAddress)) {
                LocalStorage.getInstance(AppContext.getAppContext()).putString(StringDecoder.huren(""), macAddress);
            }
        }
        return macAddress;
    }

    public String getNetworkType() {
        return NetworkTypeDetector.getNetworkType();
    }

    public String getChannel() {
        return channel;
    }

    public int getScreenType() {
        if (screenType != -1) {
            return screenType;
        }

        updateScreenSize();
        return screenType;
    }

    @NonNull
    public String getUniqueId() {
        if (!WebViewUtils.isEmpty(uniqueId)) {
            return uniqueId;
        }

        String localUniqueId = SdkConfig.getQyid();
        if (WebViewUtils.isEmpty(localUniqueId)) {
            localUniqueId = CommonUtils.md5Hex(getAndroidId() + StringDecoder.huren(""));
        }

        uniqueId = localUniqueId;
        return localUniqueId;
    }

    @NonNull
    public String getWifiSsid() {

        if (!StringDecoder.huren("").equals(NetworkTypeDetector.getNetworkType())) {
            return "";
        }

        if (!TextUtils.isEmpty(wifiSsid)) {
            return wifiSsid;
        }

        // 判断是否配置
        String ssid = "";
        if (SdkConfig.customMade == null || SdkConfig.customMade.isCanUsePhoneWifiSSID()) {
            try {
                WifiManager wifiMgr = (WifiManager) AppContext.getAppContext().getApplicationContext()
                        .getSystemService(StringDecoder.huren(""));
                if (wifiMgr != null) {
                    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        ssid = wifiInfo.getSSID();
                    } else {
                        ssid = wifiInfo.getSSID().replace(StringDecoder.huren(""), "");
                    }

                    if (StringDecoder.huren("").equals(ssid)) {
                        ssid = "";
                    }
                }
            } catch (Exception e) {
                ssid = "";
                e.printStackTrace();
            }
        } else {
            ssid = SdkConfig.customMade.getWifiSSID();
        }

        if (ssid == null) {
            ssid = "";
        }
        wifiSsid = ssid;
        return ssid;
    }

    public boolean isLowMemory() {
        if (lowMemoryFlag > 0) {
            return (lowMemoryFlag == 1);
        }
        long totalMemGiB = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) AppContext.getAppContext().getSystemService(StringDecoder.huren(""));
            if (am != null) {
                am.getMemoryInfo(memInfo);
                totalMemGiB = (long) Math.ceil(memInfo.totalMem / (1024.0 * 1024 * 1024));
            }
        }

        lowMemoryFlag = (totalMemGiB < 4 ? 1 : 0);
        return (lowMemoryFlag == 1);
    }

    public void init() {
        AppContext.getAppContext();
        boolean isTargetDevice = false;
        try {
            Class<?> targetClass = Class.forName(StringDecoder.huren(""));
            Method targetMethod = targetClass.getMethod(StringDecoder.huren(""));
            isTargetDevice = StringDecoder.huren("").equals(targetMethod.invoke(targetClass));
        } catch (Exception e) {
            isTargetDevice = false;
            // 调试信息，未输出
            String message = StringDecoder.huren("") + e;
        }

        if (!isTargetDevice) {
            boolean foundByFeatureCheck = false;
            try {
                foundByFeatureCheck = WebViewUtils.hasFeature(StringDecoder.huren(""));
            } catch (Throwable e) {
                String message = StringDecoder.huren("") + e;
            }

            boolean found;
            if (!foundByFeatureCheck) {
                boolean foundByClassCheck = false;
                try {
                    Class.forName(StringDecoder.huren(""));
                    foundByClassCheck = true;
                } catch (Throwable throwable) {
                    String message = StringDecoder.huren("") + throwable;
                }
                found = foundByClassCheck;
            } else {
                found = true;
            }

            if (found) {
                isTargetDevice = true;
            } else {
                isTargetDevice = false;
            }
        }

        // 任一检测命中时才更新渠道及设备参数
        if (isTargetDevice) {
            channel = StringDecoder.huren("");

            try {
                Class<?> reflectClass = Class.forName(StringDecoder.huren(""));
                Method reflectMethod = reflectClass.getMethod(StringDecoder.huren(""), String.class);
                deviceFlag = (String) reflectMethod.invoke(reflectClass, StringDecoder.huren(""));
            } catch (Exception e) {
                String message = StringDecoder.huren("") + e.toString();
            }

            Context context = AppContext.getAppContext();
            if (context != null) {
                try {
                    secureSetting = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.huren(""), -1);
                } catch (RuntimeException e) {
                    String message = StringDecoder.huren("") + e.toString();
                }
            }
        }
    }

    public String getScreenSize() {
        if (screenSize != null) {
            return screenSize;
        }

        updateScreenSize();
        return screenSize;
    }

    public void clearWifiSsid() {
        wifiSsid = null;
    }

    public String getLocale() {
        return Locale.getDefault().getLanguage() + StringDecoder.huren("") + Locale.getDefault().getCountry().toLowerCase();
    }

    public void initUserAgent() {
        ThreadManager.getCpuPool().execute(new Runnable() {
            @Override
            public void run() {
                // 获取webview userAgent
                try {
                    if (!TextUtils.isEmpty(getWebViewUserAgent())) {
                        PackageManager packageManager = AppContext.getAppContext().getPackageManager();
                        PackageInfo webViewPackInfo = packageManager.getPackageInfo(StringDecoder.huren(""), PackageManager.GET_META_DATA);
                        if (StringDecoder.huren("").equals(webViewPackInfo.versionName)) {
                            return;
                        }
                    }
                } catch (Throwable throwable) {
                    // 检查失败时继续重新获取
                }

                String webViewUserAgent = null;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        webViewUserAgent = WebSettings.getDefaultUserAgent(AppContext.getAppContext());
                    } else {
                        webViewUserAgent = (new WebView(AppContext.getAppContext())).getSettings().getUserAgentString();
                    }
                } catch (Throwable throwable) {
                    webViewUserAgent = null;
                    SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), throwable);
                }

                if (!TextUtils.isEmpty(webViewUserAgent)) {
                    DeviceInfo.this.webViewUserAgent = webViewUserAgent;
                    LocalStorage.getInstance(AppContext.getAppContext()).putString(StringDecoder.huren(""), webViewUserAgent);
                }
            }
        });
    }

    /**
     * 获取手机串号
     **/
    private String getDeviceId(Context context) {

        String deviceId = "";

        try {
            if (ContextCompat.checkSelfPermission(context, StringDecoder.huren("")) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.huren(""));
                if (tm != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        deviceId = DeviceApi.getImei(tm);

                        if (TextUtils.isEmpty(deviceId)) {
                            deviceId = tm.getMeid();
                        }
                    } else {
                        deviceId = DeviceApi.getDeviceId(tm);
                    }
                }
            }
        } catch (Exception e) {
            // 捕获所有异常
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }

        return deviceId;
    }

    @NonNull
    public String getAndroidId() {
        if (!WebViewUtils.isEmpty(androidId)) {    // 已经获取过，直接返回
            return androidId;
        }

        androidId = LocalStorage.getInstance(AppContext.getAppContext()).getString(StringDecoder.huren(""));
        if (!WebViewUtils.isEmpty(androidId)) {
            return androidId;
        }

        if (SdkConfig.customMade == null || SdkConfig.customMade.isCanUsePhoneAndroidId()) {
            androidId = DeviceApi.getSecureString(AppContext.getAppContext().getContentResolver(), StringDecoder.huren("")); // 防止出现null
            androidId = TextUtils.isEmpty(androidId) ? "" : androidId;
            if (!WebViewUtils.isEmpty(androidId)) {
                LocalStorage.getInstance(AppContext.getAppContext()).putString(StringDecoder.huren(""), androidId);
            }

        } else {
            androidId = SdkConfig.customMade.getDevAndroidId();
            if (!WebViewUtils.isEmpty(androidId)) {
                LocalStorage.getInstance(AppContext.getAppContext()).putString(StringDecoder.huren(""), androidId);
            }
        }

        return androidId;
    }

    // 外部设置uniqueId，空值忽略
    public void setUniqueId(String id) {
        if (WebViewUtils.isEmpty(id)) {
            return;
        }
        uniqueId = id;
    }

    /**
     * @Param [context, packageName] 上下文，包名
     * @return 应用信息：应用名称、firstInstallTime安装时间，lastUpdateTime更新时间、versionName版本名称
     * @Des 获取安装应用的 安装/更新/版本名称
     */
    public static AppInfo getAppInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        String appName;
        String firstInstallTime;
        String lastUpdateTime;
        String versionName;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName.trim(), PackageManager.GET_GIDS);
            appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            firstInstallTime = String.valueOf(packageInfo.firstInstallTime);
            lastUpdateTime = String.valueOf(packageInfo.lastUpdateTime);
            versionName = String.valueOf(packageInfo.versionName);
        } catch (Exception e) {
            return null;
        }
        return new AppInfo(packageName.trim(), appName, firstInstallTime, lastUpdateTime, versionName);
    }
}
