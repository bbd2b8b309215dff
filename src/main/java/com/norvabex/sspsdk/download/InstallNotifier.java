package com.norvabex.sspsdk.download;

import static com.norvabex.sspsdk.download.DownloadTask.getListener;

/**
 * Tells the listener that the APK goes to the installer.
 */
class InstallNotifier implements Runnable {
    private final DownloadTask task;
    /**
     * Captured at construction, unlike the listener and the record, which are read when run
     * executes.
     */
    private final String path;

    InstallNotifier(DownloadTask task, String path) {
        this.task = task;
        this.path = path;
    }

    @Override
    public void run() {
        getListener(task).onInstalling(DownloadTask.getRecord(task), path);
    }
}
