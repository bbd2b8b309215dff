/*
 * A TextView that works as a download button. While idle it shows the caption, and while
 * downloading it shows a percentage. A single GradientDrawable background supplies the colour and
 * the corner radius. Clicks go to the Listener, which is also how a DownloadButtonPresenter is
 * attached. While status is DOWNLOADING a click cancels the download; in any other status it asks
 * the listener to refresh. The listener is expected to push state back through setStatus and
 * setProgress.
 */
package com.norvabex.sspsdk.component.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norvabex.sspsdk.clickaction.DownloadButtonPresenter;
import com.norvabex.sspsdk.core.download.DownloadState;

/**
 * An APK download button: shows the button text, then the progress, and hands clicks to its presenter.
 */
public class DownloadButtonView extends TextView implements View.OnClickListener {

    /** Told when the button is clicked, to start or stop the download. */
    public interface Listener {
        void refreshStatus(DownloadButtonView buttonView);

        void cancelDownload(DownloadButtonView buttonView);
    }

    private Listener listener;
    private int status;
    private String buttonText;
    private int errorCode;
    /**
     * This one drawable is installed in the constructor, so the colour and radius setters change
     * the background in place.
     */
    private final GradientDrawable background = new GradientDrawable();

    public DownloadButtonView(Context context) {
        this(context, null);
    }

    public DownloadButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener; calling setOnClickListener elsewhere would replace
        // the routing to Listener.
        setOnClickListener(this);
        setBackground(background);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * This compiles only because DownloadButtonPresenter is a Listener; it replaces any listener
     * set earlier.
     */
    public void setPresenter(DownloadButtonPresenter presenter) {
        setListener(presenter);
    }

    public void setButtonText(String buttonText) {
        // The caption is kept so that setStatus can restore it after progress text has replaced
        // it.
        this.buttonText = buttonText;
        setText(buttonText);
    }

    public void setProgressTextColor(int color) {
        setTextColor(color);
    }

    public void setProgressColor(int color) {
        background.setColor(color);
    }

    public void setRadius(int radius) {
        background.setCornerRadius(radius);
    }

    public int getStatus() {
        return status;
    }

    /** 0 idle, 1 downloading; other states keep the text that was set. */
    public void setStatus(int status) {
        this.status = status;
        // With a null caption, the last text, for example "42%", stays on screen even when idle.
        if (status == DownloadState.IDLE && buttonText != null) {
            setText(buttonText);
        }
    }

    public void setProgress(int progress) {
        // A progress of 42 shows "42%"; the value is not clamped, so out-of-range values appear as
        // given.
        setText(progress + "%");
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // The action depends on the stored status, so status must be kept current; otherwise a
        // click during a download goes to refreshStatus instead of cancelDownload.
        if (status == DownloadState.DOWNLOADING) {
            listener.cancelDownload(this);
        } else {
            listener.refreshStatus(this);
        }
    }
}
