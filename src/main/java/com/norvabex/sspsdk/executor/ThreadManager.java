package com.norvabex.sspsdk.executor;

import android.os.HandlerThread;
import android.os.Looper;

import unnamed.StringDecoder;

/**
 * Provides the shared thread pools and handler-thread loopers.
 */
public class ThreadManager {

    private static HandlerThread defaultThread = null;
    private static HandlerThread networkThread = null;
    private static HandlerThread workThread = null;

    private static HandlerThread logThread = null;
    private static HandlerThread playerThread = null;

    public static BaseThreadPool getPrimaryPool() {
        return DualThreadPoolHolder.instance;
    }

    public static synchronized Looper getDefaultLooper() {
        if (defaultThread == null) {
            defaultThread = new HandlerThread(StringDecoder.huren(""));
            defaultThread.start();
        }
        return defaultThread.getLooper();
    }

    public static Looper getMainLooper() {
        return Looper.getMainLooper();
    }

    public static synchronized Looper getNetworkLooper() {
        if (networkThread == null) {
            networkThread = new HandlerThread(StringDecoder.huren(""));
            networkThread.start();
        }
        return networkThread.getLooper();
    }

    public static synchronized Looper getLogLooper() {
        if (logThread == null) {
            logThread = new HandlerThread(StringDecoder.huren(""));
            logThread.start();
        }
        return logThread.getLooper();
    }

    public static synchronized Looper getWorkLooper() {
        if (workThread == null) {
            workThread = new HandlerThread(StringDecoder.huren(""));
            workThread.start();
        }
        return workThread.getLooper();
    }

    /** The looper the video players' media calls run on. */
    public static synchronized Looper getPlayerLooper() {
        if (playerThread == null) {
            playerThread = new HandlerThread(StringDecoder.huren(""));
            playerThread.start();
        }
        return playerThread.getLooper();
    }

    /** Runs the video players' callbacks on the main thread, where their presenters and views live. */
    public static EventScheduler getCallbackExecutor() {
        return getCoreExecutor();
    }

    public static BaseThreadPool getCpuPool() {
        return CpuThreadPoolHolder.instance;
    }

    public static BaseThreadPool getIoPool() {
        return IoThreadPoolHolder.instance;
    }

    public static BaseThreadPool getLimitedPool() {
        return LimitedThreadPoolHolder.instance;
    }

    public static BaseThreadPool getSerialPool() {
        return SerialThreadPoolHolder.instance;
    }

    public static BaseThreadPool getSinglePool() {
        return SingleThreadPoolHolder.instance;
    }

    public static EventScheduler getCoreExecutor() {
        return EventSchedulerHolder.instance;
    }
}
