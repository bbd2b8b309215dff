package com.norvabex.sspsdk.ad.preload;

/**
 * Whether the SDK pre-downloads the creatives of shown and clicked ads. Nothing in the SDK turns it on yet.
 */
public final class PreloadConfig {
    /**
     * volatile, so a change on one thread is seen by readers on others.
     */
    private static volatile boolean enabled = false;

    private PreloadConfig() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
