/*
 * Collects per-display data when the device reports more than one display, and keeps it in a list
 * that callers read as a copy. collectDisplays gets the DisplayManager once, lists the displays,
 * and on a multi-display result refills the list with one map per display. displayState goes from
 * 0 to 1 the first time more than one display is seen, and this class never sets it back.
 */
package com.ishumei.smantifraud.device;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.lsd;

/**
 * 本类用于多显示器信息收集
 *
 */
public final class DisplayInfoCollector {
    /**
     * 显示器信息集合
     */
    private final List<Map<String, Object>> displayInfos = new ArrayList<Map<String, Object>>();

    /**
     * 显示器管理
     */
    private DisplayManager displayManager;

    /**
     * 显示状态
     */
    private int displayState;

    /**
     * 获取显示状态
     *
     * @return the displayState
     */
    public int getDisplayState() {
        return displayState;
    }

    /**
     * 主动获取显示器列表信息
     *
     * @param context 上下文
     * @param reset 未使用
     * @return 是否存在多个显示器
     */
    public boolean collectDisplays(Context context, boolean reset) {
        boolean result = false;
        try {
            if (null == displayManager) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // The manager is cached after the first lookup; below API 17 it stays null, so
                    // every call returns false.
                    displayManager = (DisplayManager) context.getSystemService(lsd.huren("IwcUMR0TAw=="));
                }
            }

            if (null != displayManager) {
                // The empty default keeps the length check false when getDisplays cannot be
                // called.
                Display[] displays = new Display[]{};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    displays = displayManager.getDisplays();
                }
                // With zero or one display the method returns false and leaves the previous list
                // untouched.
                if (null != displays && displays.length > 1) {
                    if (displayState == 0) {
                        displayState = 1;
                    }

                    displayInfos.clear();

                    for (Display display : displays) {
                        final Map<String, Object> displayInfo = new HashMap<String, Object>();
                        // If the reflective read fails, the map keeps any flags already put and is
                        // still added, possibly empty.
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                displayInfo.put(lsd.huren("IQIA"), display.getFlags());
                            }

                            final Field field = Display.class.getDeclaredField(lsd.huren("KiEQLxQAKhIbAThWVzQyWyI="));
                            field.setAccessible(true);
                            displayInfo.put(lsd.huren("KB4J"), field.get(display));
                        } catch (Throwable e) {
                        }
                        displayInfos.add(displayInfo);
                    }

                    result = true;
                }
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 获取显示器列表信息
     *
     * @return 显示器列表信息
     */
    public List<Map<String, Object>> getDisplayInfos() {
        // Returns a new list, so callers cannot change the stored one, though the maps inside are
        // shared.
        return new ArrayList<Map<String, Object>>(displayInfos);
    }
}
