/*
 * Gives each click action a numeric code, a wire name and a suffix, plus predicates that classify
 * actions. Codes repeat: DOWNLOAD, APK and DOWNLOAD_APP share 2, OPEN_APP and APP_PACKAGE share 4,
 * and NONE and UNKNOWN share 0. A code alone therefore does not identify a constant, while each
 * value string is distinct.
 */
package com.norvabex.sspsdk.constant;

/**
 * What a click on an ad does.
 */
public enum ActionType {
    NONE(0, "none", ""),
    UNKNOWN(0, "unknown", ""),
    OPEN_URL(1, "open_url", ""),
    DOWNLOAD(2, "download", ".apk"),
    INSTALL(3, "install", ".apk"),
    OPEN_APP(4, "open_app", ""),
    APK(2, "apk", ".apk"),
    /**
     * This suffix is a scheme separator, not a file extension.
     */
    APP_PACKAGE(4, "app_package", "://"),
    DOWNLOAD_APP(2, "download_app", ".apk"),
    SKIP(5, "skip", ""),
    CLICK(6, "click", ""),
    AD_CLICK(7, "ad_click", "");

    private final int code;
    private final String value;
    private final String extension;

    ActionType(int code, String value, String extension) {
        this.code = code;
        this.value = value;
        this.extension = extension;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getExtension() {
        return extension;
    }

    public boolean isLandingPage() {
        return this == OPEN_URL;
    }

    public boolean isExternalLink() {
        return this == CLICK || this == AD_CLICK;
    }

    /**
     * True for three constants; CLICK is not included here, although isExternalLink counts it.
     */
    public boolean countsAsView() {
        return this == OPEN_URL || this == OPEN_APP || this == AD_CLICK;
    }
}
