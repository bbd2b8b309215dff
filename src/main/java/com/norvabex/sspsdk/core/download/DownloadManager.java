/*
 * A lazily created singleton that starts or cancels downloads, keyed by each record's path, and
 * passes state to listeners registered under the same path. enqueue first tries three launch
 * handlers and returns OPENED if one succeeds. Otherwise it reuses or creates a DownloadTask and
 * starts it, with this manager as the task's callback. Task callbacks become DownloadState values
 * sent to that path's listeners. A failure or cancellation drops the task, so the next enqueue
 * builds a new one. The maps are concurrent and the listener lists copy on write, so notification
 * can iterate while buttons add or remove themselves.
 */
package com.norvabex.sspsdk.core.download;

import androidx.annotation.Nullable;

import com.norvabex.sspsdk.download.ActivityLaunchHandler;
import com.norvabex.sspsdk.download.DownloadRecord;
import com.norvabex.sspsdk.download.DownloadTask;
import com.norvabex.sspsdk.download.LaunchHandler;
import com.norvabex.sspsdk.download.PackageLaunchHandler;
import com.norvabex.sspsdk.download.WebLaunchHandler;
import com.norvabex.sspsdk.util.AppContext;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs one {@link DownloadTask} per APK (by the record's path) and tells each button's listener its state.
 * An app that is already installed, or a store that serves it, is opened instead of a download.
 */
public class DownloadManager implements com.norvabex.sspsdk.download.DownloadListener {

    /** Told on the download's thread of each change of its state. */
    public interface DownloadListener {
        void onDownloadState(DownloadState state);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile DownloadManager instance;

    /**
     * Keyed by DownloadRecord.getPath(); enqueue reuses an entry here rather than creating a
     * second task for the same path.
     */
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * A list stays in the map after cancel removes its listener, so a later enqueue for that path
     * adds to the same list.
     */
    private final Map<String, List<DownloadListener>> listeners = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void enqueue(DownloadRecord record) {
        enqueue(record, null);
    }

    /**
     * Returns a snapshot: OPENED with zeros when a launcher handled the record, otherwise COMPLETE
     * or DOWNLOADING with the task's progress just after start; later changes arrive through the
     * listener.
     */
    public DownloadState enqueue(DownloadRecord record, @Nullable DownloadListener listener) {
        // The installed app by its link, else the store's page, else the link in the store app.
        LaunchHandler[] launchers = {new WebLaunchHandler(1), new ActivityLaunchHandler(2), new PackageLaunchHandler(3)};
        // The first handler whose launch returns true wins and the rest are skipped; in that case
        // no listener is registered and no task is started.
        for (LaunchHandler launcher : launchers) {
            if (launcher.launch(record)) {
                return new DownloadState(DownloadState.OPENED, 0, 0);
            }
        }

        String path = record.getPath();
        // A null listener still starts the download but gets no updates; a listener already in the
        // list is not added again, so repeated clicks do not double the notifications.
        if (listener != null) {
            List<DownloadListener> list = listeners.get(path);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(path, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
        DownloadTask task = tasks.get(path);
        if (task == null) {
            task = new DownloadTask(AppContext.getAppContext());
            task.init(record, this);
            tasks.put(path, task);
        }
        // start is called on new and reused tasks alike; what it does to a running or finished
        // task is up to DownloadTask.
        task.start();
        // The error code is 0 here; failure codes arrive only through onFailed.
        return new DownloadState(task.getState() == DownloadTask.STATE_COMPLETED ? DownloadState.COMPLETE : DownloadState.DOWNLOADING,
                task.getProgress(), 0);
    }


    public void cancel(DownloadRecord record, @Nullable DownloadListener listener) {
        // With a null listener nothing is removed from the list, but the task is still cancelled.
        List<DownloadListener> list = listeners.get(record.getPath());
        if (list != null) {
            list.remove(listener);
        }
        // The task is removed before it is cancelled, so an enqueue right after this builds a
        // fresh task even if the old one has not stopped yet.
        DownloadTask task = tasks.remove(record.getPath());
        if (task != null) {
            task.cancel();
        }
    }

    private void notifyState(String path, DownloadState state) {
        // Runs on whatever thread the task calls back on; listeners are called in the order they
        // registered.
        List<DownloadListener> list = listeners.get(path);
        if (list != null) {
            for (DownloadListener listener : list) {
                listener.onDownloadState(state);
            }
        }
    }

    @Override
    public void onProgress(String path, long downloaded, float progress, float speed) {
        // The byte count and speed are dropped; only the progress reaches listeners.
        notifyState(path, new DownloadState(DownloadState.DOWNLOADING, progress, 0));
    }

    @Override
    public void onPaused(DownloadRecord record, float progress) {
        notifyState(record.getPath(), new DownloadState(DownloadState.PAUSED, progress, 0));
    }

    @Override
    public void onFailed(DownloadRecord record) {
        // Dropping the task lets the next enqueue retry with a new one, while the listeners stay
        // registered and hear about the failure.
        tasks.remove(record.getPath());
        // The record's own state is passed as the error code of the FAILED state.
        notifyState(record.getPath(), new DownloadState(DownloadState.FAILED, 0, record.getState()));
    }

    @Override
    public void onCancelled(DownloadRecord record) {
        tasks.remove(record.getPath());
        // Cancellation is reported as IDLE with zero progress, the same as a download that never
        // started.
        notifyState(record.getPath(), new DownloadState(DownloadState.IDLE, 0, 0));
    }

    @Override
    public void onInstalling(DownloadRecord record, String path) {
        // The install stage is reported as COMPLETE at 100; the task stays in the map, so a later
        // enqueue for this path reuses it.
        notifyState(record.getPath(), new DownloadState(DownloadState.COMPLETE, 100, 0));
    }
}
