/*
 * A builder collects the values and build copies them into a new event's final fields; platform
 * and extras are the only fields with defaults, and the rest stay null until set.
 */
package com.norvabex.sspsdk.ad.event;

import com.norvabex.sspsdk.constant.AdPlatform;

import java.util.HashMap;
import java.util.Map;

/**
 * The result of an ad request, as it is logged: reason, format, code id, extras, bid trace id and message.
 */
public class AdEventInfo {
    public final String reason;
    public final AdPlatform platform;
    public final String codeId;
    /**
     * Final holds the reference only: this is the builder's own map, so events built from one
     * builder share it and a later change to it shows in each.
     */
    public final Map<String, Object> extras;
    public final String bidTraceId;
    public final String message;

    private AdEventInfo(Builder builder) {
        reason = builder.reason;
        platform = builder.platform;
        codeId = builder.codeId;
        extras = builder.extras;
        bidTraceId = builder.bidTraceId;
        message = builder.message;
    }

    public static final class Builder {
        private String reason;
        /**
         * An event built without a platform gets DEFAULT, and one without extras gets an empty map
         * rather than null.
         */
        private AdPlatform platform = AdPlatform.DEFAULT;
        private String codeId;
        private Map<String, Object> extras = new HashMap<>();
        private String bidTraceId;
        private String message;

        public Builder setReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder setPlatform(AdPlatform platform) {
            this.platform = platform;
            return this;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * Takes a HashMap and replaces the default map outright; passing null gives the event null
         * extras.
         */
        public Builder setExtras(HashMap<String, Object> extras) {
            this.extras = extras;
            return this;
        }

        public Builder setBidTraceId(String bidTraceId) {
            this.bidTraceId = bidTraceId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AdEventInfo build() {
            return new AdEventInfo(this);
        }
    }
}
