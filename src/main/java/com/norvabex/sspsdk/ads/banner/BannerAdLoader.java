/*
 * Starts a banner request: builds an ad request from the slot, marks it with the banner platform
 * type and sends its outcome to the given listener, which passes it on to the app.
 */
package com.norvabex.sspsdk.ads.banner;

import android.content.Context;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.adconfig.AdRequest;
import com.norvabex.sspsdk.ads.BannerLoadListener;
import com.norvabex.sspsdk.constant.AdPlatform;

/**
 * Requests banner ads for a slot.
 */
public final class BannerAdLoader {
    private BannerAdLoader() {
    }

    public static void load(Context context, QyAdSlot slot, BannerLoadListener listener) {
        AdRequest.newBuilder().setAdSlot(slot).setAdType(AdPlatform.BANNER).setListener(listener).build().request();
    }
}
