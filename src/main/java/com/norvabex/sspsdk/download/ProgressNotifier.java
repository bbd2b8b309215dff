package com.norvabex.sspsdk.download;

import static com.norvabex.sspsdk.download.DownloadTask.getListener;

/**
 * Tells the listener that the download paused at this progress.
 */
class ProgressNotifier implements Runnable {
    private final DownloadTask task;
    /**
     * Percent at the moment of pausing, fixed at construction. run reports it through onPaused,
     * not onProgress.
     */
    private final float progress;

    ProgressNotifier(DownloadTask task, float progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        getListener(task).onPaused(DownloadTask.getRecord(task), progress);
    }
}
