/*
 * Holds an event's name and a Properties object carrying an int auto-track type, both fixed at
 * construction.
 */
package unnamed;

import android.text.TextUtils;

/**
 * A tracked event: its name and its properties.
 */
public class TrackEvent {
    private final String name;
    private final Properties properties;

    public TrackEvent(String name, Properties properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * A null or empty name makes the event invalid; a null properties object does not.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(name);
    }

    public Properties getProperties() {
        return properties;
    }

    public static class Properties {
        private final int autoTrackEventType;

        public Properties(int autoTrackEventType) {
            this.autoTrackEventType = autoTrackEventType;
        }

        public int getAutoTrackEventType() {
            return autoTrackEventType;
        }
    }
}
