package com.ishumei.smantifraud;

import java.util.concurrent.atomic.AtomicInteger;

/** A collector of one kind of device event; each record it makes gets the next serial number. */
public abstract class AbsDetector {
    /**
     * Static, so one thread-safe counter starting at 0 is shared by every detector.
     */
    private static final AtomicInteger serial = new AtomicInteger();

    public abstract String getEventId();

    protected int getAndIncrementSerial() {
        return serial.getAndIncrement();
    }
}
