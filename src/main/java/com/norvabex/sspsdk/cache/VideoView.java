package com.norvabex.sspsdk.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import androidx.annotation.RestrictTo;

import java.io.File;

import unnamed.StringDecoder;
import com.norvabex.sspsdk.component.webview.WebViewUtils;

@SuppressLint("ViewConstructor")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VideoView extends com.norvabex.sspsdk.ui.player.view.VideoSurfaceView {
    private Uri uri;
    private SurfaceHolder holder;

    private final VideoPlayer player = new VideoPlayer();
    private final VideoPlayer.RenderCallback renderCallback = new VideoPlayer.RenderCallback() {
        @Override
        public void onVideoSizeChanged(int videoWidth, int videoHeight) {
            adjustViewBounds(videoWidth, videoHeight);
        }
    };
    private final SurfaceCallback surfaceCallback = new SurfaceCallback();

    public VideoView(Context context, int type) {
        super(context);
        init(context, type);
        // merged in a overlay surface
        setZOrderMediaOverlay(true);
    }

    public void start() {
        player.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        player.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        player.release(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            player.start();
        } else {
            player.pause();
        }
    }

    private void init(Context context, int type) {
        displayMode = 2;
        getHolder().addCallback(surfaceCallback);
        player.attachContext(context);
        player.setRenderCallback(renderCallback);
        String msg = StringDecoder.huren("") + type;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    public void setVideoPath(String path) {
        if (WebViewUtils.isEmpty(path)) {
            return;
        }
        String videoPath = path;
        if (videoPath.startsWith(StringDecoder.huren(""))) {
            File cacheFile = new File(videoPath);
            if (cacheFile.exists() && cacheFile.isFile()) {
                videoPath = Uri.fromFile(cacheFile).toString();
            }
        } else if (videoPath.startsWith(StringDecoder.huren(""))) {
            Uri uri = Uri.parse(videoPath);

            Uri.Builder builder = new Uri.Builder();
            builder.scheme(StringDecoder.huren("")).authority(uri.getAuthority()).path(uri.getPath());
            videoPath = builder.build().toString();
        }

        this.uri = Uri.parse(videoPath);

        if (this.uri != null) {
            player.openVideo(this.uri, holder, null);
        }
    }

    public void mute() {
        player.mute();
    }

    public void release(boolean isClearTargetState) {
        player.release(isClearTargetState);
    }

    public final class SurfaceCallback implements SurfaceHolder.Callback {

        private SurfaceCallback() {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            String msg = StringDecoder.huren("")
                    + player.getCurrentState();

            if (player.getTargetState() == 3) {
                start();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            VideoView.this.holder = holder;
            player.attachSurface(holder, null);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            player.clearDisplay();
        }
    }
}
