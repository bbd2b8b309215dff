package com.norvabex.sspsdk.executor;

import java.util.concurrent.ThreadPoolExecutor;

import unnamed.StringDecoder;

/**
 * Thread pool sized by the CPU count that discards the oldest queued task when saturated.
 */
public final class CpuThreadPool extends BaseThreadPool {

    CpuThreadPool() {
    }

    @Override
    public void configure() {
        corePoolSize = Math.min(cpuCount, 4);
        maxPoolSize = cpuCount + 1;
        threadFactory = new NamedThreadFactory(StringDecoder.huren(""), Thread.MAX_PRIORITY);
        rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
    }
}
