package com.norvabex.sspsdk.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.event.AdEventDispatcher;
import com.norvabex.sspsdk.appcache.DeviceInfo;
import com.norvabex.sspsdk.executor.ThreadManager;
import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.SdkLog;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringDecoder;

/**
 * Media player component for handling video.
 */
public class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener,
                                    MediaPlayer.OnCompletionListener,
                                    MediaPlayer.OnBufferingUpdateListener,
                                    MediaPlayer.OnErrorListener,
                                    MediaPlayer.OnInfoListener,
                                    MediaPlayer.OnVideoSizeChangedListener {

    MediaPlayer mediaPlayer = null;
    private PlayerHolder listener = null;

    int requestId = 0;
    private final Handler workHandler;
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private final Handler timeoutHandler = new Handler(ThreadManager.getDefaultLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            String message = requestId + StringDecoder.huren("") + msg.what;
            if (msg.what == 110) {
                cancelled.set(true);
                onError(mediaPlayer, -110, 0);
            }
        }
    };
    private static int timeoutMs = 20000;

    public MediaPlayerWrapper(PlayerHolder listener) {
        this.listener = listener;
        workHandler = new Handler(ThreadManager.getPlayerLooper());
        initPlayer();
    }

    public void prepare() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.prepareAsync();
                    }
                } catch (Exception e) {
                    String message = requestId + StringDecoder.huren("");
                    SdkLog.logErrorDetailed(StringDecoder.huren(""), message, e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    public void start() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                } catch (Exception e) {
                    String message = requestId + StringDecoder.huren("");
                    SdkLog.logErrorDetailed(StringDecoder.huren(""), message, e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    public void stop() {
        cancelTimeout();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaPlayer.stop();
                } catch (Exception e) {
                    String message = requestId + StringDecoder.huren("");
                    SdkLog.logErrorDetailed(StringDecoder.huren(""), message, e);
                }
            }
        });
    }

    public void pause() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {
                    String message = requestId + StringDecoder.huren("");
                    SdkLog.logErrorDetailed(StringDecoder.huren(""), message, e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    public void reset() {
        cancelTimeout();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                } catch (Exception e) {
                    String message = requestId + StringDecoder.huren("");
                    SdkLog.logErrorDetailed(StringDecoder.huren(""), message, e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    public void seekTo(final long position) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        if (Build.VERSION.SDK_INT < 26) {
                            mediaPlayer.seekTo((int) position);
                        } else {
                            mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
                        }
                    }
                } catch (Exception e) {
                    String message = requestId + StringDecoder.huren("");
                    SdkLog.logErrorDetailed(StringDecoder.huren(""), message, e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    public void setDataSource(int requestId, @NonNull String url) {
        this.requestId = requestId;
        String detailInfo = requestId + StringDecoder.huren("") + url;
        SdkLog.logErrorDetailed(StringDecoder.huren(""), detailInfo, null);

        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer == null) {
                        onError(mediaPlayer, -1, 0);
                        return;
                    }

                    HashMap<String, String> headers = new HashMap<>();
                    headers.put(
                        StringDecoder.huren(""),
                        DeviceInfo.getInstance().getUserAgent()
                            + StringDecoder.huren("")
                            + DeviceInfo.getInstance().getVersionName());
                    mediaPlayer.setDataSource(AppContext.getAppContext(), Uri.parse(url), headers);
                    mediaPlayer.prepareAsync();

                    cancelled.set(false);
                    timeoutHandler.removeMessages(110);
                    timeoutHandler.sendEmptyMessageDelayed(110, timeoutMs);
                } catch (Exception e) {
                    String detail = requestId + StringDecoder.huren("");
                    SdkLog.logErrorDetailed(StringDecoder.huren(""), detail, e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    public void setSurface(final Surface surface) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.setSurface(surface);
                    }
                } catch (Exception e) {
                    String message = requestId + StringDecoder.huren("");
                    SdkLog.logErrorDetailed(StringDecoder.huren(""), message, e);
                }
            }
        });
    }

    public void setVolume(float volume) {
        workHandler.post(new VolumeSetter(this, volume));
    }

    public void setTimeoutMs(int time) {
        if (time > 0) {
            timeoutMs = time;
        }
    }

    public int getCurrentPosition() {
        int position = 0;
        try {
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                position = player.getCurrentPosition();
            }
        } catch (Exception e) {
            String message = requestId + StringDecoder.huren("");
            SdkLog.logErrorDetailed(StringDecoder.huren(""), message, e);
        }
        return position;
    }

    public int getDuration() {
        int duration = 0;
        try {
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                duration = player.getDuration();
            }
        } catch (Exception e) {
            String message = requestId + StringDecoder.huren("");
            SdkLog.logErrorDetailed(StringDecoder.huren(""), message, e);
        }
        return duration;
    }

    public static int getTimeoutMs() {
        return timeoutMs;
    }

    public void release() {
        cancelTimeout();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaPlayer.setSurface(null);
                    mediaPlayer.release();
                } catch (Exception e) {
                    String message = requestId + StringDecoder.huren("");
                    SdkLog.logErrorDetailed(StringDecoder.huren(""), message, e);
                }
                mediaPlayer = null;
            }
        });
    }

    private void cancelTimeout() {
        if (timeoutHandler.hasMessages(110)) {
            timeoutHandler.removeMessages(110);
        }
    }

    /**
     * Creates the {@link MediaPlayer} on the work handler and registers its listeners.
     */
    private void initPlayer() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setOnPreparedListener(MediaPlayerWrapper.this);
                mediaPlayer.setOnCompletionListener(MediaPlayerWrapper.this);
                mediaPlayer.setOnBufferingUpdateListener(MediaPlayerWrapper.this);
                mediaPlayer.setOnErrorListener(MediaPlayerWrapper.this);
                mediaPlayer.setOnInfoListener(MediaPlayerWrapper.this);
                mediaPlayer.setOnVideoSizeChangedListener(MediaPlayerWrapper.this);
            }
        });
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
        if (listener == null) {
            return;
        }
        ThreadManager.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PresenterHandle holder = (PresenterHandle) listener;
                if (holder.presenter.getRollView() != null) {
                    holder.presenter.getRollView().onVideoSizeChanged(width, height);
                }

                ThreadManager.getCoreExecutor().execute(new SizeChangedTask(holder, width, height));

                holder.presenter.getPlayerView().refresh();
                String message = StringDecoder.huren("")
                        + width
                        + StringDecoder.huren("") + height;
            }
        });
    }

    /**
     * Called when the media is ready to play.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        String message = requestId + StringDecoder.huren("");

        if (listener == null || cancelled.get()) {
            return;
        }

        // Cancel the preparation timeout.
        timeoutHandler.removeMessages(110);

        ThreadManager.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PresenterHandle holder = (PresenterHandle) listener;
                holder.presenter.getPreparedFlag().set(true);
                holder.presenter.getPlayerView().refresh();

                int state = holder.presenter.getState();
                if (state != 5) {
                    holder.presenter.setState(2);
                    holder.presenter.onStateChanged(holder.presenter.getState());

                    if (holder.presenter.getPlayWhenReady().get()) {
                        holder.presenter.setState(3);
                        holder.presenter.onStateChanged(holder.presenter.getState());
                    }
                }
            }
        });
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        if (listener != null) {
            ThreadManager.getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    PresenterHandle holder = (PresenterHandle) listener;
                    holder.presenter.getPlayerView().refresh();
                    int state = holder.presenter.getState();

                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        holder.presenter.setState(4);
                        holder.presenter.onStateChanged(holder.presenter.getState());

                        holder.presenter.getPlayerView().refresh();
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        if (state == 5 || state == 7) {
                            holder.presenter.setState(7);
                            holder.presenter.getPlayerView().refresh();
                        } else {
                            holder.presenter.setState(6);
                            holder.presenter.getPlayerView().refresh();
                        }
                        holder.presenter.onStateChanged(holder.presenter.getState());
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        if (state == 6) {
                            holder.presenter.setState(4);
                            holder.presenter.onStateChanged(holder.presenter.getState());

                            holder.presenter.getPlayerView().refresh();
                        }
                        if (state == 7) {
                            holder.presenter.setState(5);
                            holder.presenter.onStateChanged(holder.presenter.getState());

                            holder.presenter.getPlayerView().refresh();
                        }
                    } else if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
                        holder.presenter.getPlayerView().refresh();
                    } else {
                        holder.presenter.getPlayerView().refresh();
                        String message = StringDecoder.huren("") + what;
                    }
                }
            });
        }

        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            timeoutHandler.sendEmptyMessageDelayed(110, timeoutMs);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            timeoutHandler.removeMessages(110);
        }
        return false;
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        if (listener != null) {
            ThreadManager.getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    PresenterHandle holder = (PresenterHandle) listener;
                    String message = holder.presenter.getPlayerView().refresh()
                        + StringDecoder.huren("")
                        + what + StringDecoder.huren("") + extra;
                    SdkLog.logErrorDetailed(StringDecoder.huren(""), message, null);

                    if (what == -38 || extra == -38) {
                        // Errors with code -38 are ignored.
                        return;
                    }

                    EventType eventType = EventType.ERROR;
                    if (what == -100) {
                        eventType = EventType.NETWORK_ERROR;
                    }

                    if (holder.presenter.getPlayerWrapper() != null) {
                        holder.presenter.getPlayerWrapper().reset();
                    }

                    // Try a fallback source before reporting the error.
                    if (holder.presenter.getPlayerWrapper() != null
                            && holder.presenter.tryFallback(holder.presenter.getCurrentSource(), eventType)) {
                        holder.presenter.retryPlayback();
                        return;
                    }

                    holder.presenter.setState(-1);
                    HashMap<String, String> data = new HashMap<>();
                    data.put(StringDecoder.huren(""), String.valueOf(what));
                    data.put(StringDecoder.huren(""), String.valueOf(extra));
                    AdEventDispatcher.getInstance().reportEvent(holder.presenter.getAdInfo(),
                            eventType, data);
                    holder.presenter.onStateChanged(holder.presenter.getState());
                }
            });
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            ThreadManager.getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    PresenterHandle holder = (PresenterHandle) listener;
                    holder.presenter.setState(8);
                    holder.presenter.onStateChanged(holder.presenter.getState());
                    holder.presenter.getPlayerView().refresh();

                    if (holder.presenter.getLoopFlag() > 0) {
                        holder.presenter.setState(9);
                    } else {
                        holder.presenter.setState(11);
                    }
                    holder.presenter.onStateChanged(holder.presenter.getState());
                }
            });
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null) {
            ThreadManager.getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    PresenterHandle holder = (PresenterHandle) listener;
                    holder.presenter.getPlayerView().refresh();
                }
            });
        }
    }
}
