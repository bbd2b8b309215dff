package com.ishumei.smantifraud.crypto;

/** Holds the type of the places where the SDK keeps a device id. */
public interface DeviceIdStore {

    /** One place that keeps a device id: it reads the id back ("" when it holds none) and stores one. */
    interface IdSource {
        String getId();

        void saveId(String id);
    }
}
