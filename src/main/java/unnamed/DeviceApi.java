package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The one place where device identifiers are read.
 */
public class DeviceApi {
    /** IMEI (API 26 and up). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(TelephonyManager telephonyManager) {
        // @SuppressLint only quiets lint: without the phone-state permission the call throws
        // SecurityException.
        return telephonyManager.getImei();
    }

    /** Device id (before API 26). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(TelephonyManager telephonyManager) {
        return telephonyManager.getDeviceId();
    }

    /** A secure setting, such as the Android id. */
    public static String getSecureString(ContentResolver resolver, String name) {
        // Returns null when the setting is absent.
        return Settings.Secure.getString(resolver, name);
    }
}
