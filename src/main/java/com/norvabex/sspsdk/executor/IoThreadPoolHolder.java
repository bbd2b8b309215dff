package com.norvabex.sspsdk.executor;

/** Holds the shared {@link IoThreadPool}, made on first use. */
final class IoThreadPoolHolder {
    /**
     * Class initialization by the JVM builds this once and publishes it safely to all threads.
     */
    static final IoThreadPool instance = new IoThreadPool();

    private IoThreadPoolHolder() {
    }
}
