package com.norvabex.unionsdk;

import android.app.Activity;

/**
 * Stand-in for the union SDK's loaded template (reward video) ad (the vendor's wrapper of other ad networks, not to
 * be had). It has no screen of its own: {@link #show} reports the show, and the network's screen events (a tap,
 * the end of the video with its reward, the close button) are the methods {@link #click}, {@link #complete} and
 * {@link #close}, for the part the user plays on the ad {@link #onScreen}.
 */
public final class QiAd {
    private static QiAd onScreen;
    private final QiSlot slot;
    private InteractionListener listener;
    private boolean shown;
    private boolean destroyed;

    QiAd(QiSlot slot) {
        this.slot = slot;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public boolean isValid() {
        return !destroyed && !shown;
    }

    public void show(Activity activity) {
        if (destroyed || activity == null || activity.isFinishing()) {
            throw new IllegalStateException("ad can't be shown");
        }
        shown = true;
        onScreen = this;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /** @return the ad last shown */
    public static QiAd onScreen() {
        return onScreen;
    }

    public void click() {
        if (shown && listener != null) {
            listener.onAdClick();
        }
    }

    /** The video ends: the network verifies the reward of the slot. */
    public void complete() {
        if (shown && listener != null) {
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, slot.codeId, 0, "");
        }
    }

    public void close() {
        if (shown && listener != null) {
            listener.onAdClose();
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError(int code, String message);

        void onSkippedVideo();

        void onDownloadStatusChanged(int status, int progress);

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);
    }
}
