/*
 * A loaded full-screen ad: the app sets its listener, shows it in an activity and destroys it; the
 * listener gets show, click, close and video start, end and error.
 */
package com.norvabex.sspsdk;

import android.app.Activity;

import java.util.Map;

/**
 * A loaded full-screen ad.
 */
public interface IQyFullScreenAd {
    void destroy();

    Map<String, String> getAdExtra();

    void setAdInteractionListener(AdInteractionListener listener);

    void showAd(Activity activity);

    interface AdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoStart();

        void onVideoComplete();

        void onVideoError();
    }
}
