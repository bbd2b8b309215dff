package com.norvabex.unionsdk;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the union SDK's entry (the vendor's wrapper of other ad networks, not to be had). With no ad
 * network behind it, a bidding token names the channel and the slot it was asked for; the buyer id is one per run.
 */
public final class QiClientFactory {
    private static final String BUYER_ID = UUID.randomUUID().toString();

    private QiClientFactory() {
    }

    public static String getGDTBuyerId() {
        return BUYER_ID;
    }

    /** The client of the network that serves ads of this status; none is behind the stand-in, so it is one for all. */
    public static QiClient getQiClient(int adStatus, Context context) {
        return new QiClient(adStatus);
    }

    public static String getToken(Context context, int channel, QiSlot slot) {
        return channel + "-" + slot.adType + "-" + slot.codeId + "-" + slot.count;
    }
}
