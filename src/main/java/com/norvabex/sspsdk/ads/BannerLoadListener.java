/*
 * Bridges an internal banner request result to the app's banner listener: each outcome is wrapped
 * in a task for the SDK's core executor, which calls the listener with the group's ads or the
 * error.
 */
package com.norvabex.sspsdk.ads;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.ad.info.AdGroup;
import com.norvabex.sspsdk.adconfig.AdLoadListener;
import com.norvabex.sspsdk.executor.ThreadManager;

/**
 * Hands a banner request's result to the app's listener, on the main thread.
 */
public final class BannerLoadListener implements AdLoadListener {
    public final IQYNative.BannerAdListener listener;

    /**
     * Only the app's listener is kept; the loader argument is not stored.
     */
    public BannerLoadListener(AdLoader adLoader, IQYNative.BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(@NonNull final AdGroup adGroup) {
        ThreadManager.getCoreExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The group's item list goes to the app as returned, without copying or filtering
                // here.
                listener.onBannerAdLoad(adGroup.getItems());
            }
        });
    }

    @Override
    public void onError(final int errorCode, @NonNull final String errorMessage) {
        ThreadManager.getCoreExecutor().execute(new Runnable() {
            @Override
            public void run() {
                listener.onError(errorCode, errorMessage);
            }
        });
    }
}
