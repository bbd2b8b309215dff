/*
 * Carries one loaded reward video ad and its listener, so the hand-off to the app can run later as
 * a task on whatever executor or thread it is posted to.
 */
package com.norvabex.sspsdk.ads;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyRewardVideoAd;

/**
 * Hands a loaded reward video ad to the app's listener.
 */
public class RewardAdLoadedRunnable implements Runnable {
    private final IQYNative.RewardVideoAdListener listener;
    private final IQyRewardVideoAd ad;

    public RewardAdLoadedRunnable(IQYNative.RewardVideoAdListener listener, IQyRewardVideoAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void run() {
        listener.onRewardVideoAdLoad(ad);
    }
}
