package com.norvabex.sspsdk.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.SdkLog;

import java.util.Map;
import java.util.TimeZone;

import unnamed.StringDecoder;

/**
 * 存储本地信息到SharedPreferences
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class LocalStorage {
    private static volatile LocalStorage instance;
    private Context context;

    private LocalStorage(Context context) {
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        this.context = context;
    }

    /**
     * 使用 Application 级 Context 创建一个实例。
     * @param context context.
     * @return 一个包含了 Application 级 Context 的实例
     */
    public static LocalStorage getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (LocalStorage.class) {
            if (instance == null) {
                instance = new LocalStorage(context);
            }
        }
        return instance;
    }

    /**
     * 添加所有Key/Value.
     *
     * @param items 一个集合的Key/Value.
     */
    public void putAll(@NonNull Map<String, String> items) {
        SharedPreferences preference = context.getSharedPreferences(StringDecoder.huren(""),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();

        for (String key : items.keySet()) {
            editor.putString(key, items.get(key));
        }

        editor.apply();
    }

    /**
     * 添加一个key-value.
     *
     * @param key key.
     * @param value value.
     */
    public void putString(@NonNull String key, String value) {
        SharedPreferences preference = context.getSharedPreferences(StringDecoder.huren(""),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 通过key获取value.
     *
     * @param key Key.
     * @return 对应的Value.
     */
    public String get(@NonNull String key) {
        SharedPreferences preference = context.getSharedPreferences(StringDecoder.huren(""),
                Context.MODE_PRIVATE);
        return preference.getString(key, "");
    }

    /**
     * 添加一个新的Key/Value到存储中.
     *
     * @param key key.
     * @param value value.
     */
    public void put(@NonNull String key, String value) {
        SharedPreferences preference = context.getSharedPreferences(StringDecoder.huren(""),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 添加所有Key/Value.
     *
     * @param items 一个key/Value集合.
     */
    public void putAllValues(@NonNull Map<String, String> items) {
        SharedPreferences preference = context.getSharedPreferences(StringDecoder.huren(""),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();

        for (String key: items.keySet()) {
            editor.putString(key, items.get(key));
        }

        editor.apply();
    }

    /**
     * 判断是否为当天第一次访问，若是则记录本次访问时间.
     *
     * @return 是否为当天第一次访问
     */
    public boolean recordDailyVisit() {
        final long nowTimestamp = CommonUtils.nowMillis();
        try {
            SharedPreferences preferences = context.getSharedPreferences(StringDecoder.huren(""), Context.MODE_PRIVATE);
            long lastVisitTime = preferences.getLong(StringDecoder.huren(""), 0);
            final int timezoneOffset = TimeZone.getDefault().getOffset(lastVisitTime);
            boolean result = (Math.abs(nowTimestamp - lastVisitTime) > 24 * 60 * 60 * 1000
                    || (lastVisitTime + timezoneOffset) / (24 * 60 * 60 * 1000)
                    != (nowTimestamp + TimeZone.getDefault().getOffset(nowTimestamp)) / (24 * 60 * 60 * 1000));
            if (!result) {
                return false;
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(StringDecoder.huren(""), nowTimestamp);
            editor.apply();
            return true;
        } catch (Exception e) {
            String message = StringDecoder.huren("");
            SdkLog.logErrorDetailed(StringDecoder.huren(""), message, e);
        }
        return false;
    }

    /**
     * 通过Key获取到对应Value.
     * @param key key.
     * @return Value.
     */
    public String getString(@NonNull String key) {
        SharedPreferences preferences = this.context.getSharedPreferences(StringDecoder.huren(""),
                Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    /**
     * 通过 key 获取到对应 value，若无则返回 defaultValue
     * @param key key.
     * @param defaultValue defaultValue.
     * @return Value or defaultValue.
     */
    public String getValueOrDefault(@NonNull String key, @NonNull String defaultValue) {
        final SharedPreferences preferences = this.context
                .getSharedPreferences(StringDecoder.huren(""), Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }
}
