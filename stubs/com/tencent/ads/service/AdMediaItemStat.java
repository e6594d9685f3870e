// Stand-in for the video ad SDK (com.tencent.ads, not served): how one ad of an answer played: how long
// it took (videott), how far it played (videopt) and the landing pages opened from it.
package com.tencent.ads.service;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdMediaItemStat {
    private final String vid;
    private final long oid;
    private final List<AdQuality> qualities = new ArrayList<>();
    private volatile long videott;
    private volatile long videopt;

    public AdMediaItemStat(String vid, long oid) {
        this.vid = vid;
        this.oid = oid;
    }

    public void setVideott(long videott) {
        this.videott = videott;
    }

    public void setVideopt(long videopt) {
        this.videopt = videopt;
    }

    public synchronized void addItem(AdQuality quality) {
        qualities.add(quality);
    }

    synchronized JSONObject toJson() throws JSONException {
        JSONArray pages = new JSONArray();
        for (AdQuality quality : qualities) {
            pages.put(quality.toJson());
        }
        return new JSONObject().put("vid", vid).put("oid", oid).put("videott", videott)
                .put("videopt", videopt).put("pages", pages);
    }
}
