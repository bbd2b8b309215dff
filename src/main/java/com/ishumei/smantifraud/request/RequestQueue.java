package com.ishumei.smantifraud.request;

import com.ishumei.smantifraud.crypto.network.base.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's request queue: submitted requests wait in it until {@link #dispatch()} hands them,
 * in order, to one worker thread, which sends each and tells its callbacks. No request runs on the
 * caller's thread.
 */
public final class RequestQueue {
    private static RequestQueue instance;
    private final List<Request<?>> pending = new ArrayList<>();
    /**
     * One thread keeps requests in submission order. As a daemon it never keeps the process alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "smantifraud-requests");
        thread.setDaemon(true);
        return thread;
    });

    private RequestQueue() {
    }

    /**
     * Synchronized so two first callers can't make two queues, each with its own worker.
     */
    public static synchronized RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    public synchronized void submit(Request<?> request) {
        pending.add(request);
        dispatch();
    }

    /** Hands every waiting request to the worker thread. */
    public synchronized void dispatch() {
        // Runs under the queue's lock, so requests submitted meanwhile wait and order is kept.
        for (Request<?> request : pending) {
            worker.execute(request::perform);
        }
        // Cleared after the hand-off so no request runs twice.
        pending.clear();
    }
}
