package com.norvabex.sspsdk.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.ad.info.AdInfo;

import java.util.Map;

import unnamed.lsd;

public class FullScreenAd implements IQyFullScreenAd {
  public final AdInfo adData;
  public FullScreenCallback adListener;
  public FullScreenAdView adView;
  public final Context context;
  private boolean adShown = false;

  public FullScreenAd(AdInfo info, Context context, FullScreenCallback adListener) {
    this.context = context;
    this.adData = info;
    this.adListener = adListener;
  }

  public void createAdView(LoadCallback<Boolean> loadCallback) {
    if (adData.hasContent()) {
      adView = new InterstitialAdView(context, adData, adListener, loadCallback);
    } else {
      adView = new FullScreenAdView(context, adData, adListener, loadCallback);
    }
  }

  @Override public void destroy() {
    try {
      if (adView != null) {
        adView.release();
      }
    } catch (Exception e) {
    }
  }

  @Override public Map<String, String> getAdExtra() {
    return adData.getParams();
  }

  @Override public void setAdInteractionListener(AdInteractionListener adInteractionListener) {
    adListener.setInteractionListener(adInteractionListener);
  }

  @Override public void showAd(final Activity activity) {
    if (adShown) {
      adListener.onAdError(lsd.huren(""));
      return;
    }
    if (adView == null) {
      adListener.onAdError(lsd.huren(""));
      return;
    }
    adShown = true;
    adView.showDialog(activity);
  }
}
