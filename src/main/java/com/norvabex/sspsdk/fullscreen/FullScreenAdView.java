package com.norvabex.sspsdk.fullscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.clickaction.DownloadButtonPresenter;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.webview.AdLabelFactory;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdStyle;
import com.norvabex.sspsdk.exposure.ValueCallback;
import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.DisplayUtils;
import com.norvabex.sspsdk.util.SdkLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.lsd;

public class FullScreenAdView extends ConstraintLayout implements View.OnClickListener {
  public final AdInfo adData;
  public final FullScreenCallback interactionCallback;
  public final LoadCallback<Boolean> loadCallback;
  public volatile float aspectRatio = 0.5625f; // 真正广告的宽高比例
  public View creativeView;
  public DownloadButtonView downloadButton;

  private AlertDialog dialog;

  public final AtomicBoolean resultReported = new AtomicBoolean(false);

  public FullScreenAdView(
      Context context, AdInfo info, FullScreenCallback interactionCallback, LoadCallback<Boolean> loadCallback) {
    super(context);
    this.adData = info;
    this.loadCallback = loadCallback;
    this.interactionCallback = interactionCallback;
    createCreativeView();
  }

  @SuppressLint("SetTextI18n")
  public void buildLayout() {
    float maxWidth = DisplayUtils.getScreenWidth(getContext()) * 0.872f;
    float maxHeight = DisplayUtils.getScreenHeight(getContext()) * 0.7f;

    setLayoutParams(new LayoutParams(DisplayUtils.getScreenWidth(getContext()),
        DisplayUtils.getWindowHeight(getContext())));

    final float distHeight = Math.min(maxWidth / aspectRatio, maxHeight);
    final int width = Math.round(distHeight * aspectRatio);
    final int height = Math.round(distHeight);

    final LayoutParams params = new LayoutParams(width, height);
    params.bottomMargin = DisplayUtils.dp2px(getContext(), 12);

    params.leftToLeft = LayoutParams.PARENT_ID;
    params.rightToRight = LayoutParams.PARENT_ID;
    params.topToTop = LayoutParams.PARENT_ID;
    params.bottomToTop = R.id.qy_full_screen_ad_button;

    params.verticalChainStyle = LayoutParams.CHAIN_PACKED;

    addView(creativeView, params);

    DisplayUtils.setRoundCorner(
        creativeView,
        DisplayUtils.dp2px(getContext(), 6.0f)
    );

    if (adData.getInfoJson().optBoolean(lsd.huren(""), true)) {
      final TextView adLabel = new TextView(getContext());
      adLabel.setId(R.id.qy_full_screen_ad_badge);
      adLabel.setText(adData.getDspName() + lsd.huren(""));
      adLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
      adLabel.setTextColor(Color.WHITE);
      final LayoutParams adLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      adLabelParams.leftToLeft =
          adLabelParams.topToTop = R.id.qy_full_screen_main_creative;
      adLabelParams.setMargins(
          DisplayUtils.dp2px(getContext(), 10),
          DisplayUtils.dp2px(getContext(), 7),
          0,
          0
      );
      addView(adLabel, adLabelParams);
      adLabel.setShadowLayer(4f, 0f, 0f, 0x6601050D);
    }


    final ImageView closeIcon = new ImageView(getContext());
    closeIcon.setId(R.id.qy_full_screen_ad_close_icon);
    closeIcon.setImageResource(R.drawable.qy_base_close_36_icon);
    closeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
    closeIcon.setOnClickListener(this);
    final LayoutParams closeIconParams = new LayoutParams(
        DisplayUtils.dp2px(getContext(), 24),
        DisplayUtils.dp2px(getContext(), 24)
    );
    closeIconParams.topToTop = R.id.qy_full_screen_main_creative;
    closeIconParams.rightToRight = R.id.qy_full_screen_main_creative;
    closeIconParams.setMargins(
        0,
        DisplayUtils.dp2px(getContext(), 12),
        DisplayUtils.dp2px(getContext(), 12),
        0
    );
    addView(closeIcon, closeIconParams);

    final ImageView videoVolume = new ImageView(getContext());
    videoVolume.setId(R.id.qy_full_screen_ad_video_volume);
    videoVolume.setImageResource(R.drawable.qy_ic_player_mute);
    videoVolume.setScaleType(ImageView.ScaleType.FIT_CENTER);
    videoVolume.setOnClickListener(this);
    videoVolume.setVisibility(View.GONE);
    final LayoutParams videoVolumeParams = new LayoutParams(
        DisplayUtils.dp2px(getContext(), 24),
        DisplayUtils.dp2px(getContext(), 24)
    );
    videoVolumeParams.bottomToBottom = R.id.qy_full_screen_main_creative;
    videoVolumeParams.rightToRight = R.id.qy_full_screen_ad_close_icon;
    videoVolumeParams.bottomMargin = DisplayUtils.dp2px(getContext(), 12);
    addView(videoVolume, videoVolumeParams);

    final TextView titleView = new TextView(getContext());
    titleView.setId(R.id.qy_full_screen_ad_title);
    titleView.setText(adData.getInfoJson().optString(lsd.huren("")));
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    titleView.setTextColor(Color.WHITE);
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    titleView.setGravity(Gravity.CENTER_VERTICAL);
    titleView.setMaxEms(20);
    titleView.setSingleLine();
    titleView.setIncludeFontPadding(false);
    titleView.setPadding(DisplayUtils.dp2px(getContext(), 12),
        DisplayUtils.dp2px(getContext(), 12),
        0, 0);
    titleView.setBackgroundResource(R.drawable.qy_button_gradient_white_bg);
    final LayoutParams titleParams = new LayoutParams(
        LayoutParams.MATCH_CONSTRAINT,
        DisplayUtils.dp2px(getContext(), 44)
    );
    titleParams.bottomToBottom = R.id.qy_full_screen_main_creative;
    titleParams.rightToRight = R.id.qy_full_screen_main_creative;
    titleParams.leftToLeft = R.id.qy_full_screen_main_creative;
    addView(titleView, titleParams);

    downloadButton = new DownloadButtonView(AppContext.getAppContext());
    downloadButton.setId(R.id.qy_full_screen_ad_button);
    downloadButton.setButtonText(WebViewUtils.isNotEmpty(adData.getExtraTitle()) ? lsd.huren("") : adData.resolveTitle());
    downloadButton.setTextColor(0xFF00C465);
    downloadButton.setProgressTextColor(0xFF00C465);
    downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    downloadButton.setBackgroundColor(0xFFF0FFF0);
    downloadButton.setProgressColor(0xFFE2F8ED);
    downloadButton.setRadius(DisplayUtils.dp2px(getContext(), 6.0f));

    downloadButton.setHeight(DisplayUtils.dp2px(getContext(), 36f));
    downloadButton.setWidth(width);
    if (AdStyle.DOWNLOAD.equals(adData.getStyle())) {
      final DownloadButtonPresenter downloadButtonPresenter = new DownloadButtonPresenter(downloadButton, null);
      downloadButtonPresenter.setDownloadInfo(adData.getPageUrl(), adData.getInfoJson().optString(lsd.huren("")));
      downloadButton.setPresenter(downloadButtonPresenter);
    }

    final LayoutParams buttonParams = new LayoutParams(
        width,
        ViewGroup.LayoutParams.WRAP_CONTENT
    );
    buttonParams.bottomToBottom = LayoutParams.PARENT_ID;
    buttonParams.leftToLeft = LayoutParams.PARENT_ID;
    buttonParams.rightToRight = LayoutParams.PARENT_ID;
    buttonParams.topToBottom = R.id.qy_full_screen_main_creative;

    buttonParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;

    addView(downloadButton, buttonParams);

    if (WebViewUtils.isNotEmpty(adData.getExtraTitle())) {
      final TextView label = AdLabelFactory.createLabel(getContext(), adData.getExtraTitle());
      label.setTextColor(getResources().getColor(R.color.qy_text_color_white_60alpha));
      label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
      final LayoutParams labelParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
      labelParams.rightToRight =
          labelParams.leftToLeft =
              labelParams.bottomToBottom = LayoutParams.PARENT_ID;
      labelParams.bottomMargin = 20;
      addView(label, labelParams);
    }

    interactionCallback.onViewCreated(this);
  }

  public void release() {
    if (dialog != null) {
      dialog.dismiss();
    }

    removeAllViews();
  }

  public void createCreativeView() {
    final QYNiceImageView imageView = new QYNiceImageView(getContext());
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    imageView.setCallback(new ValueCallback<Integer>() {
      @Override
      public void onValue(Integer code) {
        if (code == 1) {
          aspectRatio = imageView.getAspectRatio();
          if (resultReported.compareAndSet(false, true)) {
            loadCallback.onSuccess(true);
          }
        } else {
          if (resultReported.compareAndSet(false, true)) {
            loadCallback.onError(9, lsd.huren("") + code);
          }
        }
      }
    });
    imageView.setImageUrl(adData.getContent());
    creativeView = imageView;
    creativeView.setId(R.id.qy_full_screen_main_creative);
  }

  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    interactionCallback.onDispatchTouchEvent(event);
    return super.dispatchTouchEvent(event);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    if (v.getId() == R.id.qy_full_screen_ad_close_icon) {
      if (dialog != null) {
        dialog.dismiss();
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @SuppressLint("ResourceAsColor")
  public void showDialog(Activity activity) {
    try {
      final AlertDialog.Builder builder =
          new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Dialog);
      dialog = builder.setCancelable(false).create();

      final Window window = dialog.getWindow();

      if (window == null) {
        interactionCallback.onAdError(lsd.huren(""));
        return;
      }

      window.getDecorView().setPadding(0, 0, 0, 0);
      window.setWindowAnimations(R.style.qy_full_screen_dialog_animation);
      window.setBackgroundDrawableResource(android.R.color.transparent);
      buildLayout();
      dialog.setOnShowListener(new DialogInterface.OnShowListener() {
        @Override public void onShow(DialogInterface dialog) {
          interactionCallback.onAdShow();
        }
      });
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override public void onDismiss(DialogInterface dialog) {
          release();
          interactionCallback.onAdClose();
        }
      });
      dialog.setCanceledOnTouchOutside(false);
      if (activity == null || activity.isFinishing()
          || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())
      ) {
        interactionCallback.onAdError(lsd.huren(""));
      } else {
        dialog.show();
      }
      dialog.setContentView(this);
    } catch (Throwable t) {
      SdkLog.logErrorDetailed(lsd.huren(""),
          lsd.huren(""),
          t);
      interactionCallback.onAdError(t.getMessage());
    }
  }
}
