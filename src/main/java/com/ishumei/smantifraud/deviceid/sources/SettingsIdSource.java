package com.ishumei.smantifraud.deviceid.sources;

import android.provider.Settings;

import com.ishumei.smantifraud.crypto.DeviceIdStore;
import com.ishumei.smantifraud.deviceid2.AppContextHolder;

/** The device's id in the system settings (ANDROID_ID); an app can't write it, so saving does nothing. */
public final class SettingsIdSource implements DeviceIdStore.IdSource {

    @Override
    public String getId() {
        String id = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The settings lookup can return null; it becomes "" so callers test only for empty.
        return id == null ? "" : id;
    }

    @Override
    public void saveId(String id) {
    }
}
