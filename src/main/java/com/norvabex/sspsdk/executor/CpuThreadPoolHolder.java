package com.norvabex.sspsdk.executor;

/** Holds the shared {@link CpuThreadPool}, made on first use. */
final class CpuThreadPoolHolder {
    /**
     * Class initialization by the JVM builds this once and publishes it safely to all threads.
     */
    static final CpuThreadPool instance = new CpuThreadPool();

    private CpuThreadPoolHolder() {
    }
}
