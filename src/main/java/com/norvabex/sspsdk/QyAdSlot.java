/*
 * Carries everything one ad request asks for, filled in through Builder. Most fields are set only
 * by the builder and read through getters, but adId, the display size and the orientation can
 * still change on the built slot. refreshDisplaySize and refreshSettings take the size and
 * orientation from the current screen through the app context.
 */
package com.norvabex.sspsdk;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.DrawableRes;

import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.DisplayUtils;

/**
 * What the app asks for in one ad request, made with {@link Builder}.
 */
public class QyAdSlot {
    private String codeId;
    private String slotTag;
    private String pid;
    private String mediaExtra;
    private String sceneId;
    private String videoId;
    private String albumId;
    private String adId;
    /**
     * Starts at one ad; the builder stores any count as given, 0 and negatives included.
     */
    private int adCount = 1;
    private int adDuration;
    /** 1 = vertical. */
    private int videoAdOrientation = 1;
    private int displayWidth;
    private int displayHeight;
    private int displayMode;
    /**
     * Long.MIN_VALUE marks an unset channel, so any real id, 0 and negatives included, can be told
     * apart from it.
     */
    private long channelId = Long.MIN_VALUE;
    private boolean supportPreRequest;
    /**
     * Deep links start on; every other flag starts off.
     */
    private boolean supportDeepLink = true;
    private boolean optionEnabled;
    private boolean autoDownloadInLandingPage;
    private boolean mute;
    /**
     * Drawable resource ids, 0 until the builder sets them.
     */
    private int splashLogo;
    private int splashLogoDark;

    public String getCodeId() {
        return codeId;
    }

    public String getSlotTag() {
        return slotTag;
    }

    public String getPid() {
        return pid;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getAlbumId() {
        return albumId;
    }

    /**
     * One of the few fields written on the built slot rather than through the builder.
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getAdDuration() {
        return adDuration;
    }

    public int getVideoAdOrientation() {
        return videoAdOrientation;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /** @return the channel, or Long.MIN_VALUE when unset */
    public long getChannelId() {
        return channelId;
    }

    public boolean isSupportPreRequest() {
        return supportPreRequest;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public boolean isOptionEnabled() {
        return optionEnabled;
    }

    public boolean isAutoDownloadInLandingPage() {
        return autoDownloadInLandingPage;
    }

    public boolean isMute() {
        return mute;
    }

    @DrawableRes
    public int getSplashLogo() {
        return splashLogo;
    }

    @DrawableRes
    public int getSplashLogoDark() {
        return splashLogoDark;
    }

    /** A full-screen slot without a given size takes the screen's. */
    public void refreshDisplaySize() {
        Context context = AppContext.getAppContext();
        // Both sizes are replaced if either is 0 or less, e.g. a slot built with 720 x 0 ends up
        // with the full screen's width and height, not a width of 720.
        if (displayWidth <= 0 || displayHeight <= 0) {
            displayWidth = DisplayUtils.getScreenWidth(context);
            displayHeight = DisplayUtils.getScreenHeight(context);
        }
    }

    /** A full-screen slot follows the screen's current orientation. */
    public void refreshSettings() {
        int orientation = AppContext.getAppContext().getResources().getConfiguration().orientation;
        // This overwrites any orientation set through the builder: landscape gives 2, and portrait
        // or an undefined orientation gives 1.
        videoAdOrientation = orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    public static class Builder {
        /**
         * The builder fills one slot in place and build returns that same object, so setter calls
         * after build still change it and two builds give one shared slot.
         */
        private final QyAdSlot slot = new QyAdSlot();

        public Builder codeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder slotTag(String slotTag) {
            slot.slotTag = slotTag;
            return this;
        }

        public Builder pid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder mediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder sceneId(String sceneId) {
            slot.sceneId = sceneId;
            return this;
        }

        public Builder videoId(String videoId) {
            slot.videoId = videoId;
            return this;
        }

        public Builder albumId(String albumId) {
            slot.albumId = albumId;
            return this;
        }

        public Builder adCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder adDuration(int adDuration) {
            slot.adDuration = adDuration;
            return this;
        }

        /**
         * refreshSettings later replaces whatever value is set here.
         */
        public Builder videoAdOrientation(int videoAdOrientation) {
            slot.videoAdOrientation = videoAdOrientation;
            return this;
        }

        /**
         * Give both sizes above 0 to keep them, since refreshDisplaySize replaces the pair when
         * either one is 0 or less.
         */
        public Builder displaySize(int width, int height) {
            slot.displayWidth = width;
            slot.displayHeight = height;
            return this;
        }

        public Builder displayMode(int displayMode) {
            slot.displayMode = displayMode;
            return this;
        }

        /**
         * Passing Long.MIN_VALUE reads back as unset.
         */
        public Builder channelId(long channelId) {
            slot.channelId = channelId;
            return this;
        }

        public Builder supportPreRequest(boolean supportPreRequest) {
            slot.supportPreRequest = supportPreRequest;
            return this;
        }

        public Builder supportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder optionEnabled(boolean optionEnabled) {
            slot.optionEnabled = optionEnabled;
            return this;
        }

        public Builder autoDownloadInLandingPage(boolean autoDownload) {
            slot.autoDownloadInLandingPage = autoDownload;
            return this;
        }

        public Builder mute(boolean mute) {
            slot.mute = mute;
            return this;
        }

        /**
         * Sets both logos in one call; either may be left at 0, the default.
         */
        public Builder splashLogo(@DrawableRes int splashLogo, @DrawableRes int splashLogoDark) {
            slot.splashLogo = splashLogo;
            slot.splashLogoDark = splashLogoDark;
            return this;
        }

        public QyAdSlot build() {
            return slot;
        }
    }
}
