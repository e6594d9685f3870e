// Stand-in for the video ad SDK (com.tencent.ads, not served): what ads played in this run: when each ad
// (by oid) last played, how many played and when the last one ended.
package com.tencent.ads.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppConfigController {
    private static final AppConfigController INSTANCE = new AppConfigController();

    private final Map<Long, Long> playedTimes = new ConcurrentHashMap<>();
    private volatile int playedAmount;
    private volatile long lastPlayedTime;

    private AppConfigController() {
    }

    public static AppConfigController getInstance() {
        return INSTANCE;
    }

    public void setAdPlayedTime(long oid) {
        playedTimes.put(oid, System.currentTimeMillis());
    }

    /** When the ad last played (ms since the epoch), 0 if it did not. */
    public long getAdPlayedTime(long oid) {
        Long time = playedTimes.get(oid);
        return time == null ? 0 : time;
    }

    public synchronized void addAdPlayedAmount() {
        playedAmount++;
    }


    public void setAdPlayedLastTime() {
        lastPlayedTime = System.currentTimeMillis();
    }

}
