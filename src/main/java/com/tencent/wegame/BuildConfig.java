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

    private BuildConfig() {
    }
}
