/*
 * A loaded group of roll ads played in one view, which may be null; its listener gets per-ad
 * events by index, plus a skip and the end of all ads.
 */
package com.norvabex.sspsdk;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * A loaded group of roll (pre-roll) video ads.
 */
public interface IQyRoll {
    void destroy();

    int getAdCount();

    @Nullable
    View getRollView();

    int getTotalDuration();

    void setRollInteractionListener(IRollAdInteractionListener listener);

    interface IRollAdInteractionListener {
        void onAdStart(int index);

        void onAdComplete(int index);

        void onAdError(int index);

        void onAdClick(int index, String action);

        void onAdSkipped();

        void onAllComplete();
    }
}
