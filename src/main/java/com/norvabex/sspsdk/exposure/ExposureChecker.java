package com.norvabex.sspsdk.exposure;

import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.SdkLog;

import unnamed.lsd;

public class ExposureChecker {
    // 通过反射读取 PowerManager 的布尔状态，反射失败时返回 defaultValue
    public static boolean readPowerManagerFlag(Context context,boolean defaultValue) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(lsd.huren(""));
            Class<?> clazz = null == pm? null:pm.getClass();
            Method method = clazz == null ? null : clazz.getMethod(lsd.huren(""));
            Object value = method == null ? null : method.invoke(pm);
            return null == value ? false : (boolean) value;
        } catch (NoSuchMethodException e) {
            SdkLog.logErrorDetailed(lsd.huren(""), "", e);
        } catch (IllegalAccessException e) {
            SdkLog.logErrorDetailed(lsd.huren(""), "", e);
        } catch (InvocationTargetException e) {
            SdkLog.logErrorDetailed(lsd.huren(""), "", e);
        }
        return defaultValue;
    }

    public static boolean isExposed(@NonNull ExposureConfig config) {
        try {
            return checkVisibility(config) == 0;
        } catch (Throwable e) {
        }
        return false;
    }

    // 返回 0 表示满足曝光条件，其它值表示不满足的原因
    private static int checkVisibility(ExposureConfig config) throws Throwable {
        final View view = config.view;
        boolean visibleAndAttached = view != null && view.isShown();
        if (!visibleAndAttached) {
            return 1;
        }
        if (!readPowerManagerFlag(view.getContext(), false)) {
            return 4;
        }
        // 判断 view 尺寸是否达到最小值
        boolean validSize = view.getWidth() >= config.minSize && view.getHeight() >= config.minSize;
        if (!validSize) {
            return 6;
        }
        // 根据自身view的情况，判断自身view是否可见
        // 判断自身的条件和父节点的条件
        if (view == null || view.getVisibility() != View.VISIBLE || view.getParent() == null) {
            return 3;
        }
        // 获取自身rect，进行计算
        final Rect rect = new Rect();
        // 判断自身是否显示
        if (view.getGlobalVisibleRect(rect)) {
            long areaShown = (long) rect.height() * rect.width();
            long viewArea = (long) view.getHeight() * view.getWidth();
            // 判断size是否大于0，是，根据当前view的大小和要展示出来的比例进行判断
            if (viewArea <= 0L || areaShown * 100 < config.minVisiblePercent * viewArea) {
                return 3;
            }
            config.timestamp = CommonUtils.nowMillis();
            config.viewId = CommonUtils.describeViewBounds(view);
            config.visibleWidth = view.getWidth();
            config.visibleHeight = view.getHeight();
            return 0;
        }
        return 3;
    }

}
