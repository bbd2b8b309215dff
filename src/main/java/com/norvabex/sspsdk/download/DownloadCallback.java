package com.norvabex.sspsdk.download;

/**
 * Told when a {@link FileDownloader} download ends.
 */
public interface DownloadCallback {
    /**
     * Both outcomes receive the DownloadInfo of the download that ended.
     */
    void onSuccess(DownloadInfo info);

    void onFailure(DownloadInfo info);
}
