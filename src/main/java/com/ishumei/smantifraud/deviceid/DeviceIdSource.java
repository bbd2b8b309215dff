package com.ishumei.smantifraud.deviceid;

/** A vendor's device id, read from what the vendor puts on the device; "" when it can't be read. */
public abstract class DeviceIdSource {
    /**
     * Callers test the result for empty, not for null.
     */
    public abstract String getId();
}
