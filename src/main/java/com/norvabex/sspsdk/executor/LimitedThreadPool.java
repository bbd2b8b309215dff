package com.norvabex.sspsdk.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.StringDecoder;

/**
 * Thread pool with pool size of 1 and limited queue size.
 */
public final class LimitedThreadPool extends SerialThreadPool {

    LimitedThreadPool() {
    }

    @Override
    public void configure() {
        super.configure();
        workQueue = new LinkedBlockingQueue<>((int) Math.pow(2, 7));
        threadFactory = new NamedThreadFactory(StringDecoder.huren(""));
        rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
    }
}
