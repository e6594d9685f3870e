// Stand-in for the video ad SDK (com.tencent.ads, not served): the app's ad configuration, which the SDK
// would fetch for the app; here the SDK's defaults. -99 means "no limit" / "use AdConfig's value".
package com.tencent.ads.service;

public final class AppAdConfig {
    private static final AppAdConfig INSTANCE = new AppAdConfig();

    private AppAdConfig() {
    }

    public static AppAdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAdEnabled() {
        return true;
    }

    public boolean isShowCountDown() {
        return true;
    }

    public boolean isShowSkip() {
        return true;
    }

    public boolean isShowReturn() {
        return true;
    }

    public boolean isShowVolume() {
        return true;
    }

    public boolean isShowDetail() {
        return true;
    }

    public boolean isShowFullScrn() {
        return true;
    }

    public boolean isShowAdDetailButton() {
        return true;
    }

    public boolean isSupportFullscreenClick() {
        return true;
    }

    /** Whether Warner and HBO videos keep their ads even for members. */
    public boolean shouldWarnerHaveAd() {
        return true;
    }

    /** Seconds after which the detail button shows; -99: AdConfig's. */
    public int getAdDetailShowTime() {
        return -99;
    }

    /** Videos shorter than this (seconds) let the viewer skip the ad; -99: AdConfig's. */
    public int getSkipAdThreshold() {
        return -99;
    }

    public int getMaxAdAmount() {
        return -99;
    }

    /** Seconds within which the same ad is not played again; -99: no such limit. */
    public int getMaxSameAdInterval() {
        return -99;
    }

    /** 0: landing pages open in the system browser; 1: in the app's landing page (AdPage). */
    public int getOpenLandingPageWay() {
        return 1;
    }
}
