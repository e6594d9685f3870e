// Stand-in for the video ad SDK (com.tencent.ads, not served): the SDK's own ad settings (here its
// defaults), and when an ad was last played.
package com.tencent.ads.service;

public final class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    private volatile long lastAdPlayTime;

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    /** Brings the settings up to date; the defaults need nothing. */
    public void update() {
    }

    /** Seconds: videos shorter than this let the viewer skip their ads. */
    public int getDuration() {
        return 600;
    }

    /** Seconds into an ad after which its detail button shows. */
    public int getClickShowTime() {
        return 0;
    }

    public boolean isOpenClick() {
        return true;
    }

    public boolean isFullScreen() {
        return true;
    }

    public boolean isTrueViewAllowed() {
        return false;
    }

    public int getTrueViewSkipPos() {
        return 5;
    }

    public int getTrueViewThreshold() {
        return 600;
    }

    public void updateLastAdPlayTime() {
        lastAdPlayTime = System.currentTimeMillis();
    }

}
