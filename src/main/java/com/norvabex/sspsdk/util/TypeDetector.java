package com.norvabex.sspsdk.util;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.StringDecoder;

/**
 * Picks a type code from the first non-empty value among several reflective lookups.
 */
public class TypeDetector {
    private static int cachedType = -1;

    public static int getType() {
        if (cachedType != -1) {
            return cachedType;
        }
        if (!TextUtils.isEmpty(lookup(StringDecoder.huren(""), ""))) {
            cachedType = 1;
        } else if (!TextUtils.isEmpty(lookup(StringDecoder.huren(""), ""))) {
            cachedType = 3;
        } else if (!TextUtils.isEmpty(lookup(StringDecoder.huren(""), ""))) {
            cachedType = 2;
        } else if (!TextUtils.isEmpty(lookup(StringDecoder.huren(""), ""))) {
            cachedType = 4;
        } else {
            cachedType = 0;
        }
        return cachedType;
    }

    private static String lookup(String name, String defaultValue) {
        try {
            Class clazz = Class.forName(StringDecoder.huren(""));
            Method method = clazz.getMethod(StringDecoder.huren(""), String.class, String.class);
            return (String) method.invoke(clazz, name, defaultValue);
        } catch (ClassNotFoundException e) {
            String TAG = e.toString();
        } catch (NoSuchMethodException | SecurityException e) {
            String TAG = e.toString();
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            String TAG = e.toString();
        } catch (Throwable e) {
            String TAG = e.toString();
        }
        return defaultValue;
    }
}
