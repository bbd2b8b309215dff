package com.norvabex.sspsdk.clickaction;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.download.DownloadRecord;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.core.download.DownloadManager;
import com.norvabex.sspsdk.core.download.DownloadState;

import java.lang.ref.WeakReference;

import unnamed.lsd;

/**
 * A presenter is useful for making the difference b/w code needed to drive View and code
 * driving logic.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DownloadButtonPresenter implements DownloadButtonView.Listener {
    private DownloadButtonView buttonView;
    private DownloadManager downloadManager = null;

    private int defaultTextColor = 0;
    private int defaultBackgroundColor = 0;

    private DownloadRecord pendingRequest = null;
    private DownloadManager.DownloadListener resultListener;
    private String buttonText;
    private String downloadUrl;

    private String buttonStyle;


    public static class WeakResultListener implements DownloadManager.DownloadListener {
        public WeakReference<DownloadButtonPresenter> ownerRef;


        public WeakResultListener(DownloadButtonPresenter owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onDownloadState(final DownloadState state) {
            final DownloadButtonPresenter owner = ownerRef.get();
            if (owner != null && state != null) {
                postToView(owner, new Runnable() {
                    @Override
                    public void run() {
                        applyResult(owner, state);
                    }
                });
            }
        }
    }

    public static void applyResult(DownloadButtonPresenter owner, DownloadState state) {
        owner.updateButton(state);
    }

    public static void postToView(DownloadButtonPresenter owner, Runnable runnable) {
        TextView view = owner.buttonView;
        if (view != null) {
            view.post(runnable);
        }
    }


    /**
     * Sets the view of this presenter with the listener to be notified of actions.
     *
     * @param buttonView     Related view.
     */
    public DownloadButtonPresenter(DownloadButtonView buttonView, String buttonStyle) {
        this.buttonStyle = buttonStyle;
        this.buttonView = buttonView;
        if (buttonView == null) {
            throw new NullPointerException(lsd.huren(""));
        }
        buttonView.setListener(this);
        downloadManager = DownloadManager.getInstance();
        this.resultListener = new WeakResultListener(this);
    }

    public DownloadButtonPresenter(DownloadButtonView buttonView) {
        this(buttonView, null);
    }

    /**
     * Invoke this method to discard any 'pending' button actions.
     *
     * @param buttonView Related view.
     */
    public void cancelDownload(DownloadButtonView buttonView) {
        if (pendingRequest == null) {
            return;
        }

        if (downloadManager == null) {
            downloadManager = DownloadManager.getInstance();
        }
        if (downloadManager != null) {
            downloadManager.cancel(pendingRequest, resultListener);
        }
        pendingRequest = null;
    }


    public void setDownloadInfo(String downloadUrl, String buttonText) {
        if (TextUtils.isEmpty(downloadUrl)) {
            buttonView.setVisibility(View.GONE);
            return;
        }
        this.downloadUrl = downloadUrl;
        this.buttonText = buttonText;
        buttonView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(this.buttonText)) {
            buttonView.setText(this.buttonText);
        }
        buttonView.setStatus(DownloadState.IDLE);
        if (lsd.huren("").equals(this.buttonStyle)
                || lsd.huren("").equals(this.buttonStyle)) {
            refreshStatus(buttonView);
        }
    }

    public void refreshStatus(DownloadButtonView buttonView) {
        if (pendingRequest != null) {
            cancelDownload(buttonView);
        }

        if (downloadUrl == null) {
            return;
        }
        if (downloadManager == null) {
            downloadManager = DownloadManager.getInstance();
        }
        if (downloadManager != null) {
            pendingRequest = new DownloadRecord
                    .DownloadRecordBuilder()
                    .setSalt(buttonText)
                    .setUrl(downloadUrl)
                    .build();
            DownloadState state = downloadManager.enqueue(pendingRequest, resultListener);
            if (state != null) {
                updateButton(state);
            }
        }
    }

    /**
     * This method also invokes the setStatus method as a side-effect.
     *
     * @param downloadState is the possible state of an download task.
     */
    private void updateButton(@NonNull DownloadState downloadState) {
        final int state = downloadState.getStatus();
        buttonView.setStatus(state);
        if (state == DownloadState.DOWNLOADING) {
            buttonView.setProgress((int) downloadState.getProgress());
            if (lsd.huren("").equals(buttonStyle)) {
                if (defaultTextColor == 0) {
                    defaultTextColor = buttonView.getCurrentTextColor();
                    if (buttonView.getBackground() instanceof ColorDrawable) {
                        defaultBackgroundColor = ((ColorDrawable) buttonView.getBackground()).getColor();
                    }
                }
                buttonView.setTextColor(0xff666666);
                buttonView.setBackgroundColor(0xfff5f5f5);
            } else if (defaultTextColor != 0) {
                buttonView.setTextColor(defaultTextColor);
            }
        } else if (state == DownloadState.IDLE) {
            if (defaultTextColor != 0) {
                buttonView.setTextColor(defaultTextColor);
            }
            if (defaultBackgroundColor != 0) {
                buttonView.setBackgroundColor(defaultBackgroundColor);
            }
        } else if (state == DownloadState.FAILED) {
            buttonView.setErrorCode(downloadState.getErrorCode());
        }
    }
}
