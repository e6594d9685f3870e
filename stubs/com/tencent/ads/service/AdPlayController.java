// Stand-in for the video ad SDK (com.tencent.ads, not served): the last video whose ads played to the end.
package com.tencent.ads.service;

public final class AdPlayController {
    private static final AdPlayController INSTANCE = new AdPlayController();

    private volatile String lastPlayedVid;
    private volatile long lastPlayedTime;

    private AdPlayController() {
    }

    public static AdPlayController getInstance() {
        return INSTANCE;
    }

    public void updateLastPlayedInfo(String vid, String info) {
        lastPlayedVid = vid;
        lastPlayedTime = System.currentTimeMillis();
    }
}
