package com.norvabex.sspsdk.player;

import android.content.Context;

/**
 * The video player of a roll ad.
 */
public class PlayerView extends VideoPlayer {
    private boolean hasBidding = false;

    public PlayerView(Context context, boolean mute) {
        // Request id 0; mute is applied after super() so the player begins with the roll's sound
        // setting.
        super(context, 0);
        setMute(mute);
    }

    /** A roll with bidding ads counts down their duration instead of the roll's. */
    public void setHasBidding(boolean hasBidding) {
        this.hasBidding = hasBidding;
    }

    public boolean hasBidding() {
        return hasBidding;
    }
}
