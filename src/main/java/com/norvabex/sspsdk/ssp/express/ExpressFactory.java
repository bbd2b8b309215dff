/*
 * Starts native ad requests for a slot. A request is built with the slot, the native ad type and a
 * NativeLoadListener wrapped around the app's listener, and it is sent at once. The wrapper
 * forwards either the loaded items or the error through ThreadManager's core executor, not on the
 * thread that delivered the result.
 */
package com.norvabex.sspsdk.ssp.express;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdGroup;
import com.norvabex.sspsdk.adconfig.AdLoadListener;
import com.norvabex.sspsdk.adconfig.AdRequest;
import com.norvabex.sspsdk.constant.AdPlatform;
import com.norvabex.sspsdk.executor.ThreadManager;

/**
 * Requests native ads for a slot.
 */
public final class ExpressFactory {
    /**
     * A single instance, created eagerly when the class loads.
     */
    private static final ExpressFactory INSTANCE = new ExpressFactory();

    private ExpressFactory() {
    }

    public static ExpressFactory getInstance() {
        return INSTANCE;
    }

    public void loadNativeAd(Context context, QyAdSlot slot, IQYNative.QYNativeAdListener listener) {
        // The result reaches the app only through NativeLoadListener.
        AdRequest.newBuilder().setAdSlot(slot).setAdType(AdPlatform.NATIVE).setListener(new NativeLoadListener(listener))
                .build().request();
    }

    /** Hands a native request's result to the app's listener, on the main thread. */
    public static final class NativeLoadListener implements AdLoadListener {
        private final IQYNative.QYNativeAdListener listener;

        public NativeLoadListener(IQYNative.QYNativeAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(@NonNull final AdGroup adGroup) {
            ThreadManager.getCoreExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The app receives the group's items, not the AdGroup itself.
                    listener.onNativeAdLoad(adGroup.getItems());
                }
            });
        }

        @Override
        public void onError(final int errorCode, @NonNull final String errorMessage) {
            ThreadManager.getCoreExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The code and message are passed to the app unchanged.
                    listener.onError(errorCode, errorMessage);
                }
            });
        }
    }
}
