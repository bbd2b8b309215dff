/*
 * Hands out increasing session numbers as strings and saves each one in a private preferences
 * file, so the sequence continues across restarts. The same file also serves int reads and writes
 * under keys the caller chooses.
 */
package com.ishumei.smantifraud.deviceid2;

import android.content.Context;
import android.content.SharedPreferences;

import android.text.TextUtils;

import unnamed.StringDecoder;

public final class SessionStore {

	private static SessionStore instance = null;
	private SharedPreferences prefs;
	/**
	 * Zero means the stored value has not been loaded yet in this process.
	 */
	private int counter = 0;

	private final static String sessionKey = StringDecoder.huren("NAsW");

	private SessionStore(){
		Context context = com.ishumei.smantifraud.deviceid2.AppContextHolder.getContext();
		if(context!=null) {
			prefs = context.getSharedPreferences(StringDecoder.huren("NAsW"), Context.MODE_PRIVATE);
		}
	}

	public synchronized static SessionStore getInstance(){
		if(instance == null){
			instance = new SessionStore();
		}
		return instance;
	}

	private String readStoredValue(){
		try{
			if(prefs == null)return null;
			return prefs.getString(sessionKey,null);
		} catch (Exception e) {
			return null;
		}
	}

	private void writeStoredValue(String value){
		try{
			if(prefs == null)return;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(sessionKey, value);
			editor.apply();
		} catch (Exception e) {
		}
	}

	/**
	 * 获取指定 key 的 int 存储值
	 */
	public int getIntPref(String key) {
		// Returns 0 when the key is missing or no context was available.
		if (prefs == null) return 0;
		return prefs.getInt(key, 0);
	}

	/**
	 * 设置指定 key 的 int 存储值（异步写入，不阻塞主线程）
	 */
	public void putIntPref(String key, int value) {
		if (prefs == null) return;
		try {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, value);
			editor.apply();
		} catch (Throwable ignored) {
		}
	}

	/**
	 * On the first call the counter is loaded from storage, then every call increments and saves
	 * it. For example, a stored "41" yields "42". A missing or unparsable value starts the
	 * sequence at "1".
	 */
	public synchronized String nextSessionId(){
		if(counter == 0){
			String value = readStoredValue();
			if(TextUtils.isEmpty(value) == false){
				try{
				    counter = Integer.parseInt(value);
				} catch (Exception e){}
			}
		}
		counter ++;
		writeStoredValue(counter+"");
		return counter+"";
	}

}
