package com.norvabex.sspsdk.executor;

import unnamed.StringDecoder;

public final class DualThreadPool extends BaseThreadPool {

    DualThreadPool() {
    }

    @Override
    public void configure() {
        corePoolSize = 2;
        maxPoolSize = cpuCount * 2 + 1;
        threadFactory = new NamedThreadFactory(StringDecoder.huren(""));
    }
}
