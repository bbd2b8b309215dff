package com.norvabex.sspsdk.fullscreen;

/**
 * Result of loading an ad's creative.
 */
public interface LoadCallback<T> {
    void onSuccess(T result);

    void onError(int code, String message);
}
