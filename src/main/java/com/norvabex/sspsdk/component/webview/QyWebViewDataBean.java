/*
 * A Serializable holder for the landing page's settings, so the whole object can travel as an
 * Intent extra. Any field type added later must also be Serializable, or writing the extra will
 * fail. Fields are mutable and set one at a time; until set they keep the Java defaults of null,
 * false and 0.
 */
package com.norvabex.sspsdk.component.webview;

import java.io.Serializable;

/**
 * What the landing page shows: its URL, title bar and the ad it belongs to.
 */
public class QyWebViewDataBean implements Serializable {
    /**
     * WebViewUtils.openInWebView fills only this field, so a page opened that way sees every other
     * field at its default.
     */
    private String loadUrl;
    private boolean fullscreen;
    private boolean downloadEnabled;
    private String adTitle;
    private boolean titleBarVisible;
    private String webUrl;
    private String packageName;
    private String dspName;
    private String rawJson;
    private String extraJson;
    private int adMode;

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    public void setDownloadEnabled(boolean downloadEnabled) {
        this.downloadEnabled = downloadEnabled;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public boolean isTitleBarVisible() {
        return titleBarVisible;
    }

    public void setTitleBarVisible(boolean titleBarVisible) {
        this.titleBarVisible = titleBarVisible;
    }

    public void setDspName(String dspName) {
        this.dspName = dspName;
    }

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAdMode(int adMode) {
        this.adMode = adMode;
    }
}
