package com.norvabex.sspsdk.executor;

/** Holds the shared {@link SerialThreadPool}, made on first use. */
final class SerialThreadPoolHolder {
    /**
     * Class initialization by the JVM builds this once and publishes it safely to all threads.
     */
    static final SerialThreadPool instance = new SerialThreadPool();

    private SerialThreadPoolHolder() {
    }
}
