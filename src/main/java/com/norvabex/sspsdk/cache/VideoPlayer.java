package com.norvabex.sspsdk.cache;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

import unnamed.StringDecoder;
import com.norvabex.sspsdk.util.SdkLog;

public class VideoPlayer {
    private Context context;
    private MediaPlayer mediaPlayer;

    private int currentState = 0;
    private int targetState = 0;
    private int bufferPercent;

    private boolean prepared;
    private boolean canSeek;
    private boolean canPause;

    private int seekPosition = -1;
    private int videoWidth;
    private int videoHeight;

    private Uri uri;

    private RenderCallback renderCallback;

    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnPreparedListener preparedListener;

    private final MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercent = percent;
        }
    };

    private final MediaPlayer.OnCompletionListener innerCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            currentState = 5;
            targetState = 5;

            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        }
    };

    private final MediaPlayer.OnPreparedListener innerPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            currentState = 2;

            prepared = true;
            canPause = canSeek = true;

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            if (renderCallback != null) {
                renderCallback.onVideoSizeChanged(videoWidth, videoHeight);
            }

            if (targetState == 6 && seekPosition >= 0) {
                seekTo(seekPosition);
                targetState = 3;
                String msg = StringDecoder.huren("") + seekPosition;
            } else if (targetState == 3) {
                start();
            }

            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
        }
    };

    private final MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (getTargetState() == 3) {
                start();
            }
        }
    };

    private final MediaPlayer.OnErrorListener innerErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            currentState = -1;
            targetState = -1;

            if (errorListener != null) {
                errorListener.onError(mp, what, extra);
            }

            return true;
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            if (renderCallback != null) {
                renderCallback.onVideoSizeChanged(videoWidth, videoHeight);
            }
        }
    };

    public void start() {
        String msg = StringDecoder.huren("") + currentState;
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        targetState = 3;
    }

    public void pause() {
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                currentState = 4;
            }
        }
        targetState = 4;
    }

    public void release(boolean isClearTargetState) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;

                // We need to set the current state to IDLE,
                // but keep the target state, so that when we open again we head to the latter.
                currentState = 0;
                if (isClearTargetState) {
                    targetState = 0;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void mute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0f, 0f);
        }
    }

    public void setRenderCallback(RenderCallback listener) {
        this.renderCallback = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void attachSurface(SurfaceHolder holder, Surface surface) {
        if (mediaPlayer == null) {
            openVideo(uri, holder, null);
        } else if (holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
            mediaPlayer.setDisplay(holder);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void openVideo(Uri uri, SurfaceHolder holder, Surface surface) {
        long beginTime = System.currentTimeMillis();
        this.uri = uri;

        if (holder == null && surface == null) {
            String holderMsg = StringDecoder.huren("") + holder;
            String surfaceMsg = StringDecoder.huren("") + surface;
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        if (currentState == 1) {
            return;
        }

        try {
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            /*
             * Listen for when playback is about to start or has actually started,
             * in order to correctly adjust state.
             */
            mediaPlayer.setOnCompletionListener(innerCompletionListener);
            mediaPlayer.setOnErrorListener(innerErrorListener);
            mediaPlayer.setOnPreparedListener(innerPreparedListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);

            if (this.uri.toString().startsWith(StringDecoder.huren(""))) {
                mediaPlayer.setDataSource(this.uri.toString());
            } else {
                mediaPlayer.setDataSource(context, this.uri);
            }

            if (holder != null) {
                mediaPlayer.setDisplay(holder);
            }

            if (surface != null) {
                mediaPlayer.setSurface(surface);
                surface.release();
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();

            currentState = 1;
        } catch (IOException ex) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""),
                    StringDecoder.huren(""),
                    null);
            innerErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_IO, MediaPlayer.MEDIA_ERROR_IO);
            currentState = -1;
        } catch (IllegalStateException e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""),
                    StringDecoder.huren(""),
                    null);
            innerErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNKNOWN);
            currentState = -1;
        } catch (IllegalArgumentException e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""),
                    StringDecoder.huren(""),
                    null);
            String errorMessage = e.getMessage();
            if (StringDecoder.huren("").equals(errorMessage)) {
                if (mediaPlayer == null) {
                    currentState = -1;
                } else {
                    try {
                        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
                        mediaPlayer.setOnCompletionListener(innerCompletionListener);
                        mediaPlayer.setOnErrorListener(innerErrorListener);
                        mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
                        mediaPlayer.setOnPreparedListener(innerPreparedListener);
                        mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(context, uri);
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.prepareAsync();

                        currentState = 1;
                    } catch (IOException ex) {
                        SdkLog.logErrorDetailed(StringDecoder.huren(""),
                                StringDecoder.huren(""),
                                null);
                        currentState = -1;
                    } catch (IllegalStateException retryError) {
                        SdkLog.logErrorDetailed(StringDecoder.huren(""),
                                StringDecoder.huren(""),
                                null);
                        currentState = -1;
                    } catch (IllegalArgumentException retryError) {
                        SdkLog.logErrorDetailed(StringDecoder.huren(""),
                                StringDecoder.huren(""),
                                null);
                        currentState = -1;
                    }
                }
            } else {
                currentState = -1;
            }
        } catch (NullPointerException e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""),
                    StringDecoder.huren(""),
                    null);
            innerErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNKNOWN);
            currentState = -1;
        }

        long elapsed = System.currentTimeMillis() - beginTime;
        String msg = StringDecoder.huren("") + elapsed;
    }

    public void seekTo(int position) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(position);
            currentState = 6;
        } else {
            seekPosition = position;
            targetState = 6;
        }
    }

    public void attachContext(Context context) {
        this.context = context;
        currentState = 0;
        targetState = 0;
    }

    public void clearDisplay() {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
            mediaPlayer.setSurface(null);
        }
    }

    private boolean isInPlaybackState() {
        return (mediaPlayer != null
                && currentState != -1
                && currentState != 0
                && currentState != 1);
    }

    public int getCurrentState() {
        return currentState;
    }

    public int getTargetState() {
        return targetState;
    }

    public interface RenderCallback {
        void onVideoSizeChanged(int videoWidth, int videoHeight);
    }
}
