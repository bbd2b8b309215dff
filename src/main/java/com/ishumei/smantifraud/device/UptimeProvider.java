/*
 * Reports time since boot from elapsedRealtime, which keeps counting during deep sleep.
 */
package com.ishumei.smantifraud.device;

import android.os.SystemClock;

/** Milliseconds since the device booted. */
public final class UptimeProvider {
    private UptimeProvider() {
    }

    public static long getUptime() {
        return SystemClock.elapsedRealtime();
    }
}
