package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.Level;
import com.bytedance.applog.exposure.ViewExposureManager;
import com.bytedance.applog.oneid.IDBindCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.EventFilters.EventFilter;

public interface AppLogApi {

    void setEventListener(EventListener eventListener);

    @Nullable
    DataSender getSender();

    void setObjectProperties(Object obj, JSONObject properties);

    @Deprecated
    boolean isAutoTrackEnabled();

    void handleReport(JSONObject eventJsonObj, ReportCallback reportCallback);

    @Nullable
    LocalStorage getStorage();

    void setAutoTrack(boolean autoTrack);

    boolean isViewExposable(View view);

    ViewExposureManager getExposureManager();

    void setHeader(JSONObject header);

    void setCustomParam(String param, Object value);

    void initWithActivity(@NonNull Context context,
            @NonNull InitConfig config,
            Activity startActivity);

    void trackView(View view, JSONObject params);

    void init(@NonNull Context context, @NonNull InitConfig config);

    void registerObserver(EventObserver eventObserver);

    void setEventInterceptor(EventInterceptor eventInterceptor);

    void trackBundleEvent(@NonNull String event, @Nullable Bundle bundle);

    void setViewTag(@NonNull View view, @NonNull String tag);

    void initializeModules();

    void setAccount(Account account);

    void setReportUrl(@NonNull String reportUrl);

    void ignoreView(View view);

    DynamicConfig getDynamicConfig();

    void startService(@NonNull Context context);

    @NonNull
    String getRegion();

    @NonNull
    String getAppName();

    @Deprecated
    void setLogEnabled(boolean logEnable);

    @NonNull
    String getAppVersion();

    void setPageLevel(@NonNull Activity activity, int level);

    JSONObject getViewProperties(View view);

    HeaderProvider getHeaderProvider();

    void clearPending();

    @Nullable
    InitConfig getInitConfig();

    void setSessionTimeout(long sessionTimeout);

    void handleDeepLink(Uri uri);

    void addDataObserver(IDataObserver dataObserver);

    void trackEvent(@NonNull String category, @Nullable JSONObject eventProperties);

    boolean isAbTestEnabled();

    void setAppConfig(AppConfig appConfig);

    boolean isInternal();

    void setUserId(@NonNull String userId);

    void trackDialog(Dialog dialog, String enterFrom);

    void trackExposure(View view);

    void setSdkTag(boolean enabled, String tag);

    void setEncryptEnabled(boolean encryptEnable);

    void mergeHeader(JSONObject dynamicHeader);

    void setViewId(@NonNull View view, @NonNull String id);

    void setOaidObserver(@Nullable IOaidObserver oaidObserver);

    void setDataSender(DataSender dataSender);

    void setAppTag(@NonNull String appTag);

    void setViewName(View view, String name);

    void setLogger(Context context, Map<String, String> logParams, boolean logParamsDynamic,
            Level logLevel);

    @NonNull
    String getVersionName();

    void setBlockList(List<String>
            blockEvents, boolean autoTrack);

    boolean isEnabled();

    @NonNull
    JSONObject getSessionParams();

    @NonNull
    String getSsid();

    DeviceInfo getDeviceInfo();

    void startSdkService(@NonNull Context context);

    @NonNull
    String getUserUniqueId();

    void sendAsync(JSONObject params, ReportCallback reportCallback);

    void setUtmParams(@Nullable String materialId, @Nullable String campaignId);

    EventCache createEvent(@NonNull String eventName);

    void flush();

    void addDataCallback(DataCallback dataCallback);

    boolean isStarted();

    @Deprecated
    String getAid();

    @NonNull
    String getAppId();

    Context getContext();

    String getDeepLinkUrl();

    @NonNull
    String getDid();

    @Nullable
    JSONObject getHeader();

    @NonNull
    NetworkClient getNetClient();

    @NonNull
    String getSdkVersion();

    @NonNull
    String getSessionId();

    AppConfig getConfig();

    void putConfig(@NonNull String key, @NonNull String value);

    void setStorage(@NonNull LocalStorage storage);

    void clearAllData();

    void setSchemeUrl(@Nullable String schemeUrl);

    Map<String, String> getUtmParams();

    void trackBundleWithLevel(@NonNull String event, @Nullable Bundle bundle, int level);

    @NonNull
    String getAbTestVersion();

    String fetchDeviceKey(Context context, String uri, boolean isUpdateVersionCode,
            Level level);

    void setAccountObject(Object accountObj);

    void setProcessName(String processName);

    void trackScroll(float x, float y, String enterFrom);

    void excludeClasses(Class<?>... clazz);

    void includeClasses(Class<?>... clazz);

    @NonNull
    String getUserId();

    void setTimestamp(Long timestamp);

    void setDataListener(int timeOut, DataListener listener);

    boolean isDebug();

    void updateSessionParams(JSONObject sessionParams);

    void resetSession();

    void removeDataObserver(IDataObserver dataObserver);

    void setRegion(String region);

    @Nullable
    <T> T getValue(String key, T defaultValue);

    void setDeviceInfo(DeviceInfo deviceInfo);

    void stop();

    boolean isTrackingEnabled();

    int getSessionCount();

    void trackActivityPage(Activity activity, JSONObject params);

    void setEventFilter(EventFilter eventFilter);

    void onEventV3(@NonNull String event, @Nullable JSONObject params);

    void trackEventWithPriority(@NonNull String category, @Nullable JSONObject eventProperties,
            int priority);

    <T> T getValueAs(String key, T defaultValue, Class<T> clazz);

    void profileSet(JSONObject profile);

    void profileSetOnce(JSONObject profile);

    void profileUnset(String key);

    void bindIdentity(Map<String, String> identity, IDBindCallback callback);

    void removeDataCallback(DataCallback dataCallback);

    void trackEventWithParams(String event, JSONObject properties);

    void sendPendingData(JSONObject pendingJson);

    @AnyThread
    void registerOaidObserver(@Nullable IOaidObserver oaidObserver);

    boolean isCrashEnabled();

    void setObjectTag(Object obj, String tag);

    void onPageResume(Activity activity);

    void setUserAgent(@NonNull String userAgent);

    void setViewProperties(View view, JSONObject jsonObject);

    void start();

    void setTagList(String[] tagList);

    void setHeaderProvider(HeaderProvider headerProvider);

    @Nullable
    NetworkInfo getNetworkInfo();

    void registerEventListener(EventObserver listener, ListenerOptions options);

    boolean isIgnored(Class<?> clazz);

    void unregisterListener(EventObserver listener, ListenerOptions options);

    @Nullable
    EventListener getEventListener();

    void setExtraParams(HashMap<String, Object> extraParams);

    void setUserUniqueId(@NonNull String uuid);

    void setDomain(String domain);

    boolean isNewUser();

    void setAppUrl(String deepLinkUrl);

    void unregisterObserver(EventObserver eventObserver);

    void setAutoStart(boolean autoStart);

    void initDatabase(@NonNull Context context);

    void setChannel(@NonNull String channel);

    void setTrackLevel(int level);

    void setUserMeta(Map<String, String> userMetas);
}
