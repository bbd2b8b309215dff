/*
 * Requests a splash ad and turns the first ad of the loaded group into a splash view for the app,
 * building it in a task on the core executor; errors reach the app's listener the same way. A
 * per-view session counts down one second at a time on the main looper, but only while the view is
 * attached, and forwards show, click, skip and time-over. After a skip or time-over, later clicks
 * and skips are ignored.
 */
package com.norvabex.sspsdk.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdGroup;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.adconfig.AdLoadListener;
import com.norvabex.sspsdk.adconfig.AdRequest;
import com.norvabex.sspsdk.clickaction.ClickDispatcher;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.AdPlatform;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.event.AdEventDispatcher;
import com.norvabex.sspsdk.executor.ThreadManager;
import com.norvabex.sspsdk.exposure.ExposureInfo;
import com.norvabex.sspsdk.exposure.SplashListener;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.splash.SplashScreenView;
import com.norvabex.sspsdk.util.CommonUtils;

/**
 * Loads a splash ad, hands its view to the app, counts down while it is shown and reports show, skip and click.
 */
public class SplashAdLoader {
    private final Context context;

    public SplashAdLoader(Context context) {
        this.context = context;
    }

    public void load(@NonNull final QyAdSlot slot, @NonNull final IQYNative.SplashAdListener listener) {
        AdRequest.newBuilder().setAdSlot(slot).setAdType(AdPlatform.SPLASH).setListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull AdGroup adGroup) {
                // Only the first ad is shown; an empty group makes get(0) throw.
                final AdInfo info = adGroup.getItems().get(0);
                ThreadManager.getCoreExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        show(info, slot, listener);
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
        }).build().request();
    }

    /** Makes the splash view of a loaded ad and hands it to the app. Call on the main thread. */
    public SplashScreenView show(AdInfo info, QyAdSlot slot, IQYNative.SplashAdListener listener) {
        SplashScreenView view = new SplashScreenView(context);
        Session session = new Session(view, info, listener);
        // Both hooks are set before the view is bound or handed to the app, so the session is in
        // place for any later event or attach.
        view.setListener(session);
        view.addOnAttachStateChangeListener(session);
        view.bindAd(info, true, slot);
        // The starting value shows before the first tick, e.g. 5 for a 5000 ms delay.
        view.updateCountdown(session.remaining);
        listener.onSplashAdLoad(view);
        return view;
    }

    /** One shown splash ad: its countdown while the view is attached, and its events. */
    private final class Session implements SplashListener, View.OnAttachStateChangeListener, Runnable {
        /**
         * Ticks run on the main thread whatever thread the session was made on.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final SplashScreenView view;
        private final AdInfo info;
        private final IQYNative.SplashAdListener listener;
        private int remaining;
        /**
         * Set by time-over or skip; it stops a re-attach from restarting the countdown and makes
         * later actions be ignored.
         */
        private boolean finished;

        Session(SplashScreenView view, AdInfo info, IQYNative.SplashAdListener listener) {
            this.view = view;
            this.info = info;
            this.listener = listener;
            // Whole seconds, rounded down, at least 1: 5000 ms gives 5, 1500 ms gives 1, and 800
            // ms gives 1 rather than 0.
            this.remaining = Math.max(1, info.getShowDelay() / 1000);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            if (!finished) {
                // The first tick comes one second after each attach, so a view detached and
                // attached again resumes from the remaining count.
                handler.postDelayed(this, 1000);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Detaching only pauses: finished stays false, so the countdown goes on after the next
            // attach.
            handler.removeCallbacks(this);
        }

        /** One second of the countdown. */
        @Override
        public void run() {
            // From 3, the view shows 2, then 1, then 0, and at 0 the session ends and tells the
            // app the time is over.
            remaining--;
            view.updateCountdown(remaining);
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            } else {
                finished = true;
                listener.onAdTimeOver();
            }
        }

        @Override
        public void onAdEvent(int code) {
            // Only code 1 counts as shown, and the impression is dispatched before the app is
            // told; any other code reaches the app as error 9 with the code as its message.
            if (code == 1) {
                AdEventDispatcher.getInstance().dispatchEvent(info, EventType.IMPRESSION, null);
                listener.onAdShow();
            } else {
                listener.onError(9, String.valueOf(code));
            }
        }

        @Override
        public void onAction(ExposureInfo exposureInfo) {
            // After time-over or a skip, further skips and clicks are dropped.
            if (finished) {
                return;
            }
            if (ActionType.SKIP.equals(exposureInfo.getType())) {
                finished = true;
                // Removing the pending tick keeps onAdTimeOver from following the skip.
                handler.removeCallbacks(this);
                FeedbackManager.getInstance().report(info, EventType.SKIP, null);
                listener.onAdSkip();
            } else {
                // Any action that isn't a skip is treated as a click: it is dispatched with a
                // report of the view, handled, then passed to the app, and the countdown keeps
                // running.
                AdEventDispatcher.getInstance().dispatchEvent(info, EventType.CLICK,
                        CommonUtils.buildViewReport(exposureInfo, exposureInfo.getView()));
                ClickDispatcher.dispatchClick(context, info, exposureInfo);
                listener.onAdClick();
            }
        }
    }
}
