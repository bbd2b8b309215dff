package com.norvabex.sspsdk;

/**
 * What the app allows the SDK to read, and the values it gives instead. Override what differs from the defaults.
 */
public class QyCustomMade {
    /**
     * Each permission is allowed by default; an app overrides a method to refuse.
     */
    public boolean isCanUsePhoneIMEI() {
        return true;
    }

    public boolean isCanUsePhoneMacAddress() {
        return true;
    }

    public boolean isCanUsePhoneWifiSSID() {
        return true;
    }

    public boolean isCanUsePhoneAndroidId() {
        return true;
    }

    /**
     * null means the app gives no value of its own.
     */
    public String getDevImei() {
        return null;
    }

    public String getDevMac() {
        return null;
    }

    public String getWifiSSID() {
        return null;
    }

    public String getDevAndroidId() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public String getQyid() {
        return null;
    }

    public QyLocation getQyLocation() {
        return null;
    }

    public String getChannelId() {
        return null;
    }

    public String getIqid() {
        return null;
    }

    public String getDeviceFingerprint() {
        return null;
    }

    public String getUserType() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserCookie() {
        return null;
    }

    /**
     * 0 by default; AdRequest sends the mode only when it is 1 or more.
     */
    public int getAppMode() {
        return 0;
    }

    public String getPersonalAdSwitch() {
        return null;
    }

    public String getAdxAdSwitch() {
        return null;
    }

    /**
     * Lets the app open an ad by its own means.
     *
     * @return true when the app handled it
     */
    public boolean registration(String adTitle) {
        // false leaves the ad to the SDK.
        return false;
    }
}
