package com.norvabex.sspsdk.util;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.appcache.DeviceInfo;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.exposure.ExposureInfo;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import unnamed.StringDecoder;

public class CommonUtils {
    private static AtomicInteger sequence = new AtomicInteger(0);

    public static String generateRequestId(@NonNull String requestType) {
        String input = UUID.randomUUID().toString() + System.currentTimeMillis()
                + DeviceInfo.getInstance().getAndroidId() + requestType;
        return md5Hex(input);
    }

    public static String formatCurrentTime(@NonNull String format) {
        SimpleDateFormat ft = new SimpleDateFormat(format, Locale.CHINA);
        ft.setTimeZone(TimeZone.getTimeZone(StringDecoder.huren("")));
        return ft.format(new Date());
    }

    public static String getCurrentTimeString() {
        String formatString = StringDecoder.huren("");
        try {
            return new SimpleDateFormat(formatString, Locale.CHINA).format(new Date());
        } catch (Exception e) {
            String msg = StringDecoder.huren("");
            SdkLog.logException(msg, e);
            return "";
        }
    }

    public static String urlDecode(String str) {
        if (WebViewUtils.isEmpty(str)) {
            return "";
        }
        try {
            return URLDecoder.decode(str, StringDecoder.huren(""));
        } catch (Exception e) {
            String msg = StringDecoder.huren("");
            SdkLog.logException(msg, e);
            return "";
        }
    }

    public static String urlEncode(String str) {
        if (WebViewUtils.isEmpty(str)) {
            return "";
        }
        try {
            return URLEncoder.encode(str, StringDecoder.huren(""));
        } catch (Exception e) {
            String msg = StringDecoder.huren("");
            SdkLog.logException(msg, e);
            return "";
        }
    }

    public static int nextSequenceId() {
        int seq = sequence.addAndGet(1);
        return (seq % 0x7FFFF) << 12;
    }

    public static String md5Hex(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        byte[] digested = new byte[0];
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.huren(""));
            digested = messageDigest.digest(src.getBytes(StringDecoder.huren("")));
        } catch (Exception e) {
            String msg = StringDecoder.huren("");
            SdkLog.logException(msg, e);
        }

        char[] digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        int l = digested.length;
        char[] out = new char[l << 1];
        // two characters form the hexadecimal value.
        for (int i = 0, j = 0; i < l; i++) {
            out[j++] = digits[(0xF0 & digested[i]) >>> 4];
            out[j++] = digits[0x0F & digested[i]];
        }
        return new String(out);
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static String encodeXorBase64(@NonNull String input, @NonNull String key, int length) {
        try {
            return Base64.encodeToString(xorBytes(input.getBytes(), key.getBytes(), length), Base64.NO_WRAP);
        } catch (Exception e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""),
                    StringDecoder.huren(""), e);
        }
        return "";
    }

    @NonNull
    private static byte[] xorBytes(@NonNull byte[] in, @NonNull byte[] key, int length) {
        int keyLength = Math.min(length, key.length);
        int offset = key.length - keyLength;
        for (int i = 0; i < in.length; i++) {
            in[i] ^= key[i % keyLength + offset];
        }
        return in;
    }

    public static String decodeXorBase64(@NonNull String input, @NonNull String key, int length) {
        try {
            byte[] bytes = xorBytes(Base64.decode(input, Base64.NO_WRAP),
                    key.getBytes(), length);
            return new String(bytes);
        } catch (Exception e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""),
                    StringDecoder.huren(""), e);
        }
        return "";
    }

    /** Gives a value of the ad response, Base64-decoded when the response marks it encoded. */
    public static String resolveUrl(String value, boolean encoded) {
        if (!encoded || TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP));
        } catch (Exception e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
        }
        return "";
    }

    public static String appendQuerySeparator(String url, boolean urlEncode) {
        if (!urlEncode && (url.contains(StringDecoder.huren(""))) && !url.contains(StringDecoder.huren(""))) {
            return appendWithSeparator(url, StringDecoder.huren(""));
        }
        return url;
    }

    public static String appendWithSeparator(String url, @NonNull String separator) {
        if (url == null) {
            return separator;
        }

        if (url.contains(StringDecoder.huren(""))) {
            return url + StringDecoder.huren("") + separator;
        }
        return url + StringDecoder.huren("") + separator;
    }

    public static JSONArray toJsonArray(List<String> arrayList) {
        try {
            if (arrayList.isEmpty()) {
                return null;
            }

            JSONArray jsonArray = new JSONArray();
            for (String item : arrayList) {
                jsonArray.put(item);
            }

            return jsonArray;
        } catch (Exception e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
        }
        return null;
    }

    public static String formatTime(long millis, String format) {
        if (WebViewUtils.isEmpty(format)) {
            format = StringDecoder.huren("");
        }

        SimpleDateFormat ft = new SimpleDateFormat(format, Locale.CHINA);
        ft.setTimeZone(TimeZone.getTimeZone(StringDecoder.huren("")));
        return ft.format(millis);
    }

    public static String joinStrings(List<String> arrayList, String delimiter) {
        if (arrayList.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            sb.append(arrayList.get(i));
            if (i != size - 1) {
                sb.append(delimiter);
            }
        }

        return sb.toString();
    }

    @NonNull
    public static Map<String, Object> jsonToMap(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();

        if (jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.opt(key);
                if (value != null) {
                    map.put(key, value);
                }
            }
        }

        return map;
    }

    public static void putJsonIfPresent(@NonNull JSONStringer jsonBuilder, @NonNull String key,
                                        Object value) {
        if (value == null) {
            return;
        }

        try {
            jsonBuilder.key(key).value(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public static int[] jsonToIntArray(JSONArray array) {
        if (array == null) {
            return null;
        }

        int len = array.length();
        if (len <= 0) {
            return null;
        }

        int[] ids = new int[len];
        for (int i = 0; i < len; i++) {
            ids[i] = array.optInt(i);
        }

        return ids;
    }

    @NonNull
    public static <T> String buildQueryString(@NonNull Map<String, T> extras, boolean filtered) {
        String separator = StringDecoder.huren("");
        return buildQueryStringWith(extras, separator, StringDecoder.huren(""), filtered);
    }

    @NonNull
    public static <T> String buildQueryStringWith(@NonNull Map<String, T> map,
                                                  @NonNull String separator, @NonNull String equal, boolean filtered) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, T> entry : map.entrySet()) {
            T rawValue = entry.getValue();
            if (rawValue == null) {
                continue;
            }
            String value = String.valueOf(rawValue);
            if (WebViewUtils.isEmpty(value)) {
                continue;
            }
            if (filtered) {
                value = urlEncode(value);
            }

            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(entry.getKey()).append(equal).append(value);
        }
        return sb.toString();
    }

    public static int combineFlags(int flags, int otherFlags) {
        return flags | otherFlags;
    }

    public static int combineFlagsShifted(int flags, int highFlags) {
        return flags | (highFlags << 8);
    }

    /**
     * Describe the view's bounds on screen.
     *
     * @param view target view
     * @return left, top, right and bottom joined by a separator
     */
    public static String describeViewBounds(@NonNull View view) {
        if (view == null) {
            return "";
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
        return rect.left + StringDecoder.huren("") + rect.top
                + StringDecoder.huren("") + rect.right + StringDecoder.huren("")
                + rect.bottom;
    }

    public static Map<ExtraKey, Object> buildViewReport(@NonNull ExposureInfo info, @NonNull View view) {
        Map<ExtraKey, Object> map = new HashMap<>(4);
        map.put(ExtraKey.TYPE, info.getType());
        if (view != null) {
            map.put(ExtraKey.VIEW_RECT, CommonUtils.describeViewBounds(view));
            map.put(ExtraKey.VIEW_WIDTH, DisplayUtils.pxToDp(AppContext.getAppContext(), view.getWidth()));
            map.put(ExtraKey.VIEW_HEIGHT, DisplayUtils.pxToDp(AppContext.getAppContext(), view.getHeight()));
        }
        if (info.getLeft() >= 0 && info.getRight() >= 0) {
            map.put(ExtraKey.LEFT, DisplayUtils.pxToDp(AppContext.getAppContext(), info.getLeft()));
            map.put(ExtraKey.TOP, DisplayUtils.pxToDp(AppContext.getAppContext(), info.getTop()));
            map.put(ExtraKey.RIGHT, DisplayUtils.pxToDp(AppContext.getAppContext(), info.getRight()));
            map.put(ExtraKey.BOTTOM, DisplayUtils.pxToDp(AppContext.getAppContext(), info.getBottom()));
        }
        map.put(ExtraKey.POSITION, info.getPosition());
        map.put(ExtraKey.TITLE, info.getTitle());
        info.toString();

        return map;
    }

    public static int resolveTypeCode(ActionType actionType) {
        int typeCode = 2;
        if (actionType.getValue().equals(StringDecoder.huren(""))) {
            typeCode = 10;
        }

        return typeCode;
    }

    /**
     * Join two numbers and a URL-encoded value behind fixed labels.
     *
     * @param first first number
     * @param second second number
     * @param value value to be URL-encoded
     * @return joined params
     */
    public static String buildParamString(int first, int second, String value) {
        return StringDecoder.huren("") + first
                + StringDecoder.huren("") + second
                + StringDecoder.huren("") + CommonUtils.urlEncode(value);
    }

    /**
     * Format count number; values from 10000 up are scaled down.
     *
     * @param num origin number
     * @return formatted string
     */
    public static String formatCount(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }

        if (num < 100000000) {
            return String.format(Locale.CHINA, StringDecoder.huren(""), (double) num / 10000);
        }
        return String.format(Locale.CHINA, StringDecoder.huren(""), (double) num / 100000000);
    }
}
