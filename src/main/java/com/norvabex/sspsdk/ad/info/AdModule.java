package com.norvabex.sspsdk.ad.info;

import com.norvabex.sspsdk.event.AdEventType;

import java.util.List;

/**
 * A source of tracking URLs of an ad.
 */
public interface AdModule {
    /**
     * Both take the event and the ad whose tracking URLs are wanted.
     */
    List<String> buildTrackingUrls(AdEventType eventType, AdInfo info);

    List<String> loadUrls(AdEventType eventType, AdInfo info);
}
