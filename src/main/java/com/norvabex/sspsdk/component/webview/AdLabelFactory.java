/*
 * Builds a new centred, single-line TextView holding the given text; size, colour and layout
 * params are left to the caller.
 */
package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Makes the small text label shown under an ad.
 */
public final class AdLabelFactory {
    private AdLabelFactory() {
    }

    public static TextView createLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine();
        return label;
    }
}
