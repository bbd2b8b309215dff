package com.norvabex.sspsdk.executor;

/** Holds the shared {@link LimitedThreadPool}, made on first use. */
final class LimitedThreadPoolHolder {
    /**
     * Class initialization by the JVM builds this once and publishes it safely to all threads.
     */
    static final LimitedThreadPool instance = new LimitedThreadPool();

    private LimitedThreadPoolHolder() {
    }
}
