/*
 * Static helpers that read the current resources' DisplayMetrics. The dp and px conversions round
 * to the nearest whole pixel or dp.
 */
package com.norvabex.sspsdk.util;

import android.content.Context;
import android.graphics.Outline;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Screen sizes and dp/px conversions.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int pxToDp(Context context, float px) {
        // At density 2.0, 15 px gives 7.5, which rounds to 8 dp.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        // At density 3.0, 10 dp gives 30 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        // Same result as dpToPx.
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** Height of the app's window: the screen less the status bar. */
    public static int getWindowHeight(Context context) {
        // Looks up the platform's status bar dimension. If it is not found, the height is the full
        // screen height.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBar = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        return getScreenHeight(context) - statusBar;
    }

    public static void setRoundCorner(View view, final int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The outline is read from the view's current size, so the corners follow later
                // layout changes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without clipping, the outline would shape only shadows, not the drawn content.
        view.setClipToOutline(true);
    }
}
