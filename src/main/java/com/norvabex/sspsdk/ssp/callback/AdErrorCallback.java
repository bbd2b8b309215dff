package com.norvabex.sspsdk.ssp.callback;

/**
 * Error half of every ad listener.
 */
public interface AdErrorCallback {
    /**
     * A failure arrives as a numeric code with a readable message.
     */
    void onError(int code, String message);
}
