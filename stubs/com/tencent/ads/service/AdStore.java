// Stand-in for the video ad SDK (com.tencent.ads, not served): ads loaded ahead of their videos, and the
// kind of device ads play on. The app preloads no ads, so none is ever waiting.
package com.tencent.ads.service;

import com.tencent.ads.data.LoadAdItem;
import com.tencent.ads.view.AdRequest;

public final class AdStore {
    private static final AdStore INSTANCE = new AdStore();

    private volatile String device = "";

    private AdStore() {
    }

    public static AdStore getInstance() {
        return INSTANCE;
    }

    public boolean hasPreLoadAd(AdRequest request) {
        return false;
    }

    public LoadAdItem getPreLoadAd(AdRequest request) {
        return null;
    }

    public void setDevice(String device) {
        this.device = device == null ? "" : device;
    }

    public String getDevice() {
        return device;
    }
}
