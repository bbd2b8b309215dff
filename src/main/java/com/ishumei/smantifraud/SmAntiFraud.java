package com.ishumei.smantifraud;

import android.content.Context;

import com.ishumei.smantifraud.config.RemoteConfig;
import com.ishumei.smantifraud.config.ServerIdFetcher;
import com.ishumei.smantifraud.deviceid.sources.DeviceIdManager;
import com.ishumei.smantifraud.deviceid2.AppContextHolder;

import java.io.File;

/**
 * The SDK's entry point. {@link #create} keeps the options, fills the shared context, sets up the
 * places that keep the device id, then asks the server for the config and for the device id. The
 * requests go out on the request queue's worker thread; replies reach the callback there.
 */
public final class SmAntiFraud {
    /**
     * getUrl joins these to the server address as they are, so an address ending in "/" gives
     * "//config".
     */
    public static final String DEVICE_ID_PATH = "/deviceprofile";
    public static final String CONFIG_PATH = "/config";
    public static final String REPORT_PATH = "/report";
    /** Name of the file in the app's files folder that keeps the device id. */
    public static final String DEVICE_ID_FILE = "smantifraud_device_id";

    /**
     * EventReporter and FailureReport read this directly; they throw NullPointerException if
     * create has not run.
     */
    public static SmOption option;
    private static IDeviceIdCallback serverIdCallback;

    private SmAntiFraud() {
    }

    /** Told the device id the server assigned (prefixed as getDeviceId returns it), or the error code. */
    public interface IDeviceIdCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    /** The app's options; the server address is where the SDK's endpoints hang. */
    public static final class SmOption {
        private final String appId;
        private final String appKey;
        private final String key;
        private final String channel;
        private final String serverUrl;

        public SmOption(String appId, String appKey, String key, String channel, String serverUrl) {
            this.appId = appId;
            this.appKey = appKey;
            this.key = key;
            this.channel = channel;
            this.serverUrl = serverUrl;
        }

        public String getSdkVersion() {
            return "3.0.0";
        }

        public String getChannel() {
            return channel;
        }

        public String getKey() {
            return key;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public boolean isNetworkAllowed() {
            return true;
        }

        public boolean isCollectionEnabled() {
            return true;
        }

        /**
         * No separator is added. A null serverUrl gives "null" followed by the path.
         */
        public String getUrl(String path) {
            return serverUrl + path;
        }
    }

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public static void create(Context context, SmOption smOption, IDeviceIdCallback callback) {
        option = smOption;
        serverIdCallback = callback;
        // The application context is kept, so the static holder does not hold an activity alive.
        AppContextHolder.context = context.getApplicationContext();
        AppContextHolder.appId = smOption.getAppId();
        AppContextHolder.appKey = smOption.getAppKey();
        // The id file is in the app's private files folder. The sources are set up before any
        // request starts.
        DeviceIdManager.getInstance().initSources(new File(context.getFilesDir(), DEVICE_ID_FILE).getPath());
        RemoteConfig.getInstance().fetchRemoteConfig(smOption.getUrl(CONFIG_PATH), smOption.getAppId(), smOption.getKey());
        String deviceIdUrl = smOption.getUrl(DEVICE_ID_PATH);
        // The server id fetch runs on its own thread so create returns at once. The URL is built
        // here on the caller's thread. Each call to create starts another thread.
        new Thread(() -> ServerIdFetcher.getInstance().fetchServerId(deviceIdUrl), "smantifraud-start").start();
    }
}
