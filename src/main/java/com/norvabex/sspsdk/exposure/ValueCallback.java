package com.norvabex.sspsdk.exposure;

/**
 * Receives one value.
 */
public interface ValueCallback<T> {
    void onValue(T value);
}
