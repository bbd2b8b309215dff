package com.norvabex.sspsdk.reward;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.event.AdEventType;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;
import com.norvabex.sspsdk.util.SdkLog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringDecoder;

public class TrueViewRewardAd implements IQyRewardVideoAd {

    private static AdInfo sharedAdInfo;
    private static QyAdSlot sharedSlot;

    private final String codeId;
    private final QyAdSlot adSlot;
    private final AdInfo adInfo;
    private final int orientation;
    private final AtomicBoolean shown = new AtomicBoolean(false);
    private IAdInteractionListener interactionListener;

    public static AdInfo getSharedAdInfo() {
        return sharedAdInfo;
    }

    public static QyAdSlot getSharedSlot() {
        return sharedSlot;
    }

    public TrueViewRewardAd(QyAdSlot qyAdSlot, int orientation, final AdInfo adInfo) {
        this.adSlot = qyAdSlot;
        this.orientation = orientation;
        this.codeId = qyAdSlot.getCodeId();
        this.adInfo = adInfo;

        Object extra = adInfo.getExtra(AdEventType.TRUE_VIEW_EXTRA);
        if (extra != null) {
            FeedbackManager.getInstance().record(adInfo.getAdId(), extra);
        } else {
            FeedbackManager.getInstance().record(adInfo.getAdId(), StringDecoder.decode(""));
        }
    }

    @Override
    public void destroy() {
        this.interactionListener = null;
    }

    @Override
    public Map<String, String> getAdExtra() {
        return adInfo.getParams();
    }

    @Override
    public int getAdId() {
        return adInfo.getAdId();
    }

    @Override
    public boolean isValid() {
        return !shown.get() && adInfo != null && adInfo.isNotExpired();
    }

    @Override
    public void setRewardVideoAdInteractionListener(IAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public boolean showRewardVideoAd(Activity activity) {
        sharedAdInfo = adInfo;
        sharedSlot = adSlot;

        if (sharedAdInfo == null || sharedSlot == null) {
            if (interactionListener != null) {
                interactionListener.onVideoError(
                        3,
                        StringDecoder.decode(""));
            }
            return false;
        }
        if (activity == null || TextUtils.isEmpty(codeId)) {
            if (interactionListener != null) {
                interactionListener.onVideoError(
                        2,
                        StringDecoder.decode(""));
            }
        } else {
            try {
                QyTrueViewActivity.setInteractionListener(interactionListener);
                Intent intent = new Intent(activity, QyTrueViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder.decode(""), orientation);
                activity.startActivity(intent);
                shown.set(true);

                FeedbackManager.getInstance().record(adInfo.getAdId(), StringDecoder.decode(""));
                return true;
            } catch (Exception e) {
                final String message = StringDecoder.decode("");
                SdkLog.logErrorDetailed(StringDecoder.decode(""), message, e);
                if (interactionListener != null) {
                    interactionListener.onVideoError(
                            14,
                            "" + e.getMessage()
                    );
                }
            }
        }
        return false;
    }

}
