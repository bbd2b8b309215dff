package com.ishumei.smantifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.provider.Settings;

import com.ishumei.smantifraud.deviceid2.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/** Facts about the host app and the device: the app, its class loaders, its permissions, input methods, battery. */
public final class DeviceInfoCollector {
    private DeviceInfoCollector() {
    }

    /** The host app's package, version and first install time. */
    public static Map<String, String> getAppInfoMap() {
        // On failure the map comes back partly filled or empty, never null.
        Map<String, String> info = new HashMap<>();
        try {
            Context context = AppContextHolder.getContext();
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("package", pkg.packageName);
            info.put("version", pkg.versionName);
            // The install time is milliseconds since the epoch, written as a decimal string.
            info.put("installed", String.valueOf(pkg.firstInstallTime));
        } catch (Exception ignored) {
        }
        return info;
    }

    /** The chain of class loaders above the SDK's, by class name; a hooking framework shows up in it. */
    public static String checkClassLoaders() {
        StringBuilder chain = new StringBuilder();
        // Walks from the SDK's loader up to the one with a null parent. Each name ends with ';',
        // for example "dalvik.system.PathClassLoader;java.lang.BootClassLoader;".
        for (ClassLoader loader = DeviceInfoCollector.class.getClassLoader(); loader != null; loader = loader.getParent()) {
            chain.append(loader.getClass().getName()).append(';');
        }
        return chain.toString();
    }

    /** Each permission the app asks for, with whether it holds it (PackageManager's grant value). */
    public static Map<String, Integer> getPermissionStatus() {
        Map<String, Integer> status = new HashMap<>();
        try {
            Context context = AppContextHolder.getContext();
            String[] asked = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            // requestedPermissions is null when the app asks for no permissions.
            if (asked != null) {
                for (String permission : asked) {
                    // The result is PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
                    status.put(permission, context.checkCallingOrSelfPermission(permission));
                }
            }
        } catch (Exception ignored) {
        }
        return status;
    }

    /** The enabled input methods, as the system settings list them. */
    public static String getInputMethods() {
        try {
            // Returns null when the setting is unset; "" is returned only on an exception.
            return Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(),
                    Settings.Secure.ENABLED_INPUT_METHODS);
        } catch (Exception e) {
            return "";
        }
    }

    /** The battery's level, scale, status and plug, from the last battery broadcast. */
    public static final class BatteryStatus {
        public int level;
        public int scale;
        public int status;
        public int plugged;

        public static BatteryStatus getBatteryStatus() {
            BatteryStatus battery = new BatteryStatus();
            try {
                // A null receiver only returns the sticky battery broadcast and registers nothing,
                // so nothing needs unregistering.
                Intent intent = AppContextHolder.getContext()
                        .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                // A null intent leaves every field 0. The charge percentage is level * 100 /
                // scale, for example 45 * 100 / 50 = 90.
                if (intent != null) {
                    battery.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    battery.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    battery.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    battery.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                }
            } catch (Exception ignored) {
            }
            return battery;
        }
    }
}
