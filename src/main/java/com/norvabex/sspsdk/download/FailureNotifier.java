/*
 * A Runnable that, when it runs, passes the task's record to the task's listener through onFailed;
 * it keeps only the task.
 */
package com.norvabex.sspsdk.download;

import static com.norvabex.sspsdk.download.DownloadTask.getListener;

/**
 * Tells the listener that the download failed.
 */
class FailureNotifier implements Runnable {
    private final DownloadTask task;

    FailureNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The listener and the record are looked up when run executes.
        getListener(task).onFailed(DownloadTask.getRecord(task));
    }
}
