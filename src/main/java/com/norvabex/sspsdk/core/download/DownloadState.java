/*
 * Immutable snapshot of an APK download as its button shows it: a status code from 0 to 5, the
 * progress and an error code, all fixed at construction.
 */
package com.norvabex.sspsdk.core.download;

/**
 * Where an APK download stands, as its button shows it.
 */
public class DownloadState {
    /**
     * Status codes that getStatus returns; the constructor does not check that a status is one of
     * these six.
     */
    public static final int IDLE = 0;
    public static final int DOWNLOADING = 1;
    public static final int PAUSED = 2;
    public static final int COMPLETE = 3;
    public static final int OPENED = 4;
    public static final int FAILED = 5;

    private final int status;
    private final float progress;
    private final int errorCode;

    public DownloadState(int status, float progress, int errorCode) {
        this.status = status;
        this.progress = progress;
        this.errorCode = errorCode;
    }

    public int getStatus() {
        return status;
    }

    /** In percent. */
    public float getProgress() {
        return progress;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
