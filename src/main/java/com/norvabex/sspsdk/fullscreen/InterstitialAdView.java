package com.norvabex.sspsdk.fullscreen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.player.RollView;
import com.norvabex.sspsdk.player.VideoAdListener;
import com.norvabex.sspsdk.player.VideoPlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.lsd;

public class InterstitialAdView extends FullScreenAdView implements VideoAdListener {
  private VideoPlayer videoPlayer;

  public InterstitialAdView(
      Context context, AdInfo info, FullScreenCallback interactionCallback, LoadCallback<Boolean> loadCallback) {
    super(context, info, interactionCallback, loadCallback);
  }

  @Override public void buildLayout() {
    super.buildLayout();
    updateVolumeIcon(videoPlayer == null || videoPlayer.isMute());
  }

  @Override public void release() {
    videoPlayer.release();
    super.release();
  }

  @Override public void createCreativeView() {
    videoPlayer = new VideoPlayer(getContext(), 0);
    videoPlayer.setListener(this);
    final RollView rollView = new RollView(getContext(), null);
    rollView.setPlayer(videoPlayer);
    rollView.setAdInfo(adData);
    rollView.setId(R.id.qy_interstitial_main_creative);
    rollView.setBackgroundColor(Color.TRANSPARENT);
    this.creativeView = rollView;
    creativeView.setId(R.id.qy_full_screen_main_creative);
  }

  @Override public void onStart(AdInfo adInfo) {
    findViewById(R.id.qy_full_screen_ad_title).setVisibility(GONE);
    findViewById(R.id.qy_full_screen_ad_video_volume).setVisibility(VISIBLE);
    interactionCallback.onVideoStart();
  }

  @Override public void onPause(AdInfo adInfo) {

  }

  @Override public void onResume(AdInfo adInfo) {

  }

  @Override public void onPrepared(AdInfo adInfo) {
    final float aspectRatio = videoPlayer.getAspectRatio();
    if (aspectRatio >= 0) {
      this.aspectRatio = aspectRatio;
    }

    if (resultReported.compareAndSet(false, true)) {
      loadCallback.onSuccess(true);
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    if (v.getId() == R.id.qy_full_screen_ad_video_volume) {
      final boolean mute = videoPlayer != null && !videoPlayer.isMute();
      updateVolumeIcon(mute);
      if (videoPlayer != null) {
        videoPlayer.setMute(mute);
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    } else {
      super.onClick(v);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
  }

  private void updateVolumeIcon(boolean mute) {
    final ImageView volumeBtn = findViewById(R.id.qy_full_screen_ad_video_volume);
    if (volumeBtn != null) {
      volumeBtn.setImageResource(
          mute ? R.drawable.qy_ic_interstitial_mute : R.drawable.qy_ic_interstitial_unmute
      );
    }
  }

  @Override public void onError(AdInfo adInfo, int errorCode, int extraCode) {
    if (resultReported.compareAndSet(false, true)) {
      interactionCallback.onVideoLoadError();
      loadCallback.onError(9,
          lsd.huren("") + errorCode
              + lsd.huren("") + extraCode);
    } else {
      interactionCallback.onAdError(lsd.huren("") + errorCode
          + lsd.huren("") + extraCode);
    }
  }

  @Override public void onComplete(AdInfo adInfo) {
    interactionCallback.onVideoComplete();
    if (videoPlayer != null) {
      videoPlayer.stop();
    }
  }

  @Override public void onProgress(AdInfo adInfo, long total, long current) {
    interactionCallback.onVideoProgress(current);
  }

  @Override public void onVolumeChanged(AdInfo adInfo, float volume) {
    updateVolumeIcon(volume <= 0);
  }
}
