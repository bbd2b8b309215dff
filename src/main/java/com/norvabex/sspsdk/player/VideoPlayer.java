package com.norvabex.sspsdk.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.constant.EventType;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The view that plays an ad's video, and the presenter its {@link MediaPlayerWrapper} reports to: it keeps the play
 * state (1 preparing, 2 prepared, 3 starting, 4 playing, 5 paused, 6/7 buffering, 8 completed, 9 looping, 11 ended,
 * -1 error) and tells a {@link VideoAdListener} and the {@link RollView} that holds it.
 */
public class VideoPlayer extends TextureView implements TextureView.SurfaceTextureListener {
    private static final int PROGRESS_INTERVAL_MS = 250;

    private final PresenterHandle handle = new PresenterHandle(this);
    private final AtomicBoolean preparedFlag = new AtomicBoolean(false);
    private final AtomicBoolean playWhenReady = new AtomicBoolean(true);
    private final int requestId;
    private MediaPlayerWrapper playerWrapper;
    private VideoAdListener listener;
    private RollView rollView;
    private AdInfo adInfo;
    private String currentSource;
    private Surface surface;
    private int state = 0;
    private boolean started = false;
    private boolean mute = false;
    private int videoWidth = 0;
    private int videoHeight = 0;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state == 4) {
                refresh();
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public VideoPlayer(Context context, int requestId) {
        super(context);
        this.requestId = requestId;
        setSurfaceTextureListener(this);
    }

    public void setListener(VideoAdListener listener) {
        this.listener = listener;
    }

    void setRollView(RollView rollView) {
        this.rollView = rollView;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    /** Plays the ad's video. */
    public void setAdInfo(@NonNull AdInfo adInfo) {
        this.adInfo = adInfo;
        if (playerWrapper == null) {
            playerWrapper = new MediaPlayerWrapper(handle);
            playerWrapper.setVolume(mute ? 0f : 1f);
            if (surface != null) {
                playerWrapper.setSurface(surface);
            }
        }
        currentSource = adInfo.getContent();
        retryPlayback();
    }

    public void pause() {
        if (state == 4 && playerWrapper != null) {
            playerWrapper.pause();
            setState(5);
            onStateChanged(state);
        }
    }

    public void resume() {
        if (state == 5 && playerWrapper != null) {
            playerWrapper.start();
            setState(4);
            onStateChanged(state);
        }
    }

    /** Stops the video and readies the player for another ad. */
    public void reset() {
        removeCallbacks(progressTask);
        if (playerWrapper != null) {
            playerWrapper.reset();
        }
        preparedFlag.set(false);
        started = false;
        state = 0;
    }

    public void stop() {
        removeCallbacks(progressTask);
        if (playerWrapper != null) {
            playerWrapper.stop();
        }
    }

    public void release() {
        removeCallbacks(progressTask);
        if (playerWrapper != null) {
            playerWrapper.release();
            playerWrapper = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (playerWrapper != null) {
            playerWrapper.setVolume(mute ? 0f : 1f);
        }
        if (listener != null) {
            listener.onVolumeChanged(adInfo, mute ? 0f : 1f);
        }
    }

    /** @return width by height of the video, 0 while its size is unknown */
    public float getAspectRatio() {
        return videoHeight > 0 ? (float) videoWidth / videoHeight : 0f;
    }

    void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /** Reports the position played; @return that position in milliseconds. */
    public int refresh() {
        if (playerWrapper == null || !preparedFlag.get()) {
            return 0;
        }
        int position = playerWrapper.getCurrentPosition();
        int duration = playerWrapper.getDuration();
        if (listener != null) {
            listener.onProgress(adInfo, duration, position);
        }
        if (rollView != null) {
            rollView.onProgress(duration, position);
        }
        return position;
    }

    public RollView getRollView() {
        return rollView;
    }

    public VideoPlayer getPlayerView() {
        return this;
    }

    public AtomicBoolean getPreparedFlag() {
        return preparedFlag;
    }

    public AtomicBoolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public MediaPlayerWrapper getPlayerWrapper() {
        return playerWrapper;
    }

    public String getCurrentSource() {
        return currentSource;
    }

    /** Switches to the ad's backup video when the failed source is not it already. */
    public boolean tryFallback(String source, EventType eventType) {
        String backup = adInfo == null ? null : adInfo.getPreferredContent();
        if (TextUtils.isEmpty(backup) || backup.equals(source)) {
            return false;
        }
        currentSource = backup;
        return true;
    }

    public void retryPlayback() {
        preparedFlag.set(false);
        setState(1);
        playerWrapper.setDataSource(requestId, currentSource);
    }

    /** @return more than 0 when the ad's video loops */
    public int getLoopFlag() {
        return adInfo == null ? 0 : adInfo.getLoopFlag();
    }

    public void onStateChanged(int state) {
        switch (state) {
            case 2:
                if (listener != null) {
                    listener.onPrepared(adInfo);
                }
                break;
            case 3:
                if (playerWrapper != null) {
                    playerWrapper.start();
                }
                break;
            case 4:
                if (listener != null) {
                    if (started) {
                        listener.onResume(adInfo);
                    } else {
                        listener.onStart(adInfo);
                    }
                }
                started = true;
                removeCallbacks(progressTask);
                post(progressTask);
                break;
            case 5:
                removeCallbacks(progressTask);
                if (listener != null) {
                    listener.onPause(adInfo);
                }
                break;
            case 9:
                if (playerWrapper != null) {
                    playerWrapper.seekTo(0);
                    playerWrapper.start();
                    setState(4);
                }
                break;
            case 11:
                removeCallbacks(progressTask);
                if (listener != null) {
                    listener.onComplete(adInfo);
                }
                break;
            case -1:
                removeCallbacks(progressTask);
                if (listener != null) {
                    listener.onError(adInfo, -1, 0);
                }
                break;
            default:
                break;
        }
        if (rollView != null) {
            rollView.onPlayerEvent(state);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (playerWrapper != null) {
            playerWrapper.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        if (playerWrapper != null) {
            playerWrapper.setSurface(null);
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }
}
