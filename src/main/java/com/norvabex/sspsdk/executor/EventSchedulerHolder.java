package com.norvabex.sspsdk.executor;

/** Holds the shared {@link EventScheduler}, made on first use. */
final class EventSchedulerHolder {
    /**
     * Class initialization by the JVM builds this once and publishes it safely to all threads.
     */
    static final EventScheduler instance = new EventScheduler();

    private EventSchedulerHolder() {
    }
}
