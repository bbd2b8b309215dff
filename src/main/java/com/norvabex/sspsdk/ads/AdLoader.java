package com.norvabex.sspsdk.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.adconfig.AdLoadListener;
import com.norvabex.sspsdk.adconfig.AdRequest;
import com.norvabex.sspsdk.ads.banner.BannerAdLoader;
import com.norvabex.sspsdk.exposure.RollAdPresenter;
import com.norvabex.sspsdk.ads.fullscreen.FullScreenAdLoader;
import com.norvabex.sspsdk.ad.info.AdGroup;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.reward.TemplateRewardVideoAd;
import com.norvabex.sspsdk.reward.TrueViewRewardAd;
import com.norvabex.sspsdk.ads.splash.SplashAdLoader;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdPlatform;
import com.norvabex.sspsdk.executor.ThreadManager;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.ssp.callback.AdErrorCallback;
import com.norvabex.sspsdk.ssp.express.ExpressFactory;
import com.norvabex.sspsdk.util.SdkLog;

import java.util.List;

import unnamed.StringDecoder;

/**
 * Use For Regular Ads.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdLoader implements IQYNative {
    private final Context context;

    public AdLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadBannerAd(@NonNull final QyAdSlot slot, @NonNull final BannerAdListener listener) {
        if (rejectEmptyCodeId(slot.getCodeId(), listener)) {
            return;
        }

        slot.getCodeId();
        BannerAdLoader.load(context, slot, new BannerLoadListener(this, listener));
    }

    @Override
    public void loadFullScreenAd(@NonNull final QyAdSlot slot, @NonNull final FullScreenAdListener listener) {
        if (!SdkConfig.isQyAppId() && rejectEmptyCodeId(slot.getCodeId(), listener)) {
            return;
        }

        slot.getCodeId();

        AdRequest.newBuilder().setAdType(AdPlatform.FULL_SCREEN).setAdSlot(slot).setListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull AdGroup adGroup) {
                FullScreenAdLoader.onLoaded(slot, adGroup, context, listener);
            }

            @Override
            public void onError(final int errorCode, @NonNull final String errorMsg) {
                try {
                    ThreadManager.getCoreExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(errorCode, errorMsg);
                        }
                    });
                } catch (Throwable t) {
                    String message = StringDecoder.huren("");
                    SdkLog.logErrorDetailed(StringDecoder.huren(""), message, t);
                }
            }
        }).build().request();
    }

    @Override
    public void loadNativeAd(@NonNull final QyAdSlot slot, @NonNull final QYNativeAdListener listener) {
        if (!SdkConfig.isQyAppId() && rejectEmptyCodeId(slot.getCodeId(), listener)) {
            return;
        }

        ExpressFactory.getInstance().loadNativeAd(context, slot, listener);
    }

    @Override
    public void loadRewardVideoAd(@NonNull final QyAdSlot slot, @NonNull final RewardVideoAdListener listener) {
        if (rejectEmptyCodeId(slot.getCodeId(), listener)) {
            return;
        }

        slot.getCodeId();
        FeedbackManager.getInstance().reset();

        AdRequest.newBuilder().setAdSlot(slot).setAdType(AdPlatform.REWARD_VIDEO).setListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull AdGroup adGroup) {
                List<AdInfo> adInfos = adGroup.getItems();
                AdInfo info = null;

                if (adInfos != null && adInfos.size() > 0) {
                    info = adInfos.get(0);
                }

                if (info == null) {
                    ThreadManager.getCoreExecutor().execute(new RewardErrorRunnable(listener));
                } else {
                    if (info.isInFinalStatus()) {
                        // 模版化广告
                        new TemplateRewardVideoAd(context, slot, info, listener);
                    } else {
                        // 非模版化广告
                        TrueViewRewardAd trueViewRewardAd = new TrueViewRewardAd(slot, slot.getVideoAdOrientation(), info);
                        ThreadManager.getCoreExecutor().execute(new RewardAdLoadedRunnable(listener, trueViewRewardAd));
                    }
                }
            }

            @Override
            public void onError(final int errorCode, @NonNull final String errorMsg) {
                ThreadManager.getCoreExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(errorCode, errorMsg);
                    }
                });
            }
        }).build().request();
    }

    @Override
    public void loadRollAd(@NonNull final QyAdSlot slot, @NonNull final RollAdListener listener) {
        if (rejectEmptyCodeId(slot.getCodeId(), listener)) {
            return;
        }

        slot.getCodeId();

        AdRequest.newBuilder().setAdSlot(slot).setAdType(AdPlatform.ROLL).setListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull final AdGroup adGroup) {
                final RollAdPresenter rollAdPresenter = new RollAdPresenter(context, adGroup, slot);

                if (rollAdPresenter.getRollView() != null) {
                    ThreadManager.getCoreExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRollAdLoad(rollAdPresenter);
                        }
                    });
                } else {
                    ThreadManager.getCoreExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(4, StringDecoder.huren(""));
                        }
                    });
                }
            }

            @Override
            public void onError(final int errorCode, @NonNull final String errorMsg) {
                ThreadManager.getCoreExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(errorCode, errorMsg);
                    }
                });
            }
        }).build().request();
    }

    @Override
    public void loadSplashAd(@NonNull final QyAdSlot slot, @NonNull final SplashAdListener listener) {
        if (!SdkConfig.isQyAppId() && rejectEmptyCodeId(slot.getCodeId(), listener)) {
            return;
        }

        slot.getCodeId();

        SplashAdLoader splashLoader = new SplashAdLoader(this.context);
        splashLoader.load(slot, listener);
    }

    /**
     * @param codeId   广告位ID
     * @param callback 回调
     * @return 广告位ID无效时回调错误并返回 true
     */
    private boolean rejectEmptyCodeId(String codeId, AdErrorCallback callback) {
        if (WebViewUtils.isEmpty(codeId) && callback != null) {
            callback.onError(6, StringDecoder.huren(""));
            return true;
        }
        return false;
    }
}
