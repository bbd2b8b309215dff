package com.norvabex.sspsdk.executor;

/** Holds the shared {@link DualThreadPool}, made on first use. */
final class PrimaryThreadPoolHolder {
    static final DualThreadPool instance = new DualThreadPool();

    private PrimaryThreadPoolHolder() {
    }
}
