/*
 * Hosts the SDK's reward video. The ad and slot come from TrueViewRewardAd's shared static state,
 * and the screen finishes if either is null. Orientation comes from an intent extra. A
 * TrueViewPresenter is built with the static interaction listener, and its player goes under the
 * layout's other views. The close button and back both go to the presenter, which decides whether
 * to leave. The exited flag makes presenter.close run once, whether the screen leaves through exit
 * or is destroyed.
 */
package com.norvabex.sspsdk.ssp.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.reward.TrueViewPresenter;
import com.norvabex.sspsdk.reward.TrueViewRewardAd;

import unnamed.StringDecoder;

/**
 * The screen of the SDK's own reward video (a {@link TrueViewRewardAd}), in the orientation the ad was loaded for.
 */
public class QyTrueViewActivity extends Activity {
    /**
     * Static, so it must be set before the activity starts. It stays in place for later instances
     * until it is replaced.
     */
    private static IQyRewardVideoAd.IAdInteractionListener interactionListener;

    private TrueViewPresenter presenter;
    private boolean exited = false;

    public static void setInteractionListener(IQyRewardVideoAd.IAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdInfo adInfo = TrueViewRewardAd.getSharedAdInfo();
        QyAdSlot slot = TrueViewRewardAd.getSharedSlot();
        if (adInfo == null || slot == null) {
            finish();
            return;
        }
        int orientation = getIntent().getIntExtra(StringDecoder.decode(""), 1);
        // The extra defaults to 1, which means portrait; any other value gives landscape.
        setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.qy_activity_true_view);
        presenter = new TrueViewPresenter(this, adInfo, slot.isMute(), interactionListener);
        FrameLayout container = findViewById(R.id.qy_true_view_container);
        // Index 0 puts the player beneath the layout's close button and countdown.
        container.addView(presenter.getPlayer(), 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findViewById(R.id.qy_true_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseClicked();
            }
        });
        presenter.start();
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so the only way out is the presenter's decision, through exit.
        if (presenter != null) {
            presenter.onCloseClicked();
        }
    }

    /** Leaves the screen; the reason is 1 for the user's choice. */
    public void exit(int reason) {
        // finish runs on every call, but the presenter is closed only the first time.
        if (!exited) {
            exited = true;
            presenter.close();
        }
        finish();
    }

    public void resumePlay() {
        presenter.resume();
    }

    @Override
    protected void onDestroy() {
        // Covers destruction that did not go through exit, such as the system finishing the
        // activity.
        if (presenter != null && !exited) {
            exited = true;
            presenter.close();
        }
        super.onDestroy();
    }
}
