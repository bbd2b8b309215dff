package com.norvabex.sspsdk.ssp.callback;

import com.norvabex.sspsdk.exposure.ExposureInfo;

/**
 * What a {@link com.norvabex.sspsdk.player.RollView} reports to its roll ad.
 */
public interface RollCallback {
    /** @param progress milliseconds played of the current ad */
    void reportProgress(int progress);

    /** @param state the player's state (4 playing, 8 and 11 on completion, -1 error) or 12 when skipped */
    void onPlayerEvent(int state);

    /**
     * Called on a click, with the ExposureInfo of the clicked ad.
     */
    void onAdClicked(ExposureInfo exposureInfo);
}
