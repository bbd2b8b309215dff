/*
 * Reads the host app's package name and version name from the context that AppContextHolder keeps.
 */
package com.ishumei.smantifraud.device;

import android.content.Context;

import com.ishumei.smantifraud.deviceid2.AppContextHolder;

/** The host app's package name and version name ("" when unknown). */
public final class AppInfo {
    private AppInfo() {
    }

    public static String getAppVersion() {
        try {
            Context context = AppContextHolder.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppId() {
        Context context = AppContextHolder.getContext();
        // A null context gives "" here.
        return context == null ? "" : context.getPackageName();
    }
}
