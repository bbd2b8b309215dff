package com.norvabex.sspsdk.ui.player.view;

import android.content.Context;
import android.view.SurfaceView;

/**
 * A SurfaceView that sizes itself to the video it shows. {@link #displayMode}: 0 keeps the size it is given,
 * 1 fits the video inside it, 2 fills it (the video may be cropped).
 */
public class VideoSurfaceView extends SurfaceView {
    protected int displayMode = 0;
    private int videoWidth;
    private int videoHeight;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public void adjustViewBounds(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        if (videoWidth > 0 && videoHeight > 0) {
            // The surface buffer takes the video's own resolution and is scaled to the view; a
            // zero or negative size leaves the buffer as it was.
            getHolder().setFixedSize(videoWidth, videoHeight);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no limit from the parent, the video's size is used; otherwise the parent's.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (displayMode != 0 && videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            float scaleX = width / (float) videoWidth;
            float scaleY = height / (float) videoHeight;
            // In a 1080x1920 view with 1280x720 video, mode 1 scales by 0.84375 to 1080x608, and
            // mode 2 by 2.667 to 3413x1920.
            float scale = displayMode == 1 ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
            width = Math.round(videoWidth * scale);
            height = Math.round(videoHeight * scale);
        }
        setMeasuredDimension(width, height);
    }
}
