package com.norvabex.sspsdk.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.norvabex.sspsdk.util.SdkLog;

import unnamed.StringDecoder;

/**
 * Template of thread pool. You can use {@link #execute(Runnable)} directly to enqueue your runnable.
 */
public abstract class BaseThreadPool {
    /** Core pool size. */
    public int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    /** Max pool size. */
    public int maxPoolSize = cpuCount * 2 + 1;
    /**
     * When the number of threads is greater than the core, this is the maximum time
     * that excess idle threads will wait for new tasks before terminating.
     */
    public long keepAliveSeconds = 30L;
    /** Unit for keep-alive seconds. */
    public TimeUnit timeUnit = TimeUnit.SECONDS;

    /** CPU count. */
    public static int cpuCount = Runtime.getRuntime().availableProcessors();

    /** Thread work queue for pending. */
    public BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>((int) Math.pow(2, 11));

    public RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.DiscardPolicy();
    public ThreadFactory threadFactory = new NamedThreadFactory(StringDecoder.huren(""));
    public boolean allowCoreTimeout = true;

    private ThreadPoolExecutor threadPool;

    public BaseThreadPool() {
        this.configure();

        ThreadPoolExecutor executor = new ThreadPoolExecutor(this.corePoolSize,
                                                             this.maxPoolSize,
                                                             this.keepAliveSeconds,
                                                             this.timeUnit,
                                                             this.workQueue,
                                                             this.threadFactory,
                                                             this.rejectedHandler);
        executor.allowCoreThreadTimeOut(allowCoreTimeout);
        this.threadPool = executor;
    }

    /** Configure thread pool with settings here. e.g. pool size, threads, timeout, etc. */
    public abstract void configure();

    /** Returns related thread pool instance. */
    public static ThreadPoolExecutor getExecutor(BaseThreadPool baseThreadPool) {
        return baseThreadPool.threadPool;
    }

    /** Returns current pool size. */
    public int getPoolSize() {
        return this.threadPool.getPoolSize();
    }

    /** Executes the given task sometime in the future. */
    public void execute(@NonNull Runnable task) {
        try {
            if (SdkLog.isDebugEnabled()) {
                task = new TracedRunnable(this, task);
            }

            this.threadPool.execute(task);
        } catch (Exception e) {
        }
    }
}
