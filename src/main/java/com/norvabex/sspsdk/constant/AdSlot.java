package com.norvabex.sspsdk.constant;

/**
 * A slot of a bidding request: its key and type.
 */
public class AdSlot {
    /**
     * Both fields are final; a slot cannot change once made.
     */
    public final String key;
    public final int type;

    public AdSlot(String key, int type) {
        this.key = key;
        this.type = type;
    }
}
