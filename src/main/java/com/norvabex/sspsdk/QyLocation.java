package com.norvabex.sspsdk;

/**
 * A location that the app hands to the SDK.
 */
public class QyLocation {
    public double mLatitude;
    public double mLongitude;

    /**
     * Stored as given; nothing checks the range.
     */
    public QyLocation(double latitude, double longitude) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }
}
