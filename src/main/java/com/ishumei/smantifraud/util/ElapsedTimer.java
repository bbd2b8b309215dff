package com.ishumei.smantifraud.util;

import android.text.TextUtils;
import android.util.Log;

import unnamed.lsd;

public final class ElapsedTimer {
    private static final String TAG = lsd.huren("");
    private static String label = null;
    private static long startTime = 0;

    private static void stop() {
        if (TextUtils.isEmpty(label)) {
            throw new IllegalStateException(lsd.huren(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        Log.d(TAG, label + lsd.huren("") + elapsed + lsd.huren("") + null);
        label = null;
    }

    private static void stop(Object args) {
        if (TextUtils.isEmpty(label)) {
            throw new IllegalStateException(lsd.huren(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        Log.d(TAG, label + lsd.huren("") + elapsed + lsd.huren("") + null);
        label = null;
    }

    private static void start(String name) {
        if (!TextUtils.isEmpty(label)) {
            throw new IllegalStateException(lsd.huren(""));
        }
        label = name;
        startTime = System.currentTimeMillis();
    }
}
