package com.ishumei.smantifraud.config;

import android.os.Build;

import com.ishumei.smantifraud.deviceid.sources.DeviceIdManager;

import java.util.Collections;

/**
 * Device data for the device id: the id kept by an earlier version, the emulator check, the
 * fingerprint that stands for a device with no id, and the packed body of the server id request.
 */
public final class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    /** The id that an earlier version kept in its own store (the fallback source). */
    public String getLegacyId() {
        return DeviceIdManager.getInstance().getFallbackId();
    }

    public boolean isSimulator() {
        // A match on any one of these build values counts as an emulator.
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    /** The collected device facts as JSON text; null when collection is off (collect 0). */
    public String buildDeviceInfo(int collect) {
        // A collect value of 0 stops collection. Any other value, negative ones included,
        // collects.
        if (collect == 0) {
            return null;
        }
        return new DeviceInfoDetector().buildDeviceInfo().toString();
    }

    /**
     * The packed request body: the device facts, sent as a degraded request when bit 2 of flags
     * marks a missing or disabled config.
     */
    public String buildQuery(int flags) {
        // Only bit 2 of flags is read. For example, flags 3 or 2 marks the request degraded, and
        // flags 1 does not.
        return DetectRequest.buildRequestBody(Collections.singleton(new DeviceInfoDetector().buildDeviceInfo()),
                null, (flags & 2) != 0);
    }
}
