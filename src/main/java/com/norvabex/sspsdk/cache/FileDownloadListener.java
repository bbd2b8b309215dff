package com.norvabex.sspsdk.cache;

import com.norvabex.sspsdk.download.DownloadCallback;
import com.norvabex.sspsdk.download.DownloadInfo;
import com.norvabex.sspsdk.executor.ThreadManager;

import java.io.File;

import unnamed.StringDecoder;

/**
 * <pre>
 * Listen to the file download process.
 *
 * </pre>
 */
public class FileDownloadListener implements DownloadCallback {
    private String url;
    private String fileKind;
    /**
     * Constructor: Receive parameters that need to be used after downloading files.
     *
     * @param createTime        the resource's create time
     * @param url               the resource's URL
     * @param fileKind          file kind
     */
    public FileDownloadListener(long createTime, String url, String fileKind) {
        this.url = url;
        this.fileKind = fileKind;
    }

    /**
     * Callback after successful download.
     */
    @Override
    public void onSuccess(DownloadInfo info) {
        if (info.getFilePath() == null) {
            return;
        }
        if (StringDecoder.huren("").equals(fileKind)) {
            // Unzip.
            ThreadManager.getCpuPool().execute(new UnzipTask(info.getFilePath()));
        } else {
            // Save to cache.
            CacheManager.getInstance().addToCache(new File(info.getFilePath()), fileKind);
        }
    }

    /**
     * Callback after download failed.
     */
    @Override
    public void onFailure(DownloadInfo info) {
    }
}
