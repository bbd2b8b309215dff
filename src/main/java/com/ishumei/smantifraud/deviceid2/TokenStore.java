package com.ishumei.smantifraud.deviceid2;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.StringDecoder;

public final class TokenStore {

	private final static String prefsName = StringDecoder.huren("JAIINBUfCV0bBTdX");
	private final static String tokenKey = StringDecoder.huren("JAEJJw==");

	/**
	 * Returns null when no token has been stored. The context must not be null.
	 */
	public static String getToken(Context context){
		SharedPreferences prefs= context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return prefs.getString(tokenKey, null);
	}

	/**
	 * apply writes asynchronously. Passing a null token removes the stored entry.
	 */
	public static void setToken(Context context, String token){
		SharedPreferences prefs= context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(tokenKey,token);
		editor.apply();
	}
}
