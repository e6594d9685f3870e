// Stand-in for the video ad SDK (com.tencent.ads, not served): one ad of an answer, as the ad service's
// JSON gives it: { "oid": long, "type": text ("WK" a sponsor), "duration": ms, "vid": text, "urls":
// [ video url ], "streaming": bool, "click_url": url, "click_text": text, "open_url_type": "1" for the
// system browser, "clickable": bool, "full_screen_click": bool, "trueview": bool, "click_reports": [ text ] }.
// An ad without "urls" has no video (an empty ad).
package com.tencent.ads.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class AdItem {
    private final long oid;
    private final String type;
    private final int duration;
    private final String vid;
    private final AdVideoItem adVideoItem;
    private final String clickUrl;
    private final String clickTextDesc;
    private final String openUrlType;
    private final boolean clicked;
    private final boolean fullScreenClickable;
    private final boolean trueview;
    private final String[] reportClickItems;
    private int lcount;

    public AdItem(JSONObject json) {
        oid = json.optLong("oid");
        type = json.optString("type", "VIDEO");
        duration = json.optInt("duration");
        vid = json.optString("vid");
        JSONArray urls = json.optJSONArray("urls");
        if (urls != null && urls.length() > 0) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < urls.length(); i++) {
                list.add(urls.optString(i));
            }
            adVideoItem = new AdVideoItem(json.optBoolean("streaming"), list, duration);
        } else {
            adVideoItem = null;
        }
        clickUrl = json.optString("click_url", null);
        clickTextDesc = json.optString("click_text", null);
        openUrlType = json.optString("open_url_type", "0");
        clicked = json.optBoolean("clickable", clickUrl != null);
        fullScreenClickable = json.optBoolean("full_screen_click", true);
        trueview = json.optBoolean("trueview");
        JSONArray reports = json.optJSONArray("click_reports");
        reportClickItems = new String[reports == null ? 0 : reports.length()];
        for (int i = 0; i < reportClickItems.length; i++) {
            reportClickItems[i] = reports.optString(i);
        }
    }

    public long getOid() {
        return oid;
    }

    public String getType() {
        return type;
    }

    /** Milliseconds. */
    public int getDuration() {
        return duration;
    }

    public String getVid() {
        return vid;
    }

    /** Null for an ad without video. */
    public AdVideoItem getAdVideoItem() {
        return adVideoItem;
    }

    /** The ad's landing page. */
    public String getClickUrl() {
        return clickUrl;
    }

    public String getClickTextDesc() {
        return clickTextDesc;
    }

    public String getOpenUrlType() {
        return openUrlType;
    }

    /** Whether a tap opens the landing page. */
    public boolean isClicked() {
        return clicked;
    }

    public boolean isFullScreenClickable() {
        return fullScreenClickable;
    }

    public boolean isTrueview() {
        return trueview;
    }

    /** The click reports to send when the ad is tapped. */
    public String[] getReportClickItems() {
        return reportClickItems;
    }

    /** The ad's place among the ads of its kind (normal or sponsor), from 1. */
    public int getLcount() {
        return lcount;
    }

    public void setLcount(int lcount) {
        this.lcount = lcount;
    }
}
