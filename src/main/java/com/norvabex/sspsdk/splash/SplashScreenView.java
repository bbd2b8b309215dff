package com.norvabex.sspsdk.splash;

import static unnamed.StringDecoder.huren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.exposure.ExposureInfo;
import com.norvabex.sspsdk.exposure.SplashListener;
import com.norvabex.sspsdk.exposure.ValueCallback;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.cache.CacheManager;
import com.norvabex.sspsdk.cache.VideoView;
import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.DisplayUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 开屏广告布局
 */
public class SplashScreenView extends FrameLayout implements View.OnTouchListener, ValueCallback<Integer> {
    private VideoView mediaView;
    private JSONObject splashConfig;
    private WeakReference<SplashListener> listener;
    private LinearLayout buttonContainer;
    private TextView countdownView;
    private boolean showCountdown = true;
    private int splashType = 1;
    private int rectifyType = 0;
    private int countdownMode = 0;
    private int buttonHeight = 0;
    private int countdownPadding = 0;
    private int countdownTextSize = 0;

    public SplashScreenView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onValue(Integer value) {
        if (listener != null) {
            SplashListener splashListener = listener.get();
            if (splashListener != null) {
                splashListener.onAdEvent(value);
            }
        }
    }

    private volatile long lastClickTime = 0;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }

        long timeStamp = System.currentTimeMillis();
        if (timeStamp - lastClickTime < 500) {
            return false;
        }
        lastClickTime = timeStamp;

        if (showCountdown && view == countdownView) {
            final ExposureInfo exposureInfo = new ExposureInfo.Builder().setView(view).setType(ActionType.SKIP).build();
            if (listener != null) {
                SplashListener splashListener = listener.get();
                if (splashListener != null) {
                    splashListener.onAction(exposureInfo);
                }
            }
            return false;
        }

        int id = view.getId();
        boolean normalValid = splashType == 0 // 仅标题栏和logo栏可点击
                && (id == R.id.qy_splash_normal_title_banner || id == R.id.qy_splash_normal_logo_banner);
        boolean middleValid = splashType == 1
                || splashType == 2;

        boolean rectifyValid = false;                                           // 纠偏开屏
        if (splashType == 12
                || splashType == 11) {
            rectifyValid = rectifyType == 1
                    || (rectifyType == 0 && id == R.id.rectify_button_container);       // 为0时仅按钮可点击
        }

        if (rectifyValid || normalValid || middleValid) {
            ExposureInfo exposureInfo = new ExposureInfo.Builder().setView(view).setTitle(CommonUtils.describeViewBounds(view))
                    .setType(ActionType.CLICK).setPosition(event.getRawX(), event.getRawY()).build();
            if (listener != null) {
                SplashListener splashListener = listener.get();
                if (splashListener != null) {
                    splashListener.onAction(exposureInfo);
                }
            }
        }
        return false;
    }

    public void setListener(@NonNull SplashListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @SuppressLint("SetTextI18n")
    public void updateCountdown(int countdown) {
        if (countdownView == null) {
            return;
        }

        String countdownText = huren("");
        if (splashConfig != null) {
            countdownText = this.splashConfig.optString(huren(""), huren(""));
        }
        if(countdownMode <= 0) {
            countdownView.setText(countdownText);
        } else {
            if (countdown > 0) {
                countdownText = showCountdown ? countdown + " " + countdownText : countdown + "";
                countdownView.setText(countdownText);
            } else {
                countdownText = showCountdown ? (huren("") + countdownText) : huren("");
                countdownView.setText(countdownText);
            }
        }
        countdownView.setVisibility(VISIBLE);
    }

    /**
     * 绑定广告数据和布局
     */
    public void bindAd(@NonNull AdInfo adInfo, boolean showCountdown, @NonNull QyAdSlot adSlot) {
        this.showCountdown = showCountdown;
        this.splashConfig = adInfo.getInfoJson();
        this.splashType = splashConfig.optInt(huren(""), 1);        // 开屏类型
        this.rectifyType = splashConfig.optInt(huren(""), 0);
        this.countdownMode = splashConfig.optInt(huren(""), 0);                                                    // 跳过倒计时模式

        int logo = adSlot.getSplashLogo();
        int logoDark = adSlot.getSplashLogoDark();
        switch (splashType) {
            case 0:
                // 带标题栏的普通开屏
                LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_normal, this, true);
                RelativeLayout titleBanner = findViewById(R.id.qy_splash_normal_title_banner);
                FrameLayout logoBanner = findViewById(R.id.qy_splash_normal_logo_banner);
                ImageView logoClient = findViewById(R.id.qy_splash_normal_logo);
                if (logo != 0) {
                    logoClient.setImageResource(logo);
                } else {
                    logoBanner.setAlpha(0f);
                }

                TextView titleView = findViewById(R.id.qy_splash_tittle);
                String adTitle = splashConfig.optString(huren(""));
                if (WebViewUtils.isEmpty(adTitle)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setText(adTitle);
                }

                TextView descriptionView = findViewById(R.id.qy_splash_dsc);
                String adDescription = splashConfig.optString(huren(""));
                if (WebViewUtils.isEmpty(adDescription)) {
                    descriptionView.setVisibility(View.GONE);
                } else {
                    descriptionView.setText(adDescription);
                }
                titleBanner.setVisibility(VISIBLE);
                titleBanner.setOnTouchListener(this);
                logoBanner.setOnTouchListener(this);
                this.bindCountdownView(true);
                break;

            case 11:
                this.setupRectifyLayout(splashConfig, logo, false);
                break;
            case 12:
                this.setupRectifyLayout(splashConfig, (logoDark != 0) ? logoDark : logo, true);
                break;
            case 2:
                // 全屏开屏
                logo = (logoDark != 0) ? logoDark : logo;
                LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_full, this, true);
                this.bindCountdownView(showCountdown);
                ImageView fullLogo = findViewById(R.id.qy_splash_full_logo);
                if (logo != 0) {
                    fullLogo.setScaleType(ImageView.ScaleType.FIT_XY);
                    fullLogo.setImageResource(logo);
                }
                break;
            default:
                // 带按钮栏的普通开屏
                LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_normal, this, true);
                LinearLayout btnBanner = findViewById(R.id.qy_splash_normal_btn_banner);
                FrameLayout normalLogoBanner = findViewById(R.id.qy_splash_normal_logo_banner);
                ImageView normalLogo = findViewById(R.id.qy_splash_normal_logo);
                if (logo != 0) {
                    normalLogo.setImageResource(logo);
                } else {
                    normalLogoBanner.setAlpha(0f);
                }
                this.bindCountdownView(showCountdown);
                btnBanner.setVisibility(VISIBLE);
                btnBanner.setOnTouchListener(this);
                break;
        }

        String url = adInfo.getContent();
        String status = adInfo.getExtraStatus();
        if (huren("").equals(status)) {
            mediaView = new VideoView(getContext(), 0);
            // 优先播放缓存文件，否则直接播放url
            String localVideo = CacheManager.getInstance().getCachedPath(url, status);
            if (localVideo == null) {
                mediaView.setVideoPath(url);
            } else if (new File(localVideo).exists()) {
                mediaView.setVideoPath(localVideo);
            } else {
                mediaView.setVideoPath(url);
            }

            mediaView.mute();
            addView(mediaView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            mediaView.setOnTouchListener(this);

            // 视频监听器
            mediaView.setOnPreparedListener(new SplashVideoListener(this));
            mediaView.setOnErrorListener(new SplashVideoErrorListener(this, url, status));
        } else if (huren("").equals(status)) {
            ImageView logoImageView;
            String localImage = CacheManager.getInstance().getCachedPath(url, status);
            if (!WebViewUtils.isEmpty(localImage) && new File(localImage).exists()) {
                File file = new File(localImage);
                logoImageView = new ImageView(getContext());
                logoImageView.setImageURI(Uri.fromFile(file));
            } else {
                // 无缓存文件时由QYNiceImageView加载url
                QYNiceImageView imageView = new QYNiceImageView(getContext());
                logoImageView = imageView;
                imageView.setImageUrl(url);
                imageView.setCallback(this);
            }
            logoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(logoImageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            logoImageView.setOnTouchListener(this);
        } else if (huren("").equals(status)) {
            Log.e(huren(""), huren(""));
        }
    }

    /**
     * 纠偏开屏布局
     */
    private void setupRectifyLayout(JSONObject config, @DrawableRes int logoRes, boolean isFull) {
        // 布局初始化
        LayoutInflater.from(getContext()).inflate(isFull
                        ? R.layout.qy_layout_splash_screen_rectify_full : R.layout.qy_layout_splash_screen_rectify,
                this, true);

        // logo资源
        if (logoRes != 0) {
            ImageView logoImage = findViewById(R.id.qy_splash_normal_logo);
            logoImage.setImageResource(logoRes);
        } else if (!isFull) {
            FrameLayout logoBanner = findViewById(R.id.qy_splash_normal_logo_banner);
            logoBanner.setAlpha(0f);
        }

        // 按钮栏距底部的距离
        int buttonBottomMargin = config.optInt(huren(""), DisplayUtils.dp2px(getContext(), isFull ? 60.0f : 27.0f));
        buttonContainer = findViewById(R.id.rectify_button_container);
        RelativeLayout.LayoutParams buttonLayout = (RelativeLayout.LayoutParams) buttonContainer.getLayoutParams();
        buttonLayout.bottomMargin = buttonBottomMargin;
        buttonContainer.setLayoutParams(buttonLayout);
        buttonContainer.setOnTouchListener(this);

        // 按钮文案
        boolean isExpand = TextUtils.equals(config.optString(huren("")), huren(""));
        boolean isFullShow = WebViewUtils.isNotEmpty(config.optString(huren("")));
        TextView text = findViewById(R.id.rectify_button_text);
        text.setText(config.optString(huren(isExpand && isFullShow ? "" : ""),
                huren("")));

        this.buttonHeight = config.optInt(huren(""), 72);                      // 跳过按钮高度
        buttonHeight = DisplayUtils.dp2px(getContext(), this.buttonHeight / 2);
        this.countdownTextSize = config.optInt(huren(""), 28);             // 跳过文字大小
        this.countdownTextSize = DisplayUtils.dp2px(getContext(), this.countdownTextSize / 2);
        this.countdownPadding = config.optInt(huren(""), 38);          // 跳过左右内边距
        this.countdownPadding = DisplayUtils.dp2px(getContext(), this.countdownPadding / 2);

        bindCountdownView(showCountdown);
        if (countdownView != null) {
            if (countdownTextSize > 0) {
                countdownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, countdownTextSize); // 设置字体大小
            }
            if (countdownPadding > 0) {
                countdownView.setPadding(countdownPadding, 0, countdownPadding, 0); // 设置左右内边距
            }
            if (buttonHeight > 0) {
                RelativeLayout.LayoutParams countdownLayoutParams = (RelativeLayout.LayoutParams) countdownView.getLayoutParams();
                countdownLayoutParams.height = buttonHeight;
                ((ViewGroup) countdownView.getParent()).updateViewLayout(countdownView, countdownLayoutParams);
            }
        }
    }

    private void bindCountdownView(boolean show) {
        if (show) {
            this.countdownView = findViewById(R.id.qy_splash_countdown);
            this.countdownView.setOnTouchListener(this);
        }
    }


    public static void notifyListener(SplashScreenView view, int code) {
        if (view.listener != null) {
            SplashListener listener = view.listener.get();
            if (listener != null) {
                listener.onAdEvent(code);
            }
        }
    }

    public static void fitMediaView(SplashScreenView view, int videoWidth, int videoHeight) {
        int windowWidth = DisplayUtils.getScreenWidth(view.getContext());
        float windowHeight = DisplayUtils.getScreenHeight(view.getContext());
        double ratio = Math.max(windowWidth * 1d / videoWidth, windowHeight * 1d / videoHeight);    // 按屏幕尺寸等比放大视频
        Objects.requireNonNull(view.mediaView);
        FrameLayout.LayoutParams videoLayout = (LayoutParams) view.mediaView.getLayoutParams();
        videoLayout.gravity = Gravity.CENTER;
        videoLayout.width = (int) (videoWidth * ratio + 0.5);      // 视频宽度放大
        videoLayout.height = (int) (videoHeight * ratio + 0.5);    // 视频高度放大
        view.mediaView.setLayoutParams(videoLayout);
    }
}
