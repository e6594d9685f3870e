// Stand-in for the video ad SDK (com.tencent.ads, not served): an ad loaded ahead of its video.
package com.tencent.ads.data;

import com.tencent.ads.view.AdRequest;

public class LoadAdItem {
    private final AdRequest adRequest;

    public LoadAdItem(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }
}
