package com.norvabex.sspsdk.splash;

import android.media.MediaPlayer;

/**
 * A splash video (cached file or URL) that fails to play: reported as not shown.
 */
public class SplashVideoErrorListener implements MediaPlayer.OnErrorListener {
    private final SplashScreenView view;

    public SplashVideoErrorListener(SplashScreenView view, String url, String status) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // The 0 reports the splash as not shown. Returning true marks the error handled, so
        // MediaPlayer does not go on to call its completion listener.
        SplashScreenView.notifyListener(view, 0);
        return true;
    }
}
