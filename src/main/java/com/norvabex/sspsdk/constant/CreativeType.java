package com.norvabex.sspsdk.constant;

/**
 * Creative kind used in tracking macros.
 */
public enum CreativeType {
    IMAGE, VIDEO;

    public String getValue() {
        // Lowercase name: IMAGE gives "image", VIDEO gives "video".
        return name().toLowerCase();
    }
}
