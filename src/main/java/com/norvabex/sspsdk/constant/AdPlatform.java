/*
 * Each constant pairs an int code with a name. The code is exposed as an int and as a decimal
 * string; the name is returned by both getTypeName and getValue. REWARD and REWARD_VIDEO share
 * code 3 and the name "reward", so a search of values() by either one reaches REWARD first.
 */
package com.norvabex.sspsdk.constant;

/**
 * Ad formats, load strategies and unit states of the ad server.
 */
public enum AdPlatform {
    DEFAULT(0, "default"),
    SPLASH(1, "splash"),
    ROLL(2, "roll"),
    REWARD(3, "reward"),
    REWARD_VIDEO(3, "reward"),
    BANNER(4, "banner"),
    NATIVE(5, "native"),
    FULL_SCREEN(6, "full_screen"),
    INTERSTITIAL(7, "interstitial"),
    REQUEST_TYPE(8, "request"),
    BIDDING(9, "bidding"),
    WATERFALL(10, "waterfall"),
    SCHEDULED(11, "scheduled"),
    SKIPPED(12, "skipped"),
    TOKEN_TYPE(13, "token"),
    ALT_TOKEN_TYPE(14, "alt_token"),
    PRIMARY(15, "primary"),
    PARTNER(16, "partner"),
    EXTERNAL(17, "external");

    private final int typeCode;
    private final String typeName;

    AdPlatform(int typeCode, String typeName) {
        this.typeCode = typeCode;
        this.typeName = typeName;
    }

    /**
     * For example, SPLASH gives "1" and EXTERNAL gives "17".
     */
    public String getCode() {
        return String.valueOf(typeCode);
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getValue() {
        return typeName;
    }
}
