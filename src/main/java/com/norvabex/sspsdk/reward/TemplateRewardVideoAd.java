package com.norvabex.sspsdk.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.event.AdEventDispatcher;
import com.norvabex.sspsdk.event.AdEventType;
import com.norvabex.sspsdk.event.EventCache;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.executor.ThreadManager;
import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.SdkLog;
import com.norvabex.unionsdk.QiAd;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiSlot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringDecoder;

public class TemplateRewardVideoAd implements IQyRewardVideoAd {

    private final AdInfo adInfo;
    private final QyAdSlot adSlot;
    private final AtomicBoolean adShown = new AtomicBoolean(false);
    private final AtomicBoolean rewardSent = new AtomicBoolean(false);
    private final AtomicBoolean verifyNotified = new AtomicBoolean(false);
    private final AtomicBoolean played = new AtomicBoolean(false);
    private QiAd rewardAd;
    private IAdInteractionListener interactionListener;
    private final QiAd.InteractionListener interactionCallback = new QiAd.InteractionListener() {

        @Override
        public void onAdShow() {
            if (adInfo != null) {
                adShown.set(true);
                AdEventDispatcher.getInstance().dispatchEvent(adInfo, EventType.SHOW, null);
                AdEventDispatcher.getInstance().dispatchEvent(adInfo, EventType.IMPRESSION, null);
                FeedbackManager.getInstance().record(adInfo.getAdId(), StringDecoder.decode(""));
            }

            if (interactionListener != null) {
                interactionListener.onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if (adInfo != null) {
                Map<ExtraKey, Object> trackInfo = new HashMap<>(1);
                trackInfo.put(ExtraKey.CLICK_TYPE, ActionType.AD_CLICK);
                AdEventDispatcher.getInstance().dispatchEvent(adInfo, EventType.CLICK, trackInfo);
            }

            if (interactionListener != null) {
                interactionListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            FeedbackManager.getInstance().record(adInfo.getAdId(), StringDecoder.decode(""));
            if (interactionListener != null) {
                interactionListener.onAdClose();
            }
            FeedbackManager.getInstance().report(adInfo, EventType.CLOSE, null);

        }

        @Override
        public void onVideoComplete() {
            if (adInfo != null) {
                AdEventDispatcher.getInstance().dispatchEvent(adInfo, EventType.VIDEO_COMPLETE, null);
            }
            FeedbackManager.getInstance().record(adInfo.getAdId(), StringDecoder.decode(""));
            if (interactionListener != null) {
                interactionListener.onVideoComplete();
            }
        }

        @Override
        public void onVideoError(final int code, final String message) {
            FeedbackManager.getInstance().record(adInfo.getAdId(), StringDecoder.decode(""), code, message);
            if (interactionListener != null) {
                interactionListener.onVideoError(
                        13,
                        CommonUtils.buildParamString(adInfo.getAdStatus(), code, message)
                );
            }
            FeedbackManager.getInstance().report(adInfo, EventType.VIDEO_ERROR,
                    StringDecoder.decode("") + code + StringDecoder.decode("") + message);
        }

        @Override
        public void onSkippedVideo() {
            FeedbackManager.getInstance().record(adInfo.getAdId(), StringDecoder.decode(""));
            FeedbackManager.getInstance().report(adInfo, EventType.SKIP, null);
        }

        @Override
        public void onDownloadStatusChanged(int status, int progress) {
            if (status == 0) {
                return;
            }
            if (status == 7) {
                FeedbackManager.getInstance().report(adInfo, EventType.DOWNLOAD_INSTALLED, null);
            } else if (status == 5) {
                FeedbackManager.getInstance().report(adInfo, EventType.DOWNLOAD_FINISHED, null);
            } else {
                FeedbackManager.getInstance().report(adInfo, EventType.DOWNLOAD_STATUS,
                        StringDecoder.decode("") + status + StringDecoder.decode("") + progress);
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                   String rewardName, int code, String msg) {

            if (adInfo == null || !adShown.get() || interactionListener == null) {
                final String extra = StringDecoder.decode("") + adShown.get();
                FeedbackManager.getInstance().record(
                        adInfo.getAdId(),
                        StringDecoder.decode(""),
                        adShown.get()
                );
                return;
            }
            adInfo.getAdId();
            if (adInfo.getExtraMode() == 1) {
                if (rewardSent.compareAndSet(false, true)) {
                    AdEventDispatcher.getInstance().dispatchEvent(adInfo, EventType.REWARD, null);
                    Map<String, Object> map = new HashMap<>(2);
                    map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    Object extra = adInfo.getExtra(AdEventType.REWARD_EXTRA);
                    map.put(StringDecoder.decode(""), extra);
                    FeedbackManager.getInstance().record(adInfo.getAdId(),
                            StringDecoder.decode(""), extra);

                    if (interactionListener != null && verifyNotified.compareAndSet(false, true)) {
                        interactionListener.onRewardVerify(map);
                    }

                    // after the ad's configured delay; gives no second reward once verified above
                    new Handler(Looper.getMainLooper())
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    notifyRewardVerify();
                                }
                            }, adInfo.getExtraTimeout());
                }
            } else {
                FeedbackManager.getInstance().record(adInfo.getAdId(), StringDecoder.decode(""));
                if (interactionListener != null && verifyNotified.compareAndSet(false, true)) {
                    interactionListener.onRewardVerify(null);
                }
            }
            EventCache.getInstance().flushAll();
            FeedbackManager.getInstance().report(adInfo, EventType.REWARD, null);
        }
    };

    private void notifyRewardVerify() {
        if (!verifyNotified.compareAndSet(false, true)) {
            return;
        }

        Map<String, Object> map = new HashMap<>(4);
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        map.put(StringDecoder.decode(""), adInfo.getTrackingId());
        map.put(StringDecoder.decode(""), adSlot.getVideoId());
        map.put(StringDecoder.decode(""), adSlot.getAlbumId());

        SdkLog.logErrorDetailed(StringDecoder.decode(""), StringDecoder.decode(""), null);
        FeedbackManager.getInstance().record(adInfo.getAdId(), StringDecoder.decode(""));
        if (interactionListener != null) {
            interactionListener.onRewardVerify(map);
        }
    }

    public TemplateRewardVideoAd(
            final Context context,
            QyAdSlot qyAdSlot,
            AdInfo adInfo,
            final IQYNative.RewardVideoAdListener listener) {

        this.adSlot = qyAdSlot;
        this.adInfo = adInfo;

        final long startTime = System.currentTimeMillis();
        QiClient client;
        try {
            client = QiClientFactory.getQiClient(adInfo.getAdStatus(), context);
        } catch (Throwable t) {
            ThreadManager.getCoreExecutor().post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(12,
                            CommonUtils.buildParamString(adInfo.getAdStatus(), -999,
                                    StringDecoder.decode("")));
                }
            });
            final long endTime = System.currentTimeMillis();
            final String message = StringDecoder.decode("");
            EventCache.getInstance().reportStatus(
                    adInfo,
                    endTime - startTime,
                    message,
                    -999,
                    false
            );
            return;
        }

        int orientation = qyAdSlot.getVideoAdOrientation() == 1
                ? 1 : 2;
        QiSlot slot = new QiSlot.Builder()
                .codeId(adInfo.getSlotCode())
                .count(1)
                .adType(4)
                .orientation(orientation)
                .token(adInfo.getLookupText()).build();
        slot.setMute(qyAdSlot.isMute());

        final String sessionId = adInfo.getTrackingId();
        final int adStatus = adInfo.getAdStatus();
        String text = StringDecoder.decode("") + sessionId +
                StringDecoder.decode("") + adStatus;
        SdkLog.logErrorWithTag(StringDecoder.decode(""), text);

        client.loadTemplateAd(slot, new QiClient.AdListener() {
            @Override
            public void onAdLoad(List<QiAd> list) {

                final String log = StringDecoder.decode("")
                        + adInfo.getAdId();
                SdkLog.logErrorDetailed(StringDecoder.decode(""), log, null);

                if (list != null && list.size() > 0) {
                    rewardAd = list.get(0);
                    rewardAd.setInteractionListener(interactionCallback);
                    listener.onRewardVideoAdLoad(TemplateRewardVideoAd.this);
                    final long timeConsume = System.currentTimeMillis() - startTime;
                    EventCache.getInstance().reportStatus(adInfo, timeConsume, "", 0, true);
                }
            }

            @Override
            public void onError(int code, String message) {
                String errorMessage = CommonUtils.buildParamString(adInfo.getAdStatus(), code, message);
                final String log = StringDecoder.decode("")
                        + adInfo.getAdId() + StringDecoder.decode("") + errorMessage;
                SdkLog.logErrorDetailed(StringDecoder.decode(""), log, null);
                listener.onError(12, errorMessage);
                final long timeConsume = System.currentTimeMillis() - startTime;
                EventCache.getInstance().reportStatus(adInfo, timeConsume, message, code, false);

            }
        });
    }

    @Override
    public void destroy() {
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
    }

    @Override
    public Map<String, String> getAdExtra() {
        String layer = StringDecoder.decode("");
        FeedbackManager.getInstance().record(adInfo.getAdId(), layer, adInfo.getParams());
        return adInfo.getParams();
    }

    @Override
    public int getAdId() {
        return adInfo.getAdId();
    }

    @Override
    public boolean isValid() {
        if (played.get()) {
            return false;
        }
        // for status 5 validity follows the ad info's expiry instead of the union ad
        if (adInfo.getAdStatus() == 5) {
            return rewardAd != null && adInfo.isNotExpired();
        }
        return rewardAd != null && rewardAd.isValid();
    }

    @Override
    public void setRewardVideoAdInteractionListener(IAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public boolean showRewardVideoAd(final Activity activity) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                rewardAd.show(activity);
            } else {
                ThreadManager.getCoreExecutor().post(new Runnable() {
                    @Override
                    public void run() {
                        rewardAd.show(activity);
                    }
                });
            }

            played.set(true);
            return true;
        } catch (Exception e) {
            final String message = StringDecoder.decode("");
            SdkLog.logErrorDetailed(StringDecoder.decode(""), message, e);
            if (interactionListener != null) {
                interactionListener.onVideoError(
                        13,
                        CommonUtils.buildParamString(adInfo.getAdStatus(), -999, e.getMessage())
                );
            }
        }
        return false;
    }

}
