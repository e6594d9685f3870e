// Stand-in for the video ad SDK (com.tencent.ads, not served): one request for the ads of a video, by its
// vid and the ad type (1: the ad before the video). It carries its monitor (the SDK's report of the
// request) and, once answered, the answer.
package com.tencent.ads.view;

import com.tencent.ads.service.AdMonitor;
import com.tencent.ads.service.AdResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdRequest {
    private final String vid;
    private final int adType;
    private final AdMonitor adMonitor = new AdMonitor();
    private String requestId = UUID.randomUUID().toString();
    private AdResponse adResponse;
    private AdListener adListener;
    private boolean livewRequested;

    public AdRequest(String vid, int adType) {
        this.vid = vid;
        this.adType = adType;
    }

    public String getVid() {
        return vid;
    }

    public int getAdType() {
        return adType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public AdMonitor getAdMonitor() {
        return adMonitor;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    /** Set when the ad service answered (the request then counts as "livew" requested). */
    public void setAdResponse(AdResponse adResponse) {
        this.adResponse = adResponse;
        this.livewRequested = true;
    }

    public boolean isLivewRequested() {
        return livewRequested;
    }

    /** A layout choice of the host app for this request (e.g. "RESET_LAYOUT_RETURN"): it makes none. */
    public Object getAppStrategy(String key) {
        return null;
    }

    /** The viewer's paid level: 2 for a member who skips ads; this app has no members, so 0. */
    public int getPu() {
        return 0;
    }

    /** The traffic id of the player (1: the phone app). */
    public int getTpid() {
        return 1;
    }

    public Map<String, String> getRequestInfoMap() {
        Map<String, String> info = new HashMap<>();
        info.put("vid", vid);
        info.put("adtype", String.valueOf(adType));
        return info;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public String toString() {
        return "AdRequest{vid=" + vid + ", adType=" + adType + ", requestId=" + requestId + "}";
    }
}
