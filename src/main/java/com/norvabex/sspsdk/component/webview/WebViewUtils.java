package com.norvabex.sspsdk.component.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import com.norvabex.sspsdk.appcache.DeviceInfo;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;
import com.norvabex.sspsdk.download.DownloadRecord;
import com.norvabex.sspsdk.download.RecordDao;
import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.SdkLog;

import java.io.File;
import java.nio.charset.StandardCharsets;

import unnamed.lsd;

/**
 * Text and device helpers shared by the SDK.
 */
public final class WebViewUtils {
    private WebViewUtils() {
    }

    /** Whether the creative at this URL has been downloaded. */
    public static boolean isCachedUrl(String url) {
        DownloadRecord record = RecordDao.getInstance(AppContext.getAppContext()).findByKey(url);
        // Cached means fully downloaded: no record, or one below 100 percent, counts as not
        // cached.
        return record != null && record.getPercent() >= 100;
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** @return true when the text is empty or only white space */
    public static boolean isBlank(String text) {
        // trim() drops only characters up to U+0020, so text of other Unicode spaces is not blank.
        return text == null || text.trim().isEmpty();
    }

    /** @return true when the text is blank or the word null */
    public static boolean isInvalid(String text) {
        // isBlank runs first, so text is never null when trimmed here. Example: " NULL " is
        // invalid.
        return isBlank(text) || "null".equalsIgnoreCase(text.trim());
    }

    public static long parseLong(String text, long defaultValue) {
        try {
            // Null, empty or non-numeric text, or a number beyond the long range, gives the
            // default.
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static byte[] toBytes(String text) {
        // Null gives an empty array, never null.
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    /** @return the body of a request, as UTF-8 bytes */
    public static byte[] encodeBody(String body) {
        return toBytes(body);
    }

    /** @return whether an installed app can open the link */
    public static boolean canHandle(String url) {
        Context context = AppContext.getAppContext();
        // resolveActivity only asks whether some activity would take the link, without starting
        // it; no app context means false.
        return context != null && !isEmpty(url) && new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .resolveActivity(context.getPackageManager()) != null;
    }

    /** @return whether the device declares the system feature */
    public static boolean hasFeature(String feature) {
        Context context = AppContext.getAppContext();
        return context != null && !isEmpty(feature) && context.getPackageManager().hasSystemFeature(feature);
    }

    public static File getCacheDir(Context context) {
        return context == null ? null : context.getCacheDir();
    }

    public static boolean isWebUrl(String url) {
        return !isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** @return true for a link that no HTTP download serves */
    public static boolean isSpecialUrl(String url) {
        // Null and empty links count as special too.
        return !isWebUrl(url);
    }

    /** @return true for a link with a scheme of its own, to be opened by an app */
    public static boolean isDeepLink(String url) {
        return !isEmpty(url) && url.contains("://") && !isWebUrl(url);
    }

    public static boolean isAppInstalled(String packageName) {
        return DeviceInfo.getAppInfo(AppContext.getAppContext(), packageName) != null;
    }

    /**
     * Opens the deep link in the app that handles it, else the web URL in a browser unless the SDK's WebView is forced.
     *
     * @return whether an app or browser was started
     */
    public static boolean openUrl(boolean forceWebView, Context context, String deepLink, String webUrl) {
        // The deep link wins whenever an app takes it, even when forceWebView is set.
        if (isDeepLink(deepLink) && canHandle(deepLink)) {
            return startView(context, deepLink, null, false);
        }
        // forceWebView only stops the browser fallback; false then leaves the caller to open the
        // SDK's page.
        return !forceWebView && isWebUrl(webUrl) && canHandle(webUrl) && startView(context, webUrl, null, false);
    }

    /** Opens the page in the SDK's landing page. */
    public static boolean openInWebView(Context context, String url) {
        if (context == null || isEmpty(url)) {
            return false;
        }
        QyWebViewDataBean bean = new QyWebViewDataBean();
        bean.setLoadUrl(url);
        Intent intent = new Intent(context, QyDetailPageActivityNew.class);
        intent.putExtra(lsd.huren(""), bean);
        // NEW_TASK lets a Context that is not an Activity start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Hands the APK to the package installer. */
    public static boolean installApk(String path) {
        Context context = AppContext.getAppContext();
        // A missing file returns false before any intent is built.
        if (context == null || isEmpty(path) || !new File(path).exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // Any failure to start, such as no installer being found, is logged and returns false.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            SdkLog.logErrorDetailed("WebViewUtils", "installApk", e);
            return false;
        }
    }

    /** Opens the link in the target app. */
    public static boolean openInApp(boolean newTask, Context context, String link, String targetPackage) {
        // An empty link returns false without trying to start anything.
        return !isEmpty(link) && startView(context, link, targetPackage, newTask);
    }

    private static boolean startView(Context context, String url, String targetPackage, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // With a package set only that app may take the link; if it has no matching activity the
        // start throws and this returns false.
        if (!isEmpty(targetPackage)) {
            intent.setPackage(targetPackage);
        }
        // A Context that is not an Activity can only start an activity in a new task, so NEW_TASK
        // is then added whatever newTask says.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            SdkLog.logErrorDetailed("WebViewUtils", "startView", e);
            return false;
        }
    }

    /** Dims (or restores) the activity's window behind a popup. */
    public static void setWindowAlpha(float alpha, Context context) {
        // Other contexts have no window and are ignored. Alpha runs from 0, transparent, to 1,
        // opaque; pass 1 to restore.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }
}
