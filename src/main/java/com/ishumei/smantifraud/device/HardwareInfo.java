package com.ishumei.smantifraud.device;

import android.os.Build;

/** The device's hardware and board names. */
public final class HardwareInfo {
    private HardwareInfo() {
    }

    /**
     * Hardware and board names joined by a slash, e.g. hardware "qcom" and board "msm8998" give
     * "qcom/msm8998".
     */
    public static String getHardwareId() {
        return Build.HARDWARE + "/" + Build.BOARD;
    }
}
