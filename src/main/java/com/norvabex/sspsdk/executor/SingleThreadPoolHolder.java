package com.norvabex.sspsdk.executor;

/** Holds the shared {@link SingleThreadPool}, made on first use. */
final class SingleThreadPoolHolder {
    /**
     * Class initialization by the JVM builds this once and publishes it safely to all threads.
     */
    static final SingleThreadPool instance = new SingleThreadPool();

    private SingleThreadPoolHolder() {
    }
}
