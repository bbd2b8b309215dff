/*
 * Turns a full-screen ad view's touches and lifecycle calls into ad events and calls on the app's
 * listener. Touches count only after onViewCreated, because onDispatchTouchEvent ignores
 * everything while adView is null. A click requires ACTION_UP inside a visible click view and
 * outside every visible control view. Show, video start and complete go through AdEventDispatcher,
 * while close and video load errors are only recorded in FeedbackManager. The listener is optional
 * and is checked for null before each call.
 */
package com.norvabex.sspsdk.fullscreen;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.clickaction.ClickDispatcher;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.event.AdEventDispatcher;
import com.norvabex.sspsdk.exposure.ExposureInfo;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.SdkLog;

/**
 * Between a full-screen ad's view and the app: reports each event of the ad and tells the app's listener.
 */
public class FullScreenCallback {
    /** Views whose touch is a click on the ad (the close and volume icons, above them, are not). */
    private static final int[] CLICK_IDS = {R.id.qy_full_screen_ad_button, R.id.qy_full_screen_ad_title,
            R.id.qy_full_screen_main_creative};
    /**
     * These are checked before CLICK_IDS, so a tap on a close or volume icon that overlaps a click
     * view does not count as a click.
     */
    private static final int[] CONTROL_IDS = {R.id.qy_full_screen_ad_close_icon, R.id.qy_full_screen_ad_video_volume};

    private final Context context;
    private final AdInfo adInfo;
    private IQyFullScreenAd.AdInteractionListener interactionListener;
    private FullScreenAdView adView;

    public FullScreenCallback(Context context, AdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }

    public void setInteractionListener(IQyFullScreenAd.AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void onViewCreated(FullScreenAdView view) {
        this.adView = view;
    }

    public void onAdError(String message) {
        SdkLog.logErrorDetailed(null, message, null);
    }

    public void onDispatchTouchEvent(MotionEvent event) {
        // Only the finger lifting counts, so a single tap produces one click, not one per move
        // event.
        if (event.getAction() != MotionEvent.ACTION_UP || adView == null) {
            return;
        }
        if (find(CONTROL_IDS, event) != null) {
            return;
        }
        View target = find(CLICK_IDS, event);
        if (target == null) {
            return;
        }
        // The raw screen position goes into the report, while the hit test uses the event's local
        // coordinates; the title field carries the target's bounds as text.
        ExposureInfo exposureInfo = new ExposureInfo.Builder().setView(target).setType(ActionType.CLICK)
                .setTitle(CommonUtils.describeViewBounds(target)).setPosition(event.getRawX(), event.getRawY()).build();
        // The order is: report the click event, then run the click action, then tell the app.
        AdEventDispatcher.getInstance().dispatchEvent(adInfo, EventType.CLICK,
                CommonUtils.buildViewReport(exposureInfo, target));
        ClickDispatcher.dispatchClick(context, adInfo, exposureInfo);
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    /**
     * Returns the first view, in array order, that is present in adView, visible, and whose hit
     * rectangle contains the event point, or null if none does. getHitRect gives the rectangle in
     * the view's parent's coordinates, and the point is truncated to int.
     */
    private View find(int[] ids, MotionEvent event) {
        // One Rect is reused for every id.
        Rect rect = new Rect();
        for (int id : ids) {
            View view = adView.findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                view.getHitRect(rect);
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    return view;
                }
            }
        }
        return null;
    }

    public void onAdShow() {
        AdEventDispatcher.getInstance().dispatchEvent(adInfo, EventType.IMPRESSION, null);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public void onAdClose() {
        // Close is only recorded for feedback; no ad event is dispatched for it.
        FeedbackManager.getInstance().report(adInfo, EventType.CLOSE, null);
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    public void onVideoStart() {
        AdEventDispatcher.getInstance().dispatchEvent(adInfo, EventType.START, null);
        if (interactionListener != null) {
            interactionListener.onVideoStart();
        }
    }

    public void onVideoLoadError() {
        // A video load error is recorded for feedback only, not dispatched.
        FeedbackManager.getInstance().report(adInfo, EventType.VIDEO_ERROR, null);
        if (interactionListener != null) {
            interactionListener.onVideoError();
        }
    }

    public void onVideoComplete() {
        AdEventDispatcher.getInstance().dispatchEvent(adInfo, EventType.COMPLETE, null);
        if (interactionListener != null) {
            interactionListener.onVideoComplete();
        }
    }

    public void onVideoProgress(long progress) {
        // The progress is narrowed from long to int before it is reported.
        AdEventDispatcher.getInstance().reportProgress(adInfo, (int) progress);
    }
}
