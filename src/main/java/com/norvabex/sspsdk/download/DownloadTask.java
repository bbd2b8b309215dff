package com.norvabex.sspsdk.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.event.AdEventDispatcher;
import com.norvabex.sspsdk.executor.ThreadManager;
import com.norvabex.sspsdk.net.HttpConnector;
import com.norvabex.sspsdk.util.SdkLog;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;

import unnamed.StringDecoder;

/**
 * Downloads an apk into the cache directory and installs it once it is complete.
 */
public class DownloadTask {

    private Context context;
    private DownloadRecord record;
    private DownloadListener listener;

    private File cacheDir;
    private File apkFile;

    private static final int STATE_DEFAULT = 0; // Default state.
    private static final int STATE_DOWNLOADING = 1; // Downloading.
    private static final int STATE_PAUSED = 2; // Paused.
    private static final int STATE_CANCELED = 3; // Cancelled or failed.
    public static final int STATE_COMPLETED = 5; // Download complete.
    /**
     * Written by the caller in start() and by the pooled runDownload; volatile makes each write
     * visible to the other thread.
     */
    private volatile int state = STATE_DEFAULT;

    private static final int CMD_NONE = 0; // No new command.
    private static final int CMD_START = 1; // Start download.
    private static final int CMD_PAUSE = 2; // Pause download.
    private static final int CMD_CANCEL = 3; // Cancel download.
    private static final int CMD_FAIL = 4; // Download failed.
    private static final int CMD_COMPLETE = 5; // Download complete.
    /**
     * Set by pause() or cancel() on any thread and read by the polling loop, so it takes effect
     * within about one second.
     */
    private volatile int command = CMD_NONE;

    /**
     * Grown by the worker through addProgress and reset to 0 on a fresh start or on failure.
     */
    private long downloadedBytes = 0;
    private long lastBytes = 0;
    private long totalBytes = 0;

    private DownloadThread worker;
    private RecordDao store;

    public DownloadTask(Context context) {
        this.context = context;
        cacheDir = WebViewUtils.getCacheDir(context);
        store = RecordDao.getInstance(context);
    }

    /**
     * Initial the object's value with the given download entity and listener.
     *
     * @param record download entity
     * @param listener download listener
     */
    public void init(@NonNull DownloadRecord record, @NonNull DownloadListener listener) {
        this.record = record;
        this.listener = listener;

        // Stored records are keyed by path.
        DownloadRecord stored = store.findByKey(record.getPath());
        if (stored == null) {
            // Mark this record's state to default since it is a new download task.
            this.record.setState(STATE_DEFAULT);
        } else if (cacheDir == null) {
            // Without a cache directory the task starts over, and start() then reports failure.
            this.record.setState(STATE_DEFAULT);
        } else {
            apkFile = new File(cacheDir, stored.getFileName());
            // Resuming: the given record takes the stored url, state, file name, sizes and retry
            // count, then is saved again.
            if (apkFile.exists()) {
                initProgress(apkFile, stored);
                record.setUrl(stored.getUrl());
                record.setState(stored.getState());
                record.setFileName(stored.getFileName());
                record.setTotalBytes(stored.getTotalBytes());
                record.setDownloadedBytes(stored.getDownloadedBytes());
                record.setRetryCount(stored.getRetryCount());
                store.update(this.record);
            } else {
                // The file is missing, so drop the stored record and start over.
                store.delete(record.getPath());
                this.record.setState(STATE_DEFAULT);
            }
        }
    }

    public static DownloadListener getListener(DownloadTask downloadTask) {
        return downloadTask.listener;
    }

    public static DownloadRecord getRecord(DownloadTask downloadTask) {
        return downloadTask.record;
    }

    /**
     * Restores the download progress from an existing file and its stored record.
     */
    private void initProgress(File file, DownloadRecord record) {
        // Taken from the bytes on disk, not the stored count, so a resume continues where the file
        // ends.
        downloadedBytes = file.length();
        totalBytes = record.getTotalBytes();

        // The file has already been downloaded completely.
        if (record.getState() == STATE_COMPLETED) {
            // Only a stored COMPLETED state is restored; any other state leaves the task at
            // STATE_DEFAULT so start() runs the download.
            state = STATE_COMPLETED;
        }

        if (listener != null && this.record != null) {
            ThreadManager.getPrimaryPool().execute(new ProgressReporter(this, totalBytes, downloadedBytes));
        }
    }

    /**
     * Pause task with command.
     */
    public void pause() {
        command = CMD_PAUSE;
    }

    /**
     * Start download, or resume the connection if it has already been created.
     * This method will put the {@link DownloadTask#runDownload(DownloadTask)} in the thread pool.
     */
    public void start() {
        // Install Apk if it is ready.
        if (state == STATE_COMPLETED && apkFile != null && apkFile.exists()) {
            WebViewUtils.installApk(apkFile.getAbsolutePath());
            return;
        }

        // Return if it is downloading.
        if (state == STATE_DOWNLOADING) {
            return;
        }

        // Report failure if there is no cache directory.
        if (cacheDir == null) {
            if (listener != null && record != null) {
                ThreadManager.getPrimaryPool().execute(new FailureNotifier(this));
            }
            return;
        }

        // Marked at once, so that a second start before the pooled run begins returns above.
        state = STATE_DOWNLOADING;
        ThreadManager.getPrimaryPool().execute(new Runnable() {
            @Override
            public void run() {
                runDownload(DownloadTask.this);
            }
        });
    }

    /**
     * Cancel the download.
     */
    public void cancel() {
        command = CMD_CANCEL;
    }

    /**
     * Returns the current progress of downloading in percent.
     */
    public int getProgress() {
        int progress = 0;
        if (totalBytes > 0) {
            // Multiplies before dividing so integer division keeps the percent: 2,500,000 of
            // 10,000,000 bytes gives 25.
            progress = (int) (downloadedBytes * 100 / totalBytes);
        }
        return progress;
    }

    /**
     * Returns download state.
     * @return state
     * <ul>
     *     <li> {@link DownloadTask#STATE_DEFAULT}
     *     <li> {@link DownloadTask#STATE_DOWNLOADING}
     *     <li> {@link DownloadTask#STATE_PAUSED}
     *     <li> {@link DownloadTask#STATE_CANCELED}
     *     <li> {@link DownloadTask#STATE_COMPLETED}
     * </ul>
     */
    public int getState() {
        return state;
    }

    private static long fetchContentLength(String url) {
        String requestMethod = StringDecoder.huren("");
        long length = 0;

        try {
            // Construct the URL connection to fetch content length.
            HttpURLConnection conn = HttpConnector.openConnectionWithTimeout(url, requestMethod, 5000, null);

            // Only a 2xx response counts; any other response or an exception returns 0, which
            // callers treat as failure.
            if (conn != null && conn.getResponseCode() >= 200 && conn.getResponseCode() < 300) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    length = conn.getContentLengthLong();
                } else {
                    // Below Android N the header is parsed by hand; a missing header throws, is
                    // caught and gives 0.
                    length = Long.parseLong(conn.getHeaderField(StringDecoder.huren("")));
                }
            }

        } catch (Exception e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
        }

        return length;
    }

    /**
     * Downloads the file with resume support and reports the progress once a second
     * until the worker thread has finished.
     *
     * @param task task needed to download
     */
    public static void runDownload(DownloadTask task) {
        // Overwrites any pause or cancel left from an earlier run, so it must come before the
        // polling loop.
        task.command = CMD_START;

        // cacheDir is not null here, since start() returns before scheduling when it is.
        if (!task.cacheDir.exists() && !task.cacheDir.mkdirs()) {
            // Cannot create the cache directory.
            task.fail();
            return;
        }

        task.apkFile = new File(task.cacheDir, task.record.getFileName());

        String message = StringDecoder.huren("") + task.apkFile.getPath();

        // Fresh download: discard any leftover file, fetch the size, insert the record and report
        // START.
        if (task.record.getState() == STATE_DEFAULT) {
            // Delete the old file.
            if (task.apkFile.exists()) {
                task.apkFile.delete();
            }
            
            task.downloadedBytes = 0;
            task.totalBytes = fetchContentLength(task.record.getUrl());

            // If the server doesn't provide content length, do not download.
            if (task.totalBytes <= 0) {
                task.fail();
                return;
            } else {
                task.record.setTotalBytes(task.totalBytes);

                HashMap<ExtraKey, Object> extra = new HashMap<>();
                extra.put(ExtraKey.COUNT, task.record.getRetryCount());
                task.store.insert(task.record);
                AdEventDispatcher.getInstance().reportEventForId(task.record.getPath(), task.record.getName(), EventType.START, extra);
            }


        } else if (!task.apkFile.exists()) {
            // Reset the progress if file doesn't exist.
            task.downloadedBytes = 0;

            // If the task.totalBytes has been assigned in {@link DownloadTask#initProgress}, there is no need to connect the server again.
            if (task.totalBytes <= 0) {
                task.totalBytes = fetchContentLength(task.record.getUrl());

                // If the server doesn't provide content length, do not download.
                if (task.totalBytes <= 0) {
                    task.fail();
                    return;
                }
                task.record.setTotalBytes(task.totalBytes);
            }

            task.record.setState(STATE_DEFAULT);
            task.store.update(task.record);
        }

        if (task.listener != null && task.record != null) {
            ThreadManager.getPrimaryPool().execute(new ProgressReporter(task, task.totalBytes, task.downloadedBytes));
        }

        task.state = STATE_DOWNLOADING;
        task.record.setState(STATE_DOWNLOADING);

        try {
            // Create downloading thread.
            if (task.downloadedBytes < task.totalBytes) {
                // Set current file size to resume position.
                task.worker = new DownloadThread(task, task.record.getUrl(), task.apkFile, task.totalBytes, task.downloadedBytes);
                // Above the default thread priority of 5.
                task.worker.setPriority(7);
                task.worker.start();
            } else {
                task.worker = null;
            }

            // Poll the worker once a second and notify the listener of the progress.
            task.lastBytes = task.downloadedBytes;
            long lastTime = System.currentTimeMillis();
            boolean notCompleted = true;

            // Loop to schedule tasks.
            while (notCompleted) {
                float speed = 0;

                // Handle commands.
                switch (task.command) {
                    // Returns at once; applyPause saves the paused state.
                    case CMD_PAUSE:
                        task.applyPause();
                        return;

                    case CMD_START:
                        task.state = STATE_DOWNLOADING;
                        break;

                    // Removes the stored record and the partial file, so the next start begins
                    // from scratch.
                    case CMD_CANCEL:
                        if (task.worker != null) {
                            task.worker.cancel();
                        }
                        task.state = STATE_CANCELED;
                        task.store.delete(task.record.getPath());
                        task.apkFile.delete();
                        if (task.listener != null) {
                            ThreadManager.getPrimaryPool().execute(new CancelNotifier(task));
                        }
                        return;

                    case CMD_FAIL:
                        // Ignored once already cancelled. With no worker it returns without
                        // changing state.
                        if (task.state != STATE_CANCELED) {
                            if (task.worker != null) {
                                task.worker.cancel();
                            } else {
                                return;
                            }

                            task.state = STATE_CANCELED;
                            task.notifyProgress(0, 0, 0);

                            if (task.listener != null) {
                                ThreadManager.getPrimaryPool().execute(new CancelNotifier(task));
                            }
                        }
                        return;
                }

                // Re-start the task if worker has terminated exceptionally.
                if (task.worker != null && !task.worker.isFinished()) {
                    notCompleted = true;

                    if (task.worker.getDownloadedBytes() == -1 || task.worker.isCancelled()) {
                        task.worker = new DownloadThread(task, task.record.getUrl(), task.apkFile, task.totalBytes, task.downloadedBytes);
                        task.worker.setPriority(7);
                        task.worker.start();
                    }
                } else {
                    notCompleted = false;
                }

                long downloaded = task.downloadedBytes;
                float progress = ProgressCalculator.calculate(downloaded, task.totalBytes);

                // Speed in KB/s since the previous round, rounded to one decimal.
                long runTime = System.currentTimeMillis() - lastTime;
                if (runTime > 0) {
                    speed = task.downloadedBytes - task.lastBytes;
                    // Bytes per second divided by 1024: 512,000 bytes over 1000 ms gives 500.0
                    // KB/s. The int cast truncates, so 12.37 becomes 12.3.
                    speed = speed / (runTime / 1000f) / 1024f;
                    speed = ((int) (speed * 10)) / 10f;
                }

                task.notifyProgress(downloaded, progress, speed);
                task.lastBytes = task.downloadedBytes;
                lastTime = System.currentTimeMillis();

                // Sleep for a while.
                Thread.sleep(1000);
            }

            // Notify the progress reached when downloading has finished.
            task.notifyProgress(task.downloadedBytes, ProgressCalculator.calculate(task.downloadedBytes, task.totalBytes), 0);

            // Needs an exact match; a short or overlong file fails the task and is deleted.
            if (task.downloadedBytes == task.totalBytes) {
                task.state = STATE_COMPLETED;
                task.command = CMD_COMPLETE;
                task.verifyApk(task.apkFile.getAbsolutePath());

                task.apkFile.length();

            } else {
                task.fail();
            }
        } catch (Exception e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
            task.fail();
        }
    }

    /**
     * Updates current download progress.
     *
     * @param readBytes Recently bytes read
     */
    public synchronized void addProgress(long readBytes) {
        // The worker thread calls this; synchronized so concurrent additions are not lost.
        downloadedBytes += readBytes;
    }

    /**
     * Reads the package name of the downloaded apk, reports it and installs the apk.
     *
     * @param path Path of the downloaded apk.
     */
    private void verifyApk(String path) {
        String packageName = null;
        try {
            // Reads the package name from the archive; no info or an exception leaves it empty,
            // which fails the download.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                packageName = info.packageName;
            }
        } catch (Exception e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
        }

        if (TextUtils.isEmpty(packageName)) {
            fail();
            return;
        }

        // READY is reported only on the first completion; installing an already completed record
        // again skips it.
        if (record.getState() != STATE_COMPLETED) {
            // Report verification status.
            HashMap<ExtraKey, Object> extra = new HashMap<>(8);
            // The package name is sent only when it differs from the expected salt.
            if (!TextUtils.equals(packageName, record.getSalt())) {
                extra.put(ExtraKey.PACKAGE_NAME, packageName);
            }
            extra.put(ExtraKey.COUNT, record.getRetryCount());
            AdEventDispatcher.getInstance().reportEventForId(record.getPath(), record.getName(), EventType.READY, extra);
        }

        record.setState(STATE_COMPLETED);
        // The salt becomes the real package name, which BaseLaunchHandler later uses to look up
        // the stored record.
        record.setSalt(packageName);

        store.update(record);

        if (listener != null && record != null) {
            ThreadManager.getPrimaryPool().execute(new InstallNotifier(this, path));
        }

        WebViewUtils.installApk(path);
    }

    /**
     * Failed to download.
     */
    private void fail() {
        state = STATE_CANCELED;
        // The record gets 6 while the task's own state becomes STATE_CANCELED.
        record.setState(6);

        downloadedBytes = 0;
        if (apkFile != null) {
            apkFile.delete();
        }

        // Drops the stored record so the next attempt starts as a new download.
        store.delete(record.getPath());

        if (listener != null && record != null) {
            ThreadManager.getPrimaryPool().execute(new FailureNotifier(this));
        }
    }

    private void applyPause() {
        // A second pause does nothing, and without a worker nothing is saved.
        if (state == STATE_PAUSED) {
            return;
        }

        if (worker != null) {
            worker.cancel();
        } else {
            return;
        }

        state = STATE_PAUSED;
        record.setState(STATE_PAUSED);
        store.update(record);

        // Progress notifications are only sent while downloading.
        notifyProgress(downloadedBytes, ProgressCalculator.calculate(downloadedBytes, totalBytes), 0);

        // The paused progress reaches the listener through ProgressNotifier, since notifyProgress
        // sends nothing once the state is PAUSED.
        float progress = ProgressCalculator.calculate(downloadedBytes, totalBytes);
        if (listener != null && record != null) {
            ThreadManager.getPrimaryPool().execute(new ProgressNotifier(this, progress));
        }
    }

    private void notifyProgress(final long downloaded, final float progress, final float speed) {
        if (listener == null || record == null) {
            return;
        }

        // Progresses keep updating only when the status are downloading.
        if (state == STATE_DOWNLOADING) {
            // Listener callbacks run on the pool, never on the polling thread.
            ThreadManager.getPrimaryPool().execute(new Runnable() {
                @Override
                public void run() {
                    DownloadTask.getListener(DownloadTask.this).onProgress(DownloadTask.getRecord(DownloadTask.this).getPath(), downloaded, progress, speed);
                }
            });
        }
    }
}
