package com.norvabex.sspsdk.constant;

/**
 * Creative style of an ad.
 */
public enum AdStyle {
    /**
     * Reordering changes each style's ordinal() and its place in values().
     */
    DEFAULT, BLANK, IMAGE, VIDEO, CUSTOM, REWARD, NON_CLICKABLE, CACHEABLE, NATIVE, WEB, DEEP_LINK, DOWNLOAD
}
