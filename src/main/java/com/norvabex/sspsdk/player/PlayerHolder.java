package com.norvabex.sspsdk.player;

/**
 * What a {@link MediaPlayerWrapper} reports to: a {@link PresenterHandle} on the player's presenter.
 */
public interface PlayerHolder {
}
