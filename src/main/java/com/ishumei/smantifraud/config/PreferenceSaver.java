/*
 * Receives a fetched config, applies it to the held RemoteConfig and saves its text to private
 * shared preferences.
 */
package com.ishumei.smantifraud.config;

import android.content.Context;

import com.ishumei.smantifraud.deviceid2.AppContextHolder;
import com.ishumei.smantifraud.crypto.Result;
import com.ishumei.smantifraud.request.ConfigResult;

import unnamed.lsd;

public final class PreferenceSaver implements Result.ValueCallback<ConfigResult> {

    private RemoteConfig remoteConfig;

    private PreferenceSaver(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void onValue(ConfigResult result) {
        // Without a config, both the applied config and the saved copy stay unchanged.
        if (result.getConfig() == null) {
            return;
        }

        // One serialized string feeds both loading and saving, so the saved copy matches what was
        // applied.
        String serializedNow = result.getConfig().toString();
        RemoteConfig.setConfig(remoteConfig, RemoteConfig.loadConfig(remoteConfig, serializedNow));

        AppContextHolder.getContext()
                .getSharedPreferences(lsd.huren("JAIINBUfCV0bBTdX"), Context.MODE_PRIVATE)
                .edit()
                .putString(lsd.huren("JAEJJw=="), serializedNow)
                .apply();
    }
}
