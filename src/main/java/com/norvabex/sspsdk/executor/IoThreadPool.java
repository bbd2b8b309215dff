package com.norvabex.sspsdk.executor;

import unnamed.StringDecoder;

/**
 * Thread pool with up to twice the CPU count of maximum-priority threads.
 */
public final class IoThreadPool extends BaseThreadPool {

    IoThreadPool() {
    }

    @Override
    public void configure() {
        corePoolSize = Math.min(cpuCount, 4);
        maxPoolSize = cpuCount * 2 + 1;
        threadFactory = new NamedThreadFactory(StringDecoder.huren(""), Thread.MAX_PRIORITY);
    }
}
