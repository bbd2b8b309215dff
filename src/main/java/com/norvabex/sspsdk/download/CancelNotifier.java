/*
 * A Runnable that, when it runs, hands the task's record to the task's listener through
 * onCancelled; it keeps only the task.
 */
package com.norvabex.sspsdk.download;

import static com.norvabex.sspsdk.download.DownloadTask.getListener;

/**
 * Tells the listener that the download stopped.
 */
class CancelNotifier implements Runnable {
    private final DownloadTask task;

    CancelNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The listener and the record are both read when run executes, not when the notifier is
        // built.
        getListener(task).onCancelled(DownloadTask.getRecord(task));
    }
}
