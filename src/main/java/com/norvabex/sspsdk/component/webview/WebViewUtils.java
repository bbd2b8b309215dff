package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norvabex.sspsdk.download.DownloadRecord;
import com.norvabex.sspsdk.download.RecordDao;
import com.norvabex.sspsdk.util.AppContext;

import java.nio.charset.StandardCharsets;

/**
 * Text and device helpers shared by the SDK.
 */
public final class WebViewUtils {
    private WebViewUtils() {
    }

    /** Whether the creative at this URL has been downloaded. */
    public static boolean isCachedUrl(String url) {
        DownloadRecord record = RecordDao.getInstance(AppContext.getAppContext()).findByKey(url);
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
        return text == null || text.trim().isEmpty();
    }

    /** @return true when the text is blank or the word null */
    public static boolean isInvalid(String text) {
        return isBlank(text) || "null".equalsIgnoreCase(text.trim());
    }

    public static long parseLong(String text, long defaultValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    /** @return the body of a request, as UTF-8 bytes */
    public static byte[] encodeBody(String body) {
        return toBytes(body);
    }

    /** @return whether an installed app can open the link */
    public static boolean canHandle(String url) {
        Context context = AppContext.getAppContext();
        return context != null && !isEmpty(url) && new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .resolveActivity(context.getPackageManager()) != null;
    }

    /** @return whether the device declares the system feature */
    public static boolean hasFeature(String feature) {
        Context context = AppContext.getAppContext();
        return context != null && !isEmpty(feature) && context.getPackageManager().hasSystemFeature(feature);
    }
}
