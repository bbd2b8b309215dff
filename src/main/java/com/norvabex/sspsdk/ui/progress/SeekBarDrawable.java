package com.norvabex.sspsdk.ui.progress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

import java.lang.reflect.Field;

import unnamed.StringDecoder;
import com.norvabex.sspsdk.util.SdkLog;

public class SeekBarDrawable extends LayerDrawable {

    /**
     * 构造规定 id
     * see:
     * <p/>
     * {@link android.R.id#background}
     * {@link android.R.id#secondaryProgress}
     * {@link android.R.id#progress}
     */
    public SeekBarDrawable(Context context,
                    @DrawableRes int sourceDrawable,
                    @DrawableRes int backgroundDrawable,
                    boolean simple) {
        super(new Drawable[] {
                createTintedDrawable(backgroundDrawable, android.R.attr.colorControlHighlight, context, simple),
                createTintedClip(sourceDrawable, 0, context),
                createClippedLayer(sourceDrawable, android.R.attr.colorControlActivated, context, simple)
        });

        setId(0, android.R.id.background);
        setId(1, android.R.id.secondaryProgress);
        setId(2, android.R.id.progress);
    }

    @SuppressLint("RtlHardcoded")
    private static Drawable createTintedClip(@DrawableRes int sourceDrawable, int tintColor, Context context) {
        Drawable drawable = AppCompatResources.getDrawable(context, sourceDrawable);
        TintWrapperDrawable wrapper = new TintWrapperDrawable(drawable);
        wrapper.mutate();
        if (tintColor != -1) {
            wrapper.setTintList(ColorStateList.valueOf(tintColor));
        }

        return new ClipDrawable(wrapper, Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }

    public void setProgressColor(int color) {
        getLayerWrapper(android.R.id.background).applyColor(color);
        getLayerWrapper(android.R.id.secondaryProgress).applyColor(color);
        getLayerWrapper(android.R.id.progress).applyColor(color);
    }

    private static Drawable createTintedDrawable(
            @DrawableRes int drawableRes,
            int tintColorAttrRes,
            Context context,
            boolean simple) {
        Integer tintColor = null;

        if (!simple) {

            int[] attrs = new int[] { tintColorAttrRes };
            TypedArray tintColorTypedArray = context.obtainStyledAttributes(attrs);
            try {
                if (Build.VERSION.SDK_INT >  Build.VERSION_CODES.KITKAT) {
                    tintColor = tintColorTypedArray.getColor(0, Color.TRANSPARENT);
                }
            } catch (Exception ignore) {
            } finally {
                tintColorTypedArray.recycle();
            }
        }

        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        TintWrapperDrawable wrapper = new TintWrapperDrawable(drawable);
        wrapper.mutate();
        if (tintColor != null) {
            wrapper.setTintList(ColorStateList.valueOf(tintColor));
        }
        return wrapper;
    }

    @SuppressLint("RtlHardcoded")
    private static Drawable createClippedLayer(
            @DrawableRes int drawableRes,
            int tintColorAttrRes,
            Context context,
            boolean simple) {
        return new ClipDrawable(createTintedDrawable(drawableRes, tintColorAttrRes, context, simple),
                Gravity.LEFT,
                ClipDrawable.HORIZONTAL
        );
    }

    public float getAspectRatio() {
        Drawable drawable = getLayerWrapper(android.R.id.progress).getInnerDrawable();
        return (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
    }

    @SuppressLint("NewApi")
    private TintWrapperDrawable getLayerWrapper(int id) {
        Drawable drawable = findDrawableByLayerId(id);
        if (id == android.R.id.background) {
            return (TintWrapperDrawable) drawable;
        } else if (id == android.R.id.progress || id == android.R.id.secondaryProgress) {
            ClipDrawable clipDrawable = (ClipDrawable) drawable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return (TintWrapperDrawable) clipDrawable.getDrawable();
            } else {
                // Before M the wrapped drawable is only reachable through the clip state via reflection
                String fieldName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                        ? StringDecoder.huren("")
                        : StringDecoder.huren("");
                try {
                    Field stateField = clipDrawable.getClass().getDeclaredField(fieldName);
                    stateField.setAccessible(true);
                    Object clipState = stateField.get(clipDrawable);

                    String drawableFieldName = StringDecoder.huren("");
                    Field field = clipState.getClass().getDeclaredField(drawableFieldName);
                    field.setAccessible(true);

                    return (TintWrapperDrawable) field.get(clipState);
                } catch (Exception e) {
                    SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
                }
            }
        }
        throw new RuntimeException();
    }
}
