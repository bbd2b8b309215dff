/*
 * Turns a loaded group into a full-screen ad for the app. Only the group's first ad is used, and
 * the ad and its view are built in a task on the core executor. The app's listener gets the ad
 * only after view creation succeeds, and gets the error code and message otherwise.
 */
package com.norvabex.sspsdk.ads.fullscreen;

import android.content.Context;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdGroup;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.executor.ThreadManager;
import com.norvabex.sspsdk.fullscreen.FullScreenAd;
import com.norvabex.sspsdk.fullscreen.FullScreenCallback;
import com.norvabex.sspsdk.fullscreen.LoadCallback;

/**
 * Makes a full-screen ad of a loaded group's first ad and hands it to the app once its image or video has loaded.
 */
public final class FullScreenAdLoader {
    private FullScreenAdLoader() {
    }

    public static void onLoaded(QyAdSlot slot, AdGroup adGroup, final Context context,
                                final IQYNative.FullScreenAdListener listener) {
        // The group must hold at least one ad: get(0) on an empty list throws here, before any
        // task is posted.
        final AdInfo info = adGroup.getItems().get(0);
        ThreadManager.getCoreExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final FullScreenAd ad = new FullScreenAd(info, context, new FullScreenCallback(context, info));
                ad.createAdView(new LoadCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // The Boolean result is not checked; the success call alone hands the ad
                        // over.
                        listener.onFullScreenAdLoad(ad);
                    }

                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }
                });
            }
        });
    }
}
