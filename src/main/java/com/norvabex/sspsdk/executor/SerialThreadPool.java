package com.norvabex.sspsdk.executor;

import unnamed.StringDecoder;

/**
 * Thread pool with pool size of 1 whose thread never times out.
 */
public class SerialThreadPool extends BaseThreadPool {

    SerialThreadPool() {
    }

    @Override
    public void configure() {
        corePoolSize = 1;
        maxPoolSize = 1;
        keepAliveSeconds = 0L;
        threadFactory = new NamedThreadFactory(StringDecoder.huren(""));
        allowCoreTimeout = false;
    }
}
