// Stand-in for the video ad SDK (com.tencent.ads, not served): one load of a request's ads, which may be
// cancelled while it runs.
package com.tencent.ads.service;

import com.tencent.ads.view.AdRequest;

public class AdLoad {
    private final AdRequest adRequest;
    private volatile AdRequestListener requestListener;
    private volatile boolean canceled;

    public AdLoad(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public AdRequestListener getRequestListener() {
        return requestListener;
    }

    public void setRequestListener(AdRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }
}
