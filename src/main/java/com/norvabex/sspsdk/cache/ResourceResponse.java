package com.norvabex.sspsdk.cache;

import com.norvabex.sspsdk.ad.info.ResourceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The creatives that a pre-request answer lists.
 */
public class ResourceResponse {
    /**
     * Starts empty, never null, so callers can iterate without a check.
     */
    public List<ResourceItem> items = new ArrayList<>();
}
