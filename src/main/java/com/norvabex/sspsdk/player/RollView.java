/*
 * Stacks a VideoPlayer, plain or a PlayerView, under a skip label and relays the player's events
 * to a RollCallback. setPlayer or setPlayerView must run before setAdInfo, setAdData or reset,
 * because those call the player without a null check. The player calls back onPlayerEvent and
 * onProgress through its rollView link, and onProgress turns the play position into whole seconds
 * left on the label. onInterceptTouchEvent keeps each touch-down position so the player's click
 * listener can report where the tap landed.
 */
package com.norvabex.sspsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.exposure.ExposureInfo;
import com.norvabex.sspsdk.ssp.callback.RollCallback;

/**
 * Holds an ad's {@link VideoPlayer}, fitted to the video's size. For a roll ad it shows the seconds left with a
 * skip button, and reports the player's states, progress, taps and skips to its {@link RollCallback}.
 */
public class RollView extends FrameLayout {
    /**
     * The label stays hidden until setAdData. It is added in the constructor, so the player, added
     * later at index 0, is drawn under it.
     */
    private final TextView skipView;
    private VideoPlayer player;
    private PlayerView playerView;
    private RollCallback callback;
    /**
     * The countdown bases are in milliseconds, set by setAdData; onProgress uses adDuration when
     * the PlayerView has bidding ads.
     */
    private int totalDuration;
    private int adDuration;
    /**
     * The last ACTION_DOWN position in this view's coordinates, read when the player is clicked.
     */
    private float touchX;
    private float touchY;

    public RollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        skipView = new TextView(context);
        skipView.setId(R.id.qy_roll_skip);
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(0x99000000);
        skipView.setPadding(16, 8, 16, 8);
        skipView.setVisibility(GONE);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // A tap on the skip label reaches the callback as player event 12.
                    callback.onPlayerEvent(12);
                }
            }
        });
        addView(skipView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setCallback(RollCallback callback) {
        this.callback = callback;
    }

    public void setPlayerView(PlayerView playerView) {
        // playerView is kept only for its bidding flag; after a plain setPlayer it stays null, and
        // totalDuration is used instead.
        this.playerView = playerView;
        setPlayer(playerView);
    }

    public void setPlayer(VideoPlayer player) {
        this.player = player;
        // This back-link is how the player reaches onPlayerEvent and onProgress.
        player.setRollView(this);
        player.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAdClicked(new ExposureInfo.Builder().setType(ActionType.CLICK)
                            .setPosition(touchX, touchY).setView(v).build());
                }
            }
        });
        // Index 0 keeps the player beneath the skip label.
        addView(player, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setAdInfo(AdInfo adInfo) {
        player.setAdInfo(adInfo);
    }

    /**
     * Plays a roll ad.
     *
     * @param totalDuration milliseconds left of the roll
     * @param adDuration    milliseconds left of its bidding ads
     */
    public void setAdData(AdInfo adInfo, int totalDuration, int adDuration) {
        this.totalDuration = totalDuration;
        this.adDuration = adDuration;
        skipView.setVisibility(VISIBLE);
        // The durations are stored first because onProgress reads them; with position 0 the label
        // shows the full count, and with duration 0 nothing is reported to the callback yet.
        onProgress(0, 0);
        // Starts playback last, after the label is ready.
        setAdInfo(adInfo);
    }

    /** Stops the current ad before the next one. */
    public void reset() {
        player.reset();
    }

    public void release() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = ev.getX();
            touchY = ev.getY();
        }
        // Returning false only observes the touch, so the children, including the player and its
        // click listener, still receive it.
        return false;
    }

    void onPlayerEvent(int state) {
        if (callback != null) {
            callback.onPlayerEvent(state);
        }
    }

    void onProgress(long duration, long position) {
        // For example, totalDuration 15000 with position 3200 leaves 11800 ms.
        int left = (playerView != null && playerView.hasBidding() ? adDuration : totalDuration) - (int) position;
        // Adding 999 rounds up to whole seconds: 11800 shows 12 and 11000 shows 11. Past the end,
        // left goes negative and max clamps the label to 0.
        skipView.setText(getContext().getString(R.string.qy_roll_skip, Math.max(0, (left + 999) / 1000)));
        // Progress reaches the callback only once the video's length is known, which keeps
        // setAdData's initial call silent.
        if (callback != null && duration > 0) {
            callback.reportProgress((int) position);
        }
    }

    /** Fits the player into this view with the video's aspect ratio. */
    public void onVideoSizeChanged(int width, int height) {
        // Does nothing until this view is laid out and the video's size is known, which avoids
        // division by zero.
        if (player == null || width <= 0 || height <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // The smaller ratio fits the video inside the view: a 1920x1080 video in a 1080x1920 view
        // gives min(0.5625, 1.78) = 0.5625, so 1080x607.
        float scale = Math.min((float) getWidth() / width, (float) getHeight() / height);
        ViewGroup.LayoutParams params = player.getLayoutParams();
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        player.setLayoutParams(params);
    }
}
