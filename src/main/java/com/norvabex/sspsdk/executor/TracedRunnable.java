package com.norvabex.sspsdk.executor;

import com.norvabex.sspsdk.util.SdkLog;

import unnamed.StringDecoder;

/**
 * A decorating runnable for debugging purpose. It collects information about
 * its thread pool before running the task.
 */
public class TracedRunnable implements Runnable {

    public final BaseThreadPool executor;
    public final Runnable task;

    public TracedRunnable(BaseThreadPool pool, Runnable task) {
        this.executor = pool;
        this.task = task;
    }

    @Override
    public void run() {
        if (SdkLog.isDebugEnabled()) {
            try {
                String traceInfo = StringDecoder.huren("") + Thread.currentThread().getName()
                        + StringDecoder.huren("") + executor.getPoolSize()
                        + StringDecoder.huren("") + BaseThreadPool.getExecutor(executor).getActiveCount()
                        + StringDecoder.huren("") + BaseThreadPool.getExecutor(executor).getTaskCount()
                        + StringDecoder.huren("") + BaseThreadPool.getExecutor(executor).getQueue().size()
                        + StringDecoder.huren("") + BaseThreadPool.getExecutor(executor).getCompletedTaskCount();
            } catch (Exception e) {
                SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
            }
        }

        task.run();
    }
}
