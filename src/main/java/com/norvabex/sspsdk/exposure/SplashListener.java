package com.norvabex.sspsdk.exposure;

/**
 * What a splash view reports: its media's result (1 = shown) and the user's skip or click.
 */
public interface SplashListener {
    void onAdEvent(int code);

    void onAction(ExposureInfo exposureInfo);
}
