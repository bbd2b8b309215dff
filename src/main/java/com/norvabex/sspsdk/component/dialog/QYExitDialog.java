/*
 * A dialog over a reward video that lets the viewer keep watching, leave, or click the ad title.
 * Each choice, and a cancel, goes through deliver to a single ClickCallback with the matching
 * ClickEvent. Only the title click carries an ExposureInfo, built with AD_CLICK, the title and the
 * clicked view; the other events pass null. None of the handlers dismiss the dialog, so the
 * callback decides whether to close it.
 */
package com.norvabex.sspsdk.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.exposure.ExposureInfo;

/**
 * Asks whether to leave a reward video before its reward: keep watching, leave, or open the ad.
 */
public class QYExitDialog extends Dialog {

    /** What was chosen: keep watching, the dialog cancelled, leave, or a click on the ad. */
    public enum ClickEvent {
        CONTINUE, CANCEL, EXIT, AD_CLICK
    }

    public interface ClickCallback {
        void onClick(QYExitDialog dialog, ClickEvent click, ExposureInfo exposureInfo);
    }

    private final ClickCallback callback;

    public QYExitDialog(Context context, String adTitle, ClickCallback callback) {
        super(context);
        this.callback = callback;
        // The layout must be set before the findViewById calls, which would otherwise return null
        // and make setText throw.
        setContentView(R.layout.qy_dialog_exit);
        TextView title = findViewById(R.id.qy_exit_ad_title);
        title.setText(adTitle);
        // The listener captures adTitle, so the ExposureInfo reports the title given at
        // construction, whatever the view shows later.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(ClickEvent.AD_CLICK, new ExposureInfo.Builder().setType(ActionType.AD_CLICK)
                        .setTitle(adTitle).setView(v).build());
            }
        });
        findViewById(R.id.qy_exit_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(ClickEvent.CONTINUE, null);
            }
        });
        findViewById(R.id.qy_exit_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(ClickEvent.EXIT, null);
            }
        });
        // A cancel, for example by the back key, is reported as CANCEL so the callback can tell it
        // apart from EXIT.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                deliver(ClickEvent.CANCEL, null);
            }
        });
    }

    private void deliver(ClickEvent event, ExposureInfo exposureInfo) {
        // A null callback is allowed; the choice is then dropped and the dialog stays open.
        if (callback != null) {
            callback.onClick(this, event, exposureInfo);
        }
    }
}
