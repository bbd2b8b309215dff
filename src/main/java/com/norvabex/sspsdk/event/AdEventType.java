/*
 * Each tracking event has one string, which getKey, getName, getCode and getDefault all return,
 * and one bit that getMask derives from its ordinal.
 */
package com.norvabex.sspsdk.event;

/**
 * Tracking events of an ad. Each one has a bit in the ad's mask of reported events.
 */
public enum AdEventType {
    IMPRESSION("impression"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    TRUE_VIEW("trueView"),
    LANDING_CLICK("landingClick"),
    CLICK("click"),
    FEEDBACK_CLOSE("feedbackClose"),
    FEEDBACK_SUBMIT("feedbackSubmit"),
    EXPOSURE("exposure"),
    LEARN_MORE("learnMore"),
    CONTINUE_PLAY("continuePlay"),
    CLOSE_AD("closeAd"),
    INTERACT("interact"),
    SHOW("show"),
    CLOSE("close"),
    DISPLAY("display"),
    REQUEST("request"),
    TRUE_VIEW_EXTRA("trueViewExtra"),
    REWARD_EXTRA("rewardExtra"),
    /**
     * EventTypeGroup also gets its own bit, the highest one.
     */
    EventTypeGroup("group");

    private final String code;

    AdEventType(String code) {
        this.code = code;
    }

    public String getKey() {
        return code;
    }

    public String getName() {
        return code;
    }

    public String getCode() {
        return code;
    }

    public String getDefault() {
        return code;
    }

    public long getMask() {
        // Ordinals run from 0 to 22, so the masks go from 1 for IMPRESSION to 1L << 22 and never
        // overlap; MIDPOINT, ordinal 3, gives 8. Reordering the constants changes the masks of
        // every constant that follows.
        return 1L << ordinal();
    }
}
