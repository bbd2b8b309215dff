package com.norvabex.sspsdk.player;

import com.norvabex.sspsdk.util.SdkLog;

import unnamed.StringDecoder;

public class VolumeSetter implements Runnable {

    public final MediaPlayerWrapper owner;
    public final float volume;

    public VolumeSetter(MediaPlayerWrapper owner, float volume) {
        this.owner = owner;
        this.volume = volume;
    }

    @Override
    public void run() {
        try {
            float volume = this.volume != 0f ? 1.0f : 0f;
            owner.mediaPlayer.setVolume(volume, volume);
        } catch (Exception e) {
            SdkLog.logErrorDetailed(
                    StringDecoder.huren(""),
                    owner.requestId + StringDecoder.huren(""), e);
            owner.onError(owner.mediaPlayer, -1, 0);
        }
    }
}
