/*
 * Mutable description of one download, made through Builder, plus a path derived from its
 * directory and file name.
 */
package com.norvabex.sspsdk.download;

import java.io.File;

/**
 * A resource to download into a directory.
 */
public class DownloadInfo {
    private String url;
    private File directory;
    private String fileName;
    private int retryCount;
    private long downloadedBytes;
    private int category;
    private boolean silent;

    public static Builder builder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public File getDirectory() {
        return directory;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The file name can still change after build, and getFilePath follows the new name.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public String getFilePath() {
        // Null when either part is missing, so callers get no path for a half-filled info.
        if (directory == null || fileName == null) {
            return null;
        }
        // For example, directory /data/apk with fileName a.apk gives /data/apk/a.apk.
        return new File(directory, fileName).getAbsolutePath();
    }

    public static final class Builder {
        /**
         * Each setter writes straight into this one instance, and build returns it as is, without
         * a copy. Setter calls made after build therefore still change the built info, and a
         * second build returns the same object.
         */
        private final DownloadInfo info = new DownloadInfo();

        public Builder url(String url) {
            info.url = url;
            return this;
        }

        public Builder directory(File directory) {
            info.directory = directory;
            return this;
        }

        public Builder fileName(String fileName) {
            info.fileName = fileName;
            return this;
        }

        public Builder retryCount(int retryCount) {
            info.retryCount = retryCount;
            return this;
        }

        public Builder category(int category) {
            info.category = category;
            return this;
        }

        public Builder silent(boolean silent) {
            info.silent = silent;
            return this;
        }

        public DownloadInfo build() {
            return info;
        }
    }
}
