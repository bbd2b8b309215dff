package com.norvabex.sspsdk.player;

import com.norvabex.sspsdk.ad.info.AdInfo;

/**
 * Events of an ad's video in a {@link VideoPlayer}.
 */
public interface VideoAdListener {
    void onStart(AdInfo adInfo);

    void onPause(AdInfo adInfo);

    void onResume(AdInfo adInfo);

    void onPrepared(AdInfo adInfo);

    void onComplete(AdInfo adInfo);

    /**
     * VideoPlayer itself reports only errorCode -1 with extraCode 0, when its state turns to -1.
     */
    void onError(AdInfo adInfo, int errorCode, int extraCode);

    /** @param total the video's length, @param current the position played, both in milliseconds */
    void onProgress(AdInfo adInfo, long total, long current);

    /**
     * VideoPlayer passes 0 when muted and 1 otherwise.
     */
    void onVolumeChanged(AdInfo adInfo, float volume);
}
