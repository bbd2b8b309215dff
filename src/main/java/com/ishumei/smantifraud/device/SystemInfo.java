/*
 * Gives storage figures for the data partition and the device's preferred ABI.
 */
package com.ishumei.smantifraud.device;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

/** Storage of the data partition, and the device's first ABI. */
public final class SystemInfo {
    private SystemInfo() {
    }

    public static StatFs getStatFs() {
        try {
            return new StatFs(Environment.getDataDirectory().getPath());
        } catch (Exception e) {
            // Callers must handle null when StatFs can't read the path.
            return null;
        }
    }

    public static String getCpuAbi() {
        // SUPPORTED_ABIS is ordered by preference, so index 0 is the primary ABI.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
