/*
 * Counts app launches in a private preferences file. The stored count is raised at most once per
 * process, then kept in a static cache.
 */
package com.ishumei.smantifraud.deviceid2;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.StringDecoder;

/**
 * 启动计数器 - 提供应用启动计数功能
 *
 * 用于跟踪应用启动次数
 */
public final class LaunchCounter {
	// 启动计数缓存
	private static int launchCount = 0;

	/**
	 * 获取并递增启动计数
	 *
	 * @param context 上下文
	 * @return 启动计数
	 */
	public static int incrementLaunchCount(Context context) {
		// A null context yields 0 and leaves the cache untouched, so a later call can still count.
		if (context == null) {
			return 0;
		}

		// 如果已经计数过，直接返回
		if (launchCount != 0) {
			// After the first successful call, the cached value is returned, so the persisted
			// count is not raised again in this process.
			return launchCount;
		}

		// 从 SharedPreferences 获取计数
		try {
			// The same encoded string serves as both the file name and the key.
			SharedPreferences prefs = context.getSharedPreferences(StringDecoder.huren("JhsE"), Context.MODE_PRIVATE);
			int prefsCount = prefs.getInt(StringDecoder.huren("JhsE"), 0);

			// 递增计数
			int count = prefsCount + 1;

			// 保存到 SharedPreferences
			prefs.edit().putInt(StringDecoder.huren("JhsE"), count).apply();

			// For example, a stored 4 is written back as 5, and 5 is returned now and on every
			// later call.
			launchCount = count;
			return count;
		} catch (Exception e) {
			// Returns 0 on failure and leaves the cache at 0, so the next call retries the read
			// and write.
			return 0;
		}
	}
}
