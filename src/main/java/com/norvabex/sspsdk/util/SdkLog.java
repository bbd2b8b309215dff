package com.norvabex.sspsdk.util;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.feedback.FeedbackManager;

import unnamed.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SdkLog {
    private static int level = 3;

    public static void setLevel(int level) {
        SdkLog.level = level;
        String TAG = StringDecoder.huren("") + level;
    }

    public static boolean isDebugEnabled() {
        return level == 1;
    }

    public static void logError(String msg) {
        logErrorDetailed(StringDecoder.huren(""), msg, null);
    }

    public static void logErrorWithTag(String tag, String msg) {
        logErrorDetailed(tag, msg, null);
    }

    public static void logException(String msg, Throwable e) {
        logErrorDetailed(StringDecoder.huren(""), msg, e);
    }

    public static void logErrorDetailed(String tag, String msg, @Nullable Throwable e) {
        if (tag != null && msg != null && level <= 2) {
            Log.e(tag, msg, e);
        }
        // Forwarded to feedback regardless of the log level
        FeedbackManager.getInstance().report(tag, msg, e);
    }
}
