package com.ishumei.smantifraud.deviceid.sources;

import android.content.Context;

import com.ishumei.smantifraud.crypto.DeviceIdStore;
import com.ishumei.smantifraud.deviceid2.AppContextHolder;

/** Keeps a device id in the app's preferences: the file named by the primary id, under the secondary id. */
public abstract class BaseIdSource implements DeviceIdStore.IdSource {

    public abstract String getPrimaryId();

    public abstract String getSecondaryId();

    /**
     * Empty string when the preferences file or key holds nothing. AppContextHolder must hold a
     * context first.
     */
    @Override
    public String getId() {
        return AppContextHolder.getContext().getSharedPreferences(getPrimaryId(), Context.MODE_PRIVATE)
                .getString(getSecondaryId(), "");
    }

    /**
     * apply writes to disk in the background; reads in this process see the new id at once.
     */
    @Override
    public void saveId(String id) {
        AppContextHolder.getContext().getSharedPreferences(getPrimaryId(), Context.MODE_PRIVATE)
                .edit().putString(getSecondaryId(), id).apply();
    }
}
