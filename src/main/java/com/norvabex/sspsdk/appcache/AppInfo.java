/*
 * Holds one installed app's details as public final strings set once by the constructor, so
 * readers take the values directly and nothing can change them afterwards.
 */
package com.norvabex.sspsdk.appcache;

/**
 * An installed app: package, name, install and update times, version name.
 */
public class AppInfo {
    public final String packageName;
    public final String appName;
    public final String firstInstallTime;
    public final String lastUpdateTime;
    public final String versionName;

    /**
     * Each argument is stored exactly as given; null is accepted and kept.
     */
    public AppInfo(String packageName, String appName, String firstInstallTime, String lastUpdateTime,
                   String versionName) {
        this.packageName = packageName;
        this.appName = appName;
        this.firstInstallTime = firstInstallTime;
        this.lastUpdateTime = lastUpdateTime;
        this.versionName = versionName;
    }
}
