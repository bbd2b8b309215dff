package com.ishumei.smantifraud.crypto.network;

/** The body of a server reply, as the request's parser reads it. */
public class NetworkResponse {
    public final byte[] data;

    public NetworkResponse(byte[] data) {
        // Keeps the array it is given, not a copy.
        this.data = data;
    }
}
