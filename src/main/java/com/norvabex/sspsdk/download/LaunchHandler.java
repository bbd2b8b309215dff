package com.norvabex.sspsdk.download;

/**
 * Opens what a download record points at: the installed app, its store page or its link.
 */
public interface LaunchHandler {
    boolean launch(DownloadRecord record);

    /**
     * Turns a record into the LaunchParams that doLaunch takes.
     */
    LaunchParams buildParams(DownloadRecord record);

    boolean doLaunch(LaunchParams params);
}
