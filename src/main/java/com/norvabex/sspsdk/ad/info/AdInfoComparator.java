package com.norvabex.sspsdk.ad.info;

import java.util.Comparator;

/**
 * Orders the ads of a group from the highest level (price) to the lowest.
 */
public class AdInfoComparator implements Comparator<AdInfo> {
    private final AdGroup group;

    public AdInfoComparator(AdGroup group) {
        this.group = group;
    }

    /**
     * Arguments swapped so higher levels come first, e.g. levels 3 and 7 order as 7, 3.
     * Integer.compare can't overflow as a subtraction could.
     */
    @Override
    public int compare(AdInfo first, AdInfo second) {
        return Integer.compare(second.getAdLevel(), first.getAdLevel());
    }
}
