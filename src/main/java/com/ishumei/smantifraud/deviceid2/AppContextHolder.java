package com.ishumei.smantifraud.deviceid2;

import android.content.Context;

/** What the SDK's parts share once it is started: the app's context, its ids and the device id. */
public final class AppContextHolder {
    /**
     * Every getContext caller relies on this being set before it runs.
     */
    public static Context context;
    public static String appId;
    public static String appKey;
    /** The device id known so far (from the server or the file); empty until then. */
    public static String deviceId;
    /** Whether a device id must come back even when no device info could be built. */
    public static boolean isDeviceIdRequired;

    private AppContextHolder() {
    }

    /**
     * Null before the SDK is started; the preference-backed id sources need it.
     */
    public static Context getContext() {
        return context;
    }
}
