// Stand-in for the video ad SDK (com.tencent.ads, not served): the video of an ad, for the player: its
// URLs and length.
package com.tencent.ads.data;

import java.util.ArrayList;

public class AdVideoItem {
    private final boolean streaming;
    private final ArrayList<String> urlList;
    private final int duration;

    public AdVideoItem(boolean streaming, ArrayList<String> urlList, int duration) {
        this.streaming = streaming;
        this.urlList = urlList;
        this.duration = duration;
    }

    /** Whether the ads play as one stream (then the URLs are its parts). */
    public boolean isStreaming() {
        return streaming;
    }

    public ArrayList<String> getUrlList() {
        return urlList;
    }

    /** Milliseconds. */
    public int getDuration() {
        return duration;
    }
}
