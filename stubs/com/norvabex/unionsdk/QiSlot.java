/*
 * Holds one ad slot's settings, copied from the builder at build, where unset fields stay zero or
 * null; only mute can change afterwards.
 */
package com.norvabex.unionsdk;

/**
 * Stand-in for the union SDK's ad slot (the vendor's wrapper of other ad networks, not to be had).
 */
public final class QiSlot {
    public final int adType;
    public final String codeId;
    public final int count;
    public final int orientation;
    public final String token;
    public boolean mute;

    private QiSlot(Builder builder) {
        adType = builder.adType;
        codeId = builder.codeId;
        count = builder.count;
        orientation = builder.orientation;
        token = builder.token;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public static final class Builder {
        private int adType;
        private String codeId;
        private int count;
        private int orientation;
        private String token;

        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public QiSlot build() {
            return new QiSlot(this);
        }
    }
}
