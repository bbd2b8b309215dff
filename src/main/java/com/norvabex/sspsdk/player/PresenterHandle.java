package com.norvabex.sspsdk.player;

/**
 * Hands a {@link MediaPlayerWrapper} the presenter (the {@link VideoPlayer} that keeps the play state) it reports to.
 */
public final class PresenterHandle implements PlayerHolder {
    /**
     * Final and set once, so the wrapper reports to this one player.
     */
    public final VideoPlayer presenter;

    public PresenterHandle(VideoPlayer presenter) {
        this.presenter = presenter;
    }
}
