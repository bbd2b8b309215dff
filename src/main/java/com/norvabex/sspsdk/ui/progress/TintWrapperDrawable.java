package com.norvabex.sspsdk.ui.progress;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * Wraps a layer's drawable so that its tint can be set and changed.
 */
public class TintWrapperDrawable extends DrawableWrapper {

    public TintWrapperDrawable(Drawable drawable) {
        super(drawable);
    }

    public void applyColor(int color) {
        // One colour for every state, so pressed or disabled states look the same.
        setTintList(ColorStateList.valueOf(color));
    }

    public Drawable getInnerDrawable() {
        // The wrapped drawable, not this wrapper.
        return getDrawable();
    }
}
