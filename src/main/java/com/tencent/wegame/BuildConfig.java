package com.tencent.wegame;

/**
 * Build switches of the app, as a build would generate them.
 */
public final class BuildConfig {

    /**
     * Whether features ship as dynamic feature modules of an app bundle. This build makes one apk
     * holding every feature, so feature screens are shown directly.
     */
    public static final boolean isAabEnable = false;

    /**
     * The app's id at its backend, which requests carry (BuildConfigService): the run's setting
     * wegame.appId, by default the app id the app gives its APM SDK (CoreApplicationLike).
     */
    public static final String APP_ID = System.getProperty("wegame.appId", "20010");

    /**
     * The client type requests carry: the run's setting wegame.clientType, 0 by default.
     */
    public static final int CLIENT_TYPE = Integer.getInteger("wegame.clientType", 0);

    private BuildConfig() {
    }
}
