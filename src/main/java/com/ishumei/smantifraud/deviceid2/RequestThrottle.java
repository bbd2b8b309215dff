/*
 * Rate-limits an action with a time window and a record cap, both kept in shared preferences. Each
 * call to tryAcquire either stores the current timestamp in the window and returns false, or
 * resets the window and returns true. A reset moves the old timestamps into an in-memory list that
 * drainPending hands out once. setLimits changes the window length and the cap that later
 * tryAcquire calls read. Every public method on the singleton is synchronized.
 */
package com.ishumei.smantifraud.deviceid2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.StringDecoder;

public final class RequestThrottle {
	private static RequestThrottle instance;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private final static String prefsName = StringDecoder.huren("IQ04NRgfHwA=");
	private final static String lastResetKey = StringDecoder.huren("Kw==");
	private final static String windowMinutesKey = StringDecoder.huren("MxoL");
	private final static String maxRecordsKey = StringDecoder.huren("JAAT");
	private final static String timestampsKey = StringDecoder.huren("Mw==");

	/**
	 * The window is capped at 2880 minutes (48 hours), whatever setLimits stored.
	 */
	private final static int MAX_WINDOW_MINUTES = 2880;
	private final static int MAX_RECORDS = 100;

	/**
	 * Holds the timestamps from the last reset until drainPending takes them. A new reset replaces
	 * any list that was not drained.
	 */
	private List<String> pendingRecords = null;

	/**
	 * prefs and editor stay null when no application context is available. tryAcquire then always
	 * returns true, and setLimits does nothing.
	 */
	private RequestThrottle() {
		try {
			Context context = com.ishumei.smantifraud.deviceid2.AppContextHolder.getContext();
			if (context != null) {
				prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
				editor = prefs.edit();
			}
		} catch (Throwable ignored) {
		}
	}

	public synchronized static RequestThrottle getInstance() {
		if (instance == null) {
			instance = new RequestThrottle();
		}
		return instance;
	}

	/**
	 * Copies the stored set before adding to it, because the set returned by getStringSet must not
	 * be modified in place.
	 */
	private void recordTimestamp() {
		Set<String> timestamps = prefs.getStringSet(timestampsKey, new HashSet<String>());
		Set<String> modified = new HashSet<String>(timestamps);
		long now = System.currentTimeMillis();
		modified.add(String.valueOf(now));
		editor.putStringSet(timestampsKey, modified);
		editor.apply();
	}

	private void resetWindow() {
		Set<String> timestamps = prefs.getStringSet(timestampsKey, new HashSet<String>());
		pendingRecords = new ArrayList<String>(timestamps);
		long now = System.currentTimeMillis();
		editor.putLong(lastResetKey, now);
		editor.putStringSet(timestampsKey, new HashSet<String>());
		editor.apply();
	}

	/**
	 * Zero or negative arguments leave the stored value unchanged.
	 */
	public synchronized void setLimits(int windowMinutes, int maxRecords) {
		if (editor == null) return;
		if (windowMinutes > 0) {
			editor.putInt(windowMinutesKey, windowMinutes);
		}
		if (maxRecords > 0) {
			editor.putInt(maxRecordsKey, maxRecords);
		}
		editor.apply();
	}

	public synchronized List<String> drainPending() {
		List<String> result = new ArrayList<String>();
		if (pendingRecords == null) return result;
		result.addAll(pendingRecords);
		pendingRecords = null;
		return result;
	}

	/**
	 * 记录一次时间戳；窗口过期、记录数达到上限或出错时重置窗口并返回 true
	 */
	public synchronized boolean tryAcquire() {
		try {
			if (prefs == null || editor == null) return true;

			int windowMinutes = Math.min(prefs.getInt(windowMinutesKey, 0), MAX_WINDOW_MINUTES);

			// An unset or zero window forces a reset on every call.
			if (windowMinutes == 0) {
				resetWindow();
				return true;
			}

			long lastReset = prefs.getLong(lastResetKey, 0L);
			// abs keeps a clock moved backwards from pinning the window open.
			long elapsed = Math.abs(System.currentTimeMillis() - lastReset);
			// For example, a 30-minute window is 1,800,000 ms, so an elapsed time of 2,000,000 ms
			// resets it.
			if (windowMinutes * DateUtils.MINUTE_IN_MILLIS < elapsed) {
				resetWindow();
				return true;
			}

			// An unset cap reads as 0, so the size check below always resets until setLimits
			// stores a positive cap.
			int maxRecords = Math.min(prefs.getInt(maxRecordsKey, 0), MAX_RECORDS);
			Set<String> timestamps = prefs.getStringSet(timestampsKey, new HashSet<String>());
			// With a cap of 5 and 5 stored timestamps, the window resets instead of recording a
			// sixth.
			if (timestamps.size() >= maxRecords) {
				resetWindow();
				return true;
			}

			recordTimestamp();
			return false;
		} catch (Throwable ignored) {
			// Any error still attempts a reset and reports true.
			try {
				resetWindow();
			} catch (Throwable ignored2) {
			}
			return true;
		}
	}
}
