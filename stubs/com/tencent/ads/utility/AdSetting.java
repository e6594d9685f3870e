// Stand-in for the video ad SDK (com.tencent.ads, not served): the SDK's settings. The ad service it asks
// is a setting: the system property "wegame.backend" (the app's backend, whose stand-in answers ads).
package com.tencent.ads.utility;

public final class AdSetting {
    /** The channel of the app's ads; this phone app has the default channel. */
    private static final int CHID = 0;

    private AdSetting() {
    }

    public static int getChid() {
        return CHID;
    }

    /** The ad service's address (scheme, host and port), or null when none is set. */
    public static String getServer() {
        return System.getProperty("wegame.backend");
    }
}
