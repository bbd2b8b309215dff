/*
 * A bound service that answers one binder question: whether the device looks like an emulator. The
 * answer comes from the static isEmulatorBuild check, which reads fields of android.os.Build.
 */
package com.norvabex.sspsdk.remote;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Checks in its own process whether the device is an emulator, from the build's identity.
 */
public class SimulatorDetectService extends Service {
    /**
     * Each client that binds gets this same stub, and each call runs the check again.
     */
    private final SimulatorRemote.Stub binder = new SimulatorRemote.Stub() {
        @Override
        public boolean isSimulator() {
            return isEmulatorBuild();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    static boolean isEmulatorBuild() {
        // Any one marker is enough to return true. For example, a HARDWARE value of "ranchu" makes
        // the result true even when the fingerprint and model look like a real device.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }
}
