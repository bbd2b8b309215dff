package com.norvabex.sspsdk.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringDecoder;

/** Thread factory that provides named, non-daemon threads. */
public class NamedThreadFactory implements ThreadFactory {

    private static final AtomicInteger sequence = new AtomicInteger(1);
    private final AtomicInteger threadSequence = new AtomicInteger(1);

    private String namePrefix;
    private int priority;

    public NamedThreadFactory(String namePrefix) {
        this(namePrefix, Thread.NORM_PRIORITY);
    }

    public NamedThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.namePrefix = namePrefix + StringDecoder.huren("") + sequence.getAndIncrement() + StringDecoder.huren("");
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, StringDecoder.huren("") + namePrefix + threadSequence.getAndIncrement());

        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }

        int priority = this.priority;
        boolean priorityOutOfBounds = this.priority > Thread.MAX_PRIORITY || this.priority < Thread.MIN_PRIORITY;
        if (priorityOutOfBounds) {
            priority = Thread.NORM_PRIORITY;
        }

        thread.setPriority(priority);
        return thread;
    }
}
