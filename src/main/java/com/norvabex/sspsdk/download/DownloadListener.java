package com.norvabex.sspsdk.download;

/**
 * Told of a {@link DownloadTask}'s progress and end.
 */
public interface DownloadListener {
    /**
     * progress is in percent and is 0 while the total is unknown; speed is 0 when ProgressReporter
     * sends it.
     */
    void onProgress(String path, long downloaded, float progress, float speed);

    void onPaused(DownloadRecord record, float progress);

    void onFailed(DownloadRecord record);

    void onCancelled(DownloadRecord record);

    /** The APK is complete and checked, and handed to the installer. */
    void onInstalling(DownloadRecord record, String path);
}
