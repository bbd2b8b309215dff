package com.ishumei.smantifraud.deviceid2;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.StringDecoder;

/**
 * Keeps the SDK's config string in a private preferences file of its own.
 */
public final class ConfigStore {

	/**
	 * Both names are fixed; changing either loses the config stored by earlier runs.
	 */
	private final static String prefsName = StringDecoder.huren("JAIINBUfCV0bBTdX");
	private final static String configKey = StringDecoder.huren("JAEJJw==");

	/**
	 * Returns null when no config has been stored. The context must not be null.
	 */
	public static String getConfig(Context context){
		SharedPreferences prefs= context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return prefs.getString(configKey, null);
	}

	/**
	 * apply writes asynchronously. Passing a null config removes the stored entry.
	 */
	public static void setConfig(Context context, String config){
		SharedPreferences prefs= context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(configKey,config);
		editor.apply();
	}
}
