/*
 * The trailing numbers match each constant's ordinal(), starting with REQUEST at 0. Adding a
 * constant anywhere but after CLOSE_AD shifts every later ordinal, and any code that relies on
 * those numbers would then map events wrongly.
 */
package com.norvabex.sspsdk.constant;

/**
 * Ad events reported by the players and views. AdEventDispatcher switches on the ordinals: keep the order.
 */
public enum EventType {
    REQUEST,            // 0
    RESPONSE,           // 1
    READY,              // 2
    PREPARED,           // 3
    SHOW,               // 4
    RENDER_SUCCESS,     // 5
    RENDER_FAILURE,     // 6
    ERROR,              // 7
    NETWORK_ERROR,      // 8
    VIDEO_ERROR,        // 9
    VIDEO_COMPLETE,     // 10
    IMPRESSION,         // 11
    START,              // 12
    FIRST_QUARTILE,     // 13
    MIDPOINT,           // 14
    THIRD_QUARTILE,     // 15
    STOP,               // 16
    COMPLETE,           // 17
    TRUE_VIEW,          // 18
    SKIP,               // 19
    CLICK,              // 20
    WEB_CLICK,          // 21
    CLOSE,              // 22
    REWARD,             // 23
    FEEDBACK_CLOSE,     // 24
    FEEDBACK_SUBMIT,    // 25
    OPEN_MARKET,        // 26
    DOWNLOAD_STATUS,    // 27
    DOWNLOAD_FINISHED,  // 28
    DOWNLOAD_INSTALLED, // 29
    LEARN_MORE,         // 30
    CONTINUE_PLAY,      // 31
    /**
     * The last constant, with ordinal 32, so values().length is 33.
     */
    CLOSE_AD            // 32
}
