/*
 * Each log event has a code string, a label and an index equal to its ordinal; the marker
 * constants have an empty code and label.
 */
package com.norvabex.sspsdk.event;

/**
 * Log events of the SDK. The markers *_START and *_END bound ranges that are compared by declaration order.
 */
public enum AdEventFlag {
    /**
     * Flags declared before TRACK_START fall inside no marked range.
     */
    REQUEST("1", "request"),
    RESPONSE("2", "response"),
    UNIT_REPORT("3", "unit"),
    LOAD_STATUS("4", "loadStatus"),
    PARSE_ERROR("5", "parseError"),
    REQUEST_TIMEOUT("6", "timeout"),
    REQUEST_FAILED("7", "failed"),
    DETAIL("8", "detail"),
    HIT("9", "hit"),
    /**
     * TRACK_START is index 9 and TRACK_END is index 22; STATE runs from 23 to 32 and ACTION from
     * 33 to 38.
     */
    TRACK_START("", ""),
    PRIMARY_RESPONSE("10", "primaryResponse"),
    PRIMARY_MATCHED_RESPONSE("11", "primaryMatched"),
    PRIMARY_ERROR("12", "primaryError"),
    PRIMARY_SPECIAL_ERROR("13", "primarySpecialError"),
    UNIT_RESPONSE("14", "unitResponse"),
    UNIT_UNMATCHED_RESPONSE("15", "unitUnmatched"),
    UNIT_ERROR("16", "unitError"),
    UNIT_SPECIAL_ERROR("17", "unitSpecialError"),
    EXTRA_RESPONSE("18", "extraResponse"),
    EXTRA_MATCHED_RESPONSE("19", "extraMatched"),
    EXTRA_ERROR("20", "extraError"),
    EXTRA_SPECIAL_ERROR("21", "extraSpecialError"),
    TRACK_END("", ""),
    STATE_START("", ""),
    RENDER_SUCCESS("22", "renderSuccess"),
    RENDER_FAILURE("23", "renderFailure"),
    START("24", "start"),
    FIRST_QUARTILE("25", "firstQuartile"),
    MIDPOINT("26", "midpoint"),
    THIRD_QUARTILE("27", "thirdQuartile"),
    COMPLETE("28", "complete"),
    STOP("29", "stop"),
    STATE_END("", ""),
    ACTION_START("", ""),
    CLICK("30", "click"),
    PARTNER_CLICK("31", "partnerClick"),
    FEEDBACK_SUBMIT("32", "feedbackSubmit"),
    UNIT_CUSTOM_REPORT("33", "customReport"),
    ACTION_END("", "");

    public final String code;
    public final String label;
    /** Bit position in an ad's mask of logged events. */
    public final int index;

    AdEventFlag(String code, String label) {
        this.code = code;
        this.label = label;
        // Markers take up indices too, so the indices run from 0 to 38, all below 64. Code and
        // index differ: CLICK has code "30" but index 34. Inserting or moving any constant shifts
        // every later index and range.
        this.index = ordinal();
    }
}
