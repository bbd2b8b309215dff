/*
 * Holds the app's id, name, debug flag and custom-made policy object, taken from the builder when
 * build is called. Nothing is checked: strings not set stay null, debug stays false, and the
 * policy object stays null unless customMade was called.
 */
package com.norvabex.sspsdk;

/**
 * The app's settings for the SDK, made with {@link Builder}.
 */
public class QySdkConfig {
    private final String appId;
    private final String appName;
    private final boolean debug;
    /**
     * The same object the app passed to the builder, not a copy.
     */
    private final QyCustomMade qyCustomMade;

    private QySdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.debug = builder.debug;
        this.qyCustomMade = builder.qyCustomMade;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isDebug() {
        return debug;
    }

    public QyCustomMade getQyCustomMade() {
        return qyCustomMade;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean debug;
        private QyCustomMade qyCustomMade;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder customMade(QyCustomMade qyCustomMade) {
            this.qyCustomMade = qyCustomMade;
            return this;
        }

        /**
         * Each call makes a new config from the builder's values at that moment, so later builder
         * changes don't reach configs already built.
         */
        public QySdkConfig build() {
            return new QySdkConfig(this);
        }
    }
}
