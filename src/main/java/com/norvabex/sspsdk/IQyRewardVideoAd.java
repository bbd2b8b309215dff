/*
 * A loaded reward video ad the app can check, show in an activity and destroy; its listener gets
 * show, click, close, video end or error with a code, and the reward as a map.
 */
package com.norvabex.sspsdk;

import android.app.Activity;

import java.util.Map;

/**
 * A loaded reward video ad.
 */
public interface IQyRewardVideoAd {
    void destroy();

    Map<String, String> getAdExtra();

    int getAdId();

    boolean isValid();

    void setRewardVideoAdInteractionListener(IAdInteractionListener listener);

    boolean showRewardVideoAd(Activity activity);

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError(int code, String message);

        void onRewardVerify(Map<String, Object> reward);
    }
}
