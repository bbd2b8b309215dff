package com.norvabex.sspsdk.ads;

import com.norvabex.sspsdk.IQYNative;

import unnamed.StringDecoder;

public final class RewardErrorRunnable implements Runnable {
    public final IQYNative.RewardVideoAdListener listener;

    public RewardErrorRunnable(IQYNative.RewardVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
        listener.onError(5, StringDecoder.huren(""));
    }
}
