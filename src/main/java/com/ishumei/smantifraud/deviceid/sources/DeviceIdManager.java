/*
 * Resolves a device id from several local stores and, failing those, from device information
 * collected on the spot. getDeviceId tries the id held in AppContextHolder, then the file-backed
 * source, then a legacy id, and otherwise encodes freshly built device info; stored and locally
 * built results carry different leading prefixes. initSources must run first to create the three
 * sources, and until then every source-backed getter returns an empty string. setDeviceId puts a
 * new id in the shared holder and the file source and passes it to the registered server-id
 * callback.
 */
package com.ishumei.smantifraud.deviceid.sources;

import android.text.TextUtils;
import android.util.Base64;

import com.ishumei.smantifraud.SmAntiFraud;
import com.ishumei.smantifraud.config.DeviceInfo;
import com.ishumei.smantifraud.config.ErrorReporter;
import com.ishumei.smantifraud.crypto.DeviceIdStore;
import com.ishumei.smantifraud.deviceid2.AppContextHolder;
import com.ishumei.smantifraud.util.CodecUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.lsd;

/**
 * 本地设备的存储部分
 */
public class DeviceIdManager {
	/**
	 * Lazily created singleton; getInstance checks it twice so the lock is only taken while it is
	 * still null.
	 */
	private static DeviceIdManager instance;
	private static String cacheKey;
	/**
	 * All three stay null until initSources creates them; each getter below returns an empty
	 * string while its source is null.
	 */
	private DeviceIdStore.IdSource fileSource, fallbackSource, settingsSource;
	/**
	 * First non-empty id found by the source scan; once set, later scans return it without reading
	 * the sources again.
	 */
	private String cachedId;
	public final synchronized String getFileId() {
		return fileSource != null ? fileSource.getId() : "";
	}

	public final String getFallbackId() {
		return fallbackSource != null ? fallbackSource.getId() : "";
	}

	public final String getSettingsId() {
		return settingsSource != null ? settingsSource.getId() : "";
	}
	private DeviceIdManager() {}
	public static DeviceIdManager getInstance() {
		if (instance == null) {
			synchronized (DeviceIdManager.class) {
				if (instance == null) {
					instance = new DeviceIdManager();
				}
			}
		}

		return instance;
	}

	public static String getDeviceId() {

		// 获取缓存id
		if(!TextUtils.isEmpty(AppContextHolder.deviceId)){
			return lsd.huren("BQ==") + AppContextHolder.deviceId;
		}

		// 获取文件id
		String fileId = DeviceIdManager.getInstance().getFileId();
		// A file id is copied into the shared holder so the next call returns at the first check
		// without reading the file.
		if (!TextUtils.isEmpty(fileId)) {
			AppContextHolder.deviceId = fileId;
			return lsd.huren("BQ==") + fileId;
		}

		// 获取旧的id
		String oldId = DeviceInfo.getInstance().getLegacyId();
		// Unlike the file id, a legacy id is not cached, so it is looked up again on each call,
		// and it gets a different prefix from stored ids.
		if (!TextUtils.isEmpty(oldId)) {
			return lsd.huren("Aw==") + oldId;
		}

		// Flag passed to buildDeviceInfo: 1 when collection is enabled in the options, otherwise
		// 0.
		int collect = SmAntiFraud.option.isCollectionEnabled() ? 1 : 0;
		if (DeviceInfo.getInstance().isSimulator()) {
			// Simulators get one fixed string instead of any collected data.
			return lsd.huren("AzRVF0EgPSVKCw5/XikEZyA0MHAGFjIYRQ==");
		} else {
			String deviceInfo = null;

			try {
				deviceInfo = DeviceInfo.getInstance().buildDeviceInfo(collect);

				if (deviceInfo == null && AppContextHolder.isDeviceIdRequired) {
					return lsd.huren("Aw1VcAsoPQAfCx53SDMUfCs0MHUWKD0lAg4Re0QfBGAs");
				}
			} catch (Exception e) {
				// An exception while building is replaced by the error reporter's text, which is
				// then encoded like normal device info.
				deviceInfo = ErrorReporter.getInstance().reportError(e);
			}

			// Reached when buildDeviceInfo returned null while the id is not required, or the
			// reporter returned null; a report for a fresh IllegalStateException is encoded
			// instead.
			if (deviceInfo == null) {
				try {
					String report = ErrorReporter.getInstance()
							.reportError(new IllegalStateException());
					return lsd.huren("Aw==") + CodecUtil.encode(report.getBytes());
				} catch (IOException e) {
					// If the encoder throws, the exception text is Base64-encoded with Base64.DEFAULT,
					// which inserts line breaks.
					return lsd.huren("Aw==")
							+ Base64
									.encodeToString(e.toString().getBytes(), Base64.DEFAULT);
				}
			} else {
				try {
					return lsd.huren("Aw==") + CodecUtil.encode(deviceInfo.getBytes());
				} catch (Exception e) {

					// If encoding fails, the failure report is encoded instead; if that fails too,
					// the exception text is plain Base64-encoded.
					try {
						String report = ErrorReporter.getInstance().reportError(e);
						return lsd.huren("Aw==") + CodecUtil.encode(report.getBytes());
					} catch (Exception e1) {
						return lsd.huren("Aw==") + Base64.encodeToString(e1.toString().getBytes(), Base64.DEFAULT);
					}

				}
			}
		}
	}

	/**
	 * Writes only to the file source; the settings and constant sources are not updated here.
	 */
	private void saveDeviceId(String deviceId) {
		if (fileSource != null) {
			fileSource.saveId(deviceId);
		}
	}

	/**
	 * Checks the file, settings and constant sources in that order and returns the first non-empty
	 * id, caching it; with none found it returns an empty string and leaves cachedId unset, so the
	 * next call scans again.
	 */
	private String findIdInSources() {
		if (!TextUtils.isEmpty(cachedId)) {
			return cachedId;
		}

		final List<DeviceIdStore.IdSource> sources = new ArrayList<>();
		if (fileSource != null) {
			sources.add(fileSource);
		}
		if (settingsSource != null) {
			sources.add(settingsSource);
		}
		if (fallbackSource != null) {
			sources.add(fallbackSource);
		}

		for (DeviceIdStore.IdSource source : sources) {
			if (source != null) {
				final String id = source.getId();
				if (!TextUtils.isEmpty(id)) {
					cachedId = id;
					return cachedId;
				}
			}
		}

		return "";
	}

	public final void requestDeviceId(final SmAntiFraud.IDeviceIdCallback callback, final boolean forceReload) {
		new Thread(new Runnable() {
			@Override
			public void run() {

			}
		}).start();
	}

	public final void initSources(String deviceFilePath) {

		try {

			// An exception from any constructor leaves the later sources null while the ones
			// already created stay set.
			fileSource = new FileIdSource(deviceFilePath);
			fallbackSource = new ConstantIdSource();
			settingsSource = new SettingsIdSource();
		} catch (Exception e) {

		}
	}
	/**
	 * Empty ids are ignored, so the holder, file and callback are left untouched. The callback
	 * gets the id with the same prefix getDeviceId puts on stored ids.
	 */
	public final synchronized void setDeviceId(String deviceId, boolean success) {

		if (TextUtils.isEmpty(deviceId))
			return;

		AppContextHolder.deviceId = deviceId;

		DeviceIdManager instance = DeviceIdManager.getInstance();
		if (instance.fileSource != null) {
			instance.fileSource.saveId(deviceId);
		}

		if (SmAntiFraud.getServerIdCallback() != null) {
			SmAntiFraud.getServerIdCallback().onSuccess(lsd.huren("BQ==") + deviceId);
		}
	}

	/**
	 * Same ordered scan and caching as findIdInSources: file source first, settings second,
	 * constant source last.
	 */
	public final String getIdFromSources() {
		if (!TextUtils.isEmpty(cachedId)) {
			return cachedId;
		}

		final List<DeviceIdStore.IdSource> sources = new ArrayList<>();
		if (fileSource != null) {
			sources.add(fileSource);
		}
		if (settingsSource != null) {
			sources.add(settingsSource);
		}
		if (fallbackSource != null) {
			sources.add(fallbackSource);
		}

		for (DeviceIdStore.IdSource source : sources) {
			if (source != null) {
				final String id = source.getId();
				if (!TextUtils.isEmpty(id)) {
					cachedId = id;
					return cachedId;
				}
			}
		}

		return "";
	}
}
