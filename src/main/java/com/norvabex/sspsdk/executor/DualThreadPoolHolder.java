package com.norvabex.sspsdk.executor;

/** Holds the shared {@link DualThreadPool}, made on first use. */
final class DualThreadPoolHolder {
    /**
     * Class initialization by the JVM builds this once and publishes it safely to all threads.
     */
    static final DualThreadPool instance = new DualThreadPool();

    private DualThreadPoolHolder() {
    }
}
