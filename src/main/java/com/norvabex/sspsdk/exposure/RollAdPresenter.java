package com.norvabex.sspsdk.exposure;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.IQyRoll;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.clickaction.ClickDispatcher;
import com.norvabex.sspsdk.event.AdEventDispatcher;
import com.norvabex.sspsdk.event.EventCache;
import com.norvabex.sspsdk.ad.info.AdGroup;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.executor.ThreadManager;
import com.norvabex.sspsdk.ssp.callback.RollCallback;
import com.norvabex.sspsdk.player.PlayerView;
import com.norvabex.sspsdk.player.RollView;
import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.SdkLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringDecoder;

/**
 * Implementation of {@link IQyRoll}, presenter for displaying roll-ad.
 */
public final class RollAdPresenter implements IQyRoll, RollCallback {
    /** Context used to create the views. */
    private Context context = null;

    private List<AdInfo> adList = null;
    private AdInfo currentAd = null;

    private RollView rollView = null;
    private PlayerView playerView = null;

    /** Current index of items looped. */
    private int currentIndex = 0;

    private int adCount = 0;
    private int totalDuration = 0;
    private int adDuration = 0;
    private int playedDuration = 0;

    /** Consecutive error count; playback finishes once it reaches 2. */
    private int errorCount = 0;
    /** Last started ad index. */
    private int lastStartedIndex = -1;

    private IRollAdInteractionListener interactionListener = null;

    private boolean autoDownload = true;
    private boolean mute = false;

    public RollAdPresenter(@NonNull Context context, @NonNull AdGroup groupInfo, QyAdSlot qyAdSlot) {
        this.context = context;
        this.currentIndex = 0;
        this.totalDuration = groupInfo.getPlayDurationSum();
        this.adDuration = groupInfo.getBidSum();
        this.adCount = groupInfo.getItemCount();

        this.autoDownload = qyAdSlot.isAutoDownloadInLandingPage();
        this.mute = qyAdSlot.isMute();

        if (adCount <= 0) {
            return;
        }

        adList = groupInfo.getItems();
        if (adList == null) {
            return;
        }

        bindAd(groupInfo.hasBiddingItems());
    }

    /**
     * Clears the {@link RollView} reference held by the presenter.
     *
     * @return Always null.
     */
    public static RollView detachRollView(RollAdPresenter presenter, RollView rollView) {
        presenter.rollView = null;
        return null;
    }

    /** Returns the roll-view held by the presenter. */
    public static RollView getRollViewOf(RollAdPresenter presenter) {
        return presenter.rollView;
    }

    /** Advances to the next playable ad; returns false when none is left or the total duration is used up. */
    private boolean moveToNextAd() {
        while (this.currentIndex < this.adCount) {
            String msg = StringDecoder.huren("") + this.currentIndex;

            this.playedDuration += (this.currentAd != null) ? this.currentAd.getPlayDuration() : 0;
            if (this.playedDuration >= this.totalDuration) {
                return false;
            }

            this.currentAd = this.adList.get(this.currentIndex++);
            this.currentAd.toJsonString();

            if (WebViewUtils.isInvalid(this.currentAd.getContent())) {
                continue;
            }

            return true;
        }

        return false;
    }

    /**
     * Ends this ad process, successful or skipped.
     *
     * @param result 1 when all ads were played, 2 when skipped
     */
    private void finish(@IntRange(from = 1, to = 2) int result) {
        try {
            ThreadManager.getCoreExecutor().execute(new RollViewReleaser(this));
        } catch (Exception e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
        }

        if (interactionListener != null) {
            if (result == 1) {
                interactionListener.onAllComplete();
            } else {
                interactionListener.onAdSkipped();
            }
        }

        EventCache.getInstance().flushAll();
    }

    @Override
    public void destroy() {
        try {
            ThreadManager.getCoreExecutor().execute(new RollViewReleaser(this));
        } catch (Exception e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
        }

        EventCache.getInstance().flushAll();
    }

    @Override
    public int getAdCount() {
        return this.adCount;
    }

    @Nullable
    @Override
    public View getRollView() {
        return this.rollView;
    }

    @Override
    public int getTotalDuration() {
        return this.totalDuration;
    }

    @Override
    public void setRollInteractionListener(@NonNull IRollAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * Bind data set and build view resource.
     *
     * @param hasBidding True if has bidding items.
     */
    private void bindAd(boolean hasBidding) {
        if (!moveToNextAd()) {
            return;
        }

        this.rollView = new RollView(this.context, null);
        this.playerView = new PlayerView(this.context, mute);

        this.rollView.setCallback(this);
        this.rollView.setPlayerView(this.playerView);
        this.rollView.setAdData(this.currentAd, this.totalDuration, this.adDuration);

        this.playerView.setHasBidding(hasBidding);
    }

    @Override
    public void reportProgress(int progress) {
        AdEventDispatcher.getInstance().reportProgress(this.currentAd, progress);
    }

    /** Moves to the next ad and rebinds the view, or finishes when none is left. */
    private void refreshAd() {
        if (this.rollView == null) {
            return;
        }

        if (!moveToNextAd()) {
            finish(1);
            return;
        }

        try {
            if (this.rollView != null) {
                this.rollView.reset();
                this.rollView.setAdData(this.currentAd, this.totalDuration - this.playedDuration, this.adDuration - this.playedDuration);
            }
        } catch (Exception e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
        }
    }

    @Override
    public void onPlayerEvent(int eventType) {
        int itemIndex = this.currentIndex;

        switch (eventType) {
            case 11: // playback completed
                if (interactionListener != null) {
                    interactionListener.onAdComplete(itemIndex);
                }
                refreshAd();
                break;
            case 8:
                AdEventDispatcher.getInstance().dispatchEvent(this.currentAd, EventType.PREPARED, null);
                break;
            case -1: // playback error
                this.errorCount++;
                if (this.errorCount >= 2) {
                    finish(1);
                } else {
                    refreshAd();
                    if (interactionListener != null) {
                        interactionListener.onAdError(itemIndex);
                    }
                }
                break;
            case 12: // skipped
                AdEventDispatcher.getInstance().dispatchEvent(this.currentAd, EventType.SKIP, null);
                finish(2);
                break;
            case 4: // playback started
                this.errorCount = 0;
                Map<ExtraKey, Object> ext = new HashMap<>(2);

                try {
                    ext.put(ExtraKey.VIEW_BOUNDS, CommonUtils.describeViewBounds(this.playerView));
                    ext.put(ExtraKey.VIEW_SIZE, this.playerView.getWidth() + StringDecoder.huren("") + this.playerView.getHeight());
                } catch (Exception e) {
                    SdkLog.logErrorDetailed(StringDecoder.huren(""), "", e);
                }

                AdEventDispatcher.getInstance().dispatchEvent(this.currentAd, EventType.START, ext);
                if (interactionListener != null) {
                    if (this.lastStartedIndex != itemIndex) {
                        this.lastStartedIndex = itemIndex;
                        interactionListener.onAdStart(itemIndex);
                    }
                }
                break;
        }
    }

    @Override
    public void onAdClicked(@NonNull ExposureInfo exposureInfo) {
        AdInfo clickedAd;
        int clickedIndex = this.currentIndex;

        if (this.lastStartedIndex != this.currentIndex) {
            if (this.lastStartedIndex <= 0) {
                return;
            }

            clickedIndex = this.lastStartedIndex;
            clickedAd = this.adList.get(clickedIndex - 1);
        } else {
            clickedAd = this.currentAd;
        }

        exposureInfo.getType();

        Map<ExtraKey, Object> ext = CommonUtils.buildViewReport(exposureInfo, this.playerView);
        AdEventDispatcher.getInstance().dispatchEvent(clickedAd, EventType.CLICK, ext);
        clickedAd.setEnabled(this.autoDownload);

        int clickResult = ClickDispatcher.dispatchClick(this.context, clickedAd, exposureInfo);
        if (clickResult == -1) {
            return;
        }

        if (clickResult == 4) {
            AdEventDispatcher.getInstance().dispatchEvent(clickedAd, EventType.OPEN_MARKET, null);
        }

        if (interactionListener != null) {
            interactionListener.onAdClick(clickedIndex, exposureInfo.getType().getValue());
        }
    }
}
