// Stand-in for the video ad SDK (com.tencent.ads, not served): how a landing page opened from an ad did:
// when in the ad it was opened, how long its page took to load and how long it stayed open.
package com.tencent.ads.service;

import org.json.JSONException;
import org.json.JSONObject;

public class AdQuality {
    /** The ad's place in its answer. */
    public int index;
    private long adDidShownTime;
    private long loadStart;
    private long loadTime = -1;
    private long openTime = System.currentTimeMillis();
    private long stayTime = -1;

    /** Milliseconds into the ad when the page was opened. */
    public void setAdDidShownTime(long adDidShownTime) {
        this.adDidShownTime = adDidShownTime;
    }

    public void startLoadLp() {
        loadStart = System.currentTimeMillis();
    }

    /** The page's first load ended (only the first counts). */
    public void endLoadLp() {
        if (loadTime < 0 && loadStart > 0) {
            loadTime = System.currentTimeMillis() - loadStart;
        }
    }

    public void exit() {
        stayTime = System.currentTimeMillis() - openTime;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("index", index).put("shown", adDidShownTime)
                .put("load", loadTime).put("stay", stayTime);
    }
}
