package com.ishumei.smantifraud.util;

import android.util.Log;

import java.util.Locale;

import unnamed.lsd;

public final class SdkLog {
    private static int level = Log.WARN;
    private static boolean enabled = false;
    public static String tag = lsd.huren("");

    private static String formatMessage(String format, Object... args) {
        for (int i = 0; i < args.length; ++i) {
            if (args[i] instanceof String[]) {
                args[i] = joinArray((String[]) args[i]);
            }
        }
        String msg = String.format(Locale.US, format, args);
        StringBuilder line = new StringBuilder(lsd.huren(""));
        line.append(Thread.currentThread().getId());
        line.append(lsd.huren(""));
        line.append(msg);
        return line.toString();
    }

    private static String joinArray(String[] args) {
        if (args.length == 0) {
            return lsd.huren("");
        }
        StringBuilder joined = new StringBuilder(lsd.huren(""));
        int last = args.length - 1;
        for (int i = 0; i < last; ++i) {
            joined.append(args[i]);
            joined.append(lsd.huren(""));
        }
        joined.append(args[last]);
        joined.append(lsd.huren(""));
        return joined.toString();
    }

    private static void setLevel(int minLevel) {
        level = minLevel;
    }

    public static void debug(String tag, String format, Object... args) {
        if (enabled && level <= Log.DEBUG) {
            Log.d(tag, formatMessage(format, args));
        }
    }

    private static void info(String tag, String format, Object... args) {
        if (enabled && level <= Log.INFO) {
            Log.i(tag, formatMessage(format, args));
        }
    }

    private static void verbose(String tag, String format, Object... args) {
        if (enabled && level <= Log.VERBOSE) {
            Log.v(tag, formatMessage(format, args));
        }
    }

    public static void error(String tag, String format, Object... args) {
        if (enabled && level <= Log.ERROR) {
            Log.e(tag, formatMessage(format, args));
        }
    }

    // logs regardless of the enabled flag
    private static void forceError(String tag, String format, Object... args) {
        if (level <= Log.ERROR) {
            Log.e(tag, formatMessage(format, args));
        }
    }

    private static void warn(String tag, String format, Object... args) {
        if (enabled && level <= Log.WARN) {
            Log.w(tag, formatMessage(format, args));
        }
    }

    private static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void logThrowable(Throwable t) {
        if (enabled)
            t.printStackTrace();
    }
}
