package com.norvabex.sspsdk.exposure;

import android.view.View;

import androidx.annotation.RestrictTo;

import unnamed.lsd;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ExposureConfig {
    public int visibleWidth = -1;
    public int visibleHeight = -1;
    public int minVisiblePercent;
    public int minSize;
    public View view;
    public long timestamp = -1L;
    // 可见时记录的 view 描述
    public String viewId;
    // 默认时长
    public long durationMillis = 1000L;

    public String getViewId() {
        return viewId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getVisibleSize() {
        return visibleWidth + lsd.huren("GA==") + visibleHeight;
    }

    public static final class Builder {
        public int minVisiblePercent = 50;
        public int minSize = 100;
        public int maxSize = 100;
        public View view;
        public long durationMillis = 1000L;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public ExposureConfig build() {
            ExposureConfig config = new ExposureConfig();
            config.view = view;
            config.minSize = minSize;
            config.minVisiblePercent = minVisiblePercent;
            config.durationMillis = durationMillis;
            return config;
        }
    }
}
