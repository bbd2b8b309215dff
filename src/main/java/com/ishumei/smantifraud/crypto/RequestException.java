package com.ishumei.smantifraud.crypto;

/**
 * An error of an SDK request: the server's code, or the SDK's own negative code (-1 for a failed
 * transport, -3 for an unreadable id reply, -4 for an unreadable config reply).
 */
public class RequestException extends Exception {
    /**
     * Negative values are the SDK's own codes; positive values are the HTTP status that
     * Request.send met.
     */
    public int code;

    public RequestException(int code) {
        this(null, code);
    }

    public RequestException(String msg, int code) {
        super(msg);
        this.code = code;
    }
}
