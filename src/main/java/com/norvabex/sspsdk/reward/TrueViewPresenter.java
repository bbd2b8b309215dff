/*
 * Drives the SDK's own reward video for QyTrueViewActivity. The player reports through the
 * VideoAdListener callbacks, and each callback dispatches tracking events and notifies the app's
 * listener. The rewarded and ended flags, set by progress, completion or error, decide whether a
 * close request leaves at once or pauses and shows the exit dialog. onProgress also reveals the
 * close button after the configured delay and updates the countdown. close releases the player and
 * reports onAdClose; the activity makes sure it runs once.
 */
package com.norvabex.sspsdk.reward;

import android.view.View;
import android.widget.TextView;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.clickaction.ClickDispatcher;
import com.norvabex.sspsdk.component.dialog.QYExitDialog;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.event.AdEventDispatcher;
import com.norvabex.sspsdk.exposure.ExposureInfo;
import com.norvabex.sspsdk.player.VideoAdListener;
import com.norvabex.sspsdk.player.VideoPlayer;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;
import com.norvabex.sspsdk.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the SDK's own reward video in {@link QyTrueViewActivity}: tracks it, rewards after the configured seconds
 * or at the end, and asks through a {@link QYExitDialog} before the user leaves without the reward.
 */
public class TrueViewPresenter implements VideoAdListener {
    private final QyTrueViewActivity activity;
    private final AdInfo adInfo;
    private final IQyRewardVideoAd.IAdInteractionListener listener;
    private final RewardVideoConfig config;
    private final VideoPlayer player;
    private final TextView countdownView;
    private final View closeView;
    /**
     * Set only in reward(). Both progress and completion can call reward(), so this flag keeps the
     * reward to a single grant.
     */
    private boolean rewarded = false;
    /**
     * Set on completion or error. After either, a close request exits without asking.
     */
    private boolean ended = false;
    /**
     * Created on the first early close and reused for later ones.
     */
    private QYExitDialog exitDialog;

    public TrueViewPresenter(QyTrueViewActivity activity, AdInfo adInfo, boolean mute,
                             IQyRewardVideoAd.IAdInteractionListener listener) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.listener = listener;
        this.config = new RewardVideoConfig(adInfo);
        this.countdownView = activity.findViewById(R.id.qy_true_view_countdown);
        this.closeView = activity.findViewById(R.id.qy_true_view_close);
        this.player = new VideoPlayer(activity, 0);
        player.setMute(mute);
        player.setListener(this);
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(new ExposureInfo.Builder().setType(ActionType.CLICK).setView(v).build());
            }
        });
        // A positive close delay hides the button until onProgress reaches it. With 5 seconds, it
        // appears once current reaches 5000. Zero or less shows it right away.
        closeView.setVisibility(config.getCloseSeconds() > 0 ? View.GONE : View.VISIBLE);
    }

    public static QyTrueViewActivity getActivity(TrueViewPresenter presenter) {
        return presenter.activity;
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    public void start() {
        // start only hands the ad to the player. Everything after that arrives through the
        // listener callbacks set in the constructor.
        player.setAdInfo(adInfo);
    }

    public void resume() {
        player.resume();
    }

    /** The close button or back: leaves once rewarded or ended, else pauses and asks. */
    public void onCloseClicked() {
        // With the reward disabled the user has nothing to lose, so the screen closes without the
        // dialog.
        if (rewarded || ended || !config.isRewardEnabled()) {
            activity.exit(1);
            return;
        }
        // Playback is paused while the dialog is up; resume() continues it.
        player.pause();
        if (exitDialog == null) {
            exitDialog = new QYExitDialog(activity, adInfo.resolveTitle(), new TrueViewExitListener(this));
        }
        exitDialog.show();
    }

    public void handleClick(ExposureInfo exposureInfo) {
        // The report is built from the clicked view and the player before the click event is
        // dispatched and the click action runs.
        Map<ExtraKey, Object> report = CommonUtils.buildViewReport(exposureInfo, player);
        AdEventDispatcher.getInstance().dispatchEvent(adInfo, EventType.CLICK, report);
        ClickDispatcher.dispatchClick(activity, adInfo, exposureInfo);
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /** Ends the screen: releases the player and tells the app that the ad closed. */
    public void close() {
        if (exitDialog != null) {
            // Dismissing first keeps the dialog from outliving the activity's window.
            exitDialog.dismiss();
        }
        player.release();
        if (listener != null) {
            listener.onAdClose();
        }
    }

    private void reward() {
        // Repeated calls do nothing, and a disabled reward is never granted.
        if (rewarded || !config.isRewardEnabled()) {
            return;
        }
        rewarded = true;
        AdEventDispatcher.getInstance().dispatchEvent(adInfo, EventType.REWARD, null);
        if (listener != null) {
            Map<String, String> params = adInfo.getParams();
            // Copies the ad's params into a new map. Null params become an empty map, so the
            // listener always receives a map.
            listener.onRewardVerify(params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params));
        }
    }

    @Override
    public void onStart(AdInfo ad) {
        // The impression is sent before the start event.
        AdEventDispatcher.getInstance().dispatchEvent(adInfo, EventType.IMPRESSION, null);
        AdEventDispatcher.getInstance().dispatchEvent(adInfo, EventType.START, null);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onPause(AdInfo ad) {
    }

    @Override
    public void onResume(AdInfo ad) {
    }

    @Override
    public void onPrepared(AdInfo ad) {
        AdEventDispatcher.getInstance().dispatchEvent(adInfo, EventType.PREPARED, null);
    }

    @Override
    public void onComplete(AdInfo ad) {
        // ended is set before reward() runs. The app hears onVideoComplete before the reward, and
        // the COMPLETE event goes out last.
        ended = true;
        countdownView.setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onVideoComplete();
        }
        reward();
        AdEventDispatcher.getInstance().dispatchEvent(adInfo, EventType.COMPLETE, null);
    }

    @Override
    public void onError(AdInfo ad, int errorCode, int extraCode) {
        ended = true;
        if (listener != null) {
            // Reports to the app with code 13 and a string built from the ad status, the player's
            // error code and the extra code.
            listener.onVideoError(13, CommonUtils.buildParamString(adInfo.getAdStatus(), errorCode, "" + extraCode));
        }
        closeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(AdInfo ad, long total, long current) {
        // Progress is reported in the player's milliseconds, narrowed to int.
        AdEventDispatcher.getInstance().reportProgress(adInfo, (int) current);
        long rewardMs = config.getRewardSeconds() * 1000L;
        // A reward time of zero or less means no reward from progress, only from completion. With
        // 15 seconds, the reward comes once current reaches 15000.
        if (rewardMs > 0 && current >= rewardMs) {
            reward();
        }
        // A close delay of zero or less shows the button from the first progress tick.
        if (current >= config.getCloseSeconds() * 1000L) {
            closeView.setVisibility(View.VISIBLE);
        }
        // Remaining seconds, rounded up. With total 30000: current 0 shows 30, current 28999 shows
        // 2, and current 29000 shows 1.
        countdownView.setText(activity.getString(R.string.qy_true_view_countdown, (total - current + 999) / 1000));
    }

    @Override
    public void onVolumeChanged(AdInfo ad, float volume) {
    }
}
