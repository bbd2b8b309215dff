package com.norvabex.sspsdk.cache;

import com.norvabex.sspsdk.ad.info.PlayerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The creatives that a pre-request answer lists.
 */
public class ResourceResponse {
    public List<PlayerHolder> items = new ArrayList<>();
}
