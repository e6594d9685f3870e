// Stand-in for the video ad SDK (com.tencent.ads, not served): the SDK's layout settings.
package com.tencent.ads.service;

public final class AppConfig {
    private AppConfig() {
    }

    /** Pixels left blank above a landing page in landscape; none. */
    public static int getAdLandingPageOffset() {
        return 0;
    }
}
