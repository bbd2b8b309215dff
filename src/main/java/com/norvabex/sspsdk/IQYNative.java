/*
 * Declares one load method per ad format, each taking a slot that describes the request and a
 * listener of that format's own type. Every listener extends the shared error callback, so each
 * one carries onError for a failed load. Banner and native loads give a list of ads, full-screen,
 * reward video and roll loads give one object to show, and splash gives a ready view.
 */
package com.norvabex.sspsdk;

import android.view.View;

import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ssp.callback.AdErrorCallback;

import java.util.List;

/**
 * Loads ads of each format.
 */
public interface IQYNative {
    void loadBannerAd(QyAdSlot slot, BannerAdListener listener);

    void loadFullScreenAd(QyAdSlot slot, FullScreenAdListener listener);

    void loadNativeAd(QyAdSlot slot, QYNativeAdListener listener);

    void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener);

    void loadRollAd(QyAdSlot slot, RollAdListener listener);

    void loadSplashAd(QyAdSlot slot, SplashAdListener listener);

    interface BannerAdListener extends AdErrorCallback {
        void onBannerAdLoad(List<AdInfo> ads);
    }

    interface FullScreenAdListener extends AdErrorCallback {
        void onFullScreenAdLoad(IQyFullScreenAd ad);
    }

    interface QYNativeAdListener extends AdErrorCallback {
        void onNativeAdLoad(List<AdInfo> ads);
    }

    interface RewardVideoAdListener extends AdErrorCallback {
        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }

    interface RollAdListener extends AdErrorCallback {
        void onRollAdLoad(IQyRoll roll);
    }

    interface SplashAdListener extends AdErrorCallback {
        void onSplashAdLoad(View splashView);

        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdTimeOver();
    }
}
