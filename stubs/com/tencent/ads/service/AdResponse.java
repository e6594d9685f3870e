// Stand-in for the video ad SDK (com.tencent.ads, not served): the ad service's answer to a request:
// { "type": ad type, "ad_flag": "1" Warner / "2" HBO / else normal, "video_duration": seconds of the
// video, "items": [ ad (see AdItem) ] }.
package com.tencent.ads.service;

import com.tencent.ads.data.AdItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponse {
    private final int type;
    private final String adFlag;
    private final int videoDuration;
    private AdItem[] adItemArray;

    public AdResponse(JSONObject json) {
        type = json.optInt("type", 1);
        adFlag = json.optString("ad_flag", "0");
        videoDuration = json.optInt("video_duration");
        JSONArray items = json.optJSONArray("items");
        adItemArray = new AdItem[items == null ? 0 : items.length()];
        for (int i = 0; i < adItemArray.length; i++) {
            adItemArray[i] = new AdItem(items.optJSONObject(i));
        }
    }

    public int getType() {
        return type;
    }

    public String getAdFlag() {
        return adFlag;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public AdItem[] getAdItemArray() {
        return adItemArray;
    }

    public void setAdItemArray(AdItem[] adItemArray) {
        this.adItemArray = adItemArray;
    }
}
