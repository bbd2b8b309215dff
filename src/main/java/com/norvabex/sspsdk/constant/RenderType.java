package com.norvabex.sspsdk.constant;

/**
 * How an ad is rendered.
 */
public enum RenderType {
    /**
     * Reordering changes each constant's ordinal() and its place in values().
     */
    DEFAULT, STANDARD, EXTENDED, VIDEO
}
