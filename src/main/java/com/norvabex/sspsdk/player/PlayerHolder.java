package com.norvabex.sspsdk.player;

/**
 * What a {@link VideoPlayer2} reports to: a {@link PresenterHandle} on the player's presenter.
 */
public interface PlayerHolder {
}
