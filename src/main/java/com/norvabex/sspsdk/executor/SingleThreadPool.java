package com.norvabex.sspsdk.executor;

import unnamed.StringDecoder;

/**
 * Thread pool with pool size of 1 whose idle thread times out after 30 seconds.
 */
public class SingleThreadPool extends BaseThreadPool {

    SingleThreadPool() {
    }

    @Override
    public void configure() {
        corePoolSize = 1;
        maxPoolSize = 1;
        keepAliveSeconds = 30L;
        threadFactory = new NamedThreadFactory(StringDecoder.huren(""));
        allowCoreTimeout = true;
    }
}
