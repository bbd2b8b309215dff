package com.norvabex.sspsdk.clickaction;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens an ad in a partner app.
 */
public interface AppInfoStore {
    boolean openWithParams(Context context, String videoUrl, String imageUrl);

    /** A partner app's settings: its packages, channel, scheme name, key and secret. */
    class AppInfoBuilder {
        /**
         * Starts empty, so a builder with no packages lists none rather than null.
         */
        public List<String> packageNames = new ArrayList<>();
        public String channelId;
        public String name;
        public String key;
        public String secret;
    }
}
