package com.norvabex.unionsdk;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the union SDK's client of one ad network (the vendor's wrapper of other ad networks, not to be had).
 * With no network behind it, a template ad is one ad per slot that carries a placement id and a bidding token.
 */
public final class QiClient {
    private final int channel;

    QiClient(int channel) {
        this.channel = channel;
    }

    public void loadTemplateAd(QiSlot slot, AdListener listener) {
        if (slot.codeId == null || slot.codeId.isEmpty() || slot.token == null || slot.token.isEmpty()) {
            listener.onError(40001, "no placement or token for channel " + channel);
            return;
        }
        List<QiAd> ads = Collections.singletonList(new QiAd(slot));
        listener.onAdLoad(ads);
    }

    public interface AdListener {
        void onAdLoad(List<QiAd> list);

        void onError(int code, String message);
    }
}
