package com.norvabex.sspsdk.splash;

import android.media.MediaPlayer;

/**
 * A splash video that is ready: sized to fill the screen, and reported as shown.
 */
public class SplashVideoListener implements MediaPlayer.OnPreparedListener {
    private final SplashScreenView view;

    public SplashVideoListener(SplashScreenView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // The view is sized to the video before the 1 is reported, so the splash is laid out when
        // it counts as shown.
        SplashScreenView.fitMediaView(view, player.getVideoWidth(), player.getVideoHeight());
        SplashScreenView.notifyListener(view, 1);
    }
}
