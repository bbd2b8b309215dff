/*
 * Carries a download's total and downloaded byte counts to the listener as one onProgress call
 * when run.
 */
package com.norvabex.sspsdk.download;

import static com.norvabex.sspsdk.download.DownloadTask.getListener;

/**
 * Reports the progress restored or reached before the download goes on.
 */
class ProgressReporter implements Runnable {
    private final DownloadTask task;
    private final long total;
    private final long downloaded;

    ProgressReporter(DownloadTask task, long total, long downloaded) {
        this.task = task;
        this.total = total;
        this.downloaded = downloaded;
    }

    @Override
    public void run() {
        // Speed is always reported as 0. The percent comes from calculate: for a total of 2000 and
        // 500 downloaded it gives 25.0, and a total of 0 gives 0.
        getListener(task).onProgress(DownloadTask.getRecord(task).getPath(), downloaded, ProgressCalculator.calculate(downloaded, total), 0);
    }
}
