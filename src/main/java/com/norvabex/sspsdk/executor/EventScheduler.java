package com.norvabex.sspsdk.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Runs callbacks on the main thread.
 */
public final class EventScheduler implements Executor {
    /**
     * Tied to the main looper no matter which thread builds this.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    EventScheduler() {
    }

    /** Runs the task now when called on the main thread, else posts it there. */
    @Override
    public void execute(@NonNull Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /** Posts the task to the main thread's queue. */
    public void post(@NonNull Runnable task) {
        // Unlike execute, this queues the task even on the main thread, so it runs after the
        // caller returns.
        handler.post(task);
    }
}
