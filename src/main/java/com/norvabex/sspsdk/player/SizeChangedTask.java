/*
 * A Runnable that passes a video's new width and height to the VideoPlayer behind a
 * PresenterHandle.
 */
package com.norvabex.sspsdk.player;

/**
 * Gives the player's view the video's new size.
 */
public class SizeChangedTask implements Runnable {
    private final PresenterHandle holder;
    private final int width;
    private final int height;

    public SizeChangedTask(PresenterHandle holder, int width, int height) {
        this.holder = holder;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // This only stores the size, which getAspectRatio then reads; the view itself is not
        // resized here.
        holder.presenter.setVideoSize(width, height);
    }
}
