// Stand-in for the video ad SDK (com.tencent.ads, not served): told as an ad's landing page (AdPage)
// opens and closes.
package com.tencent.ads.view;

public interface AdPageListener {
    void onCloseButtonClicked();

    void onLandingViewWillPresent();

    void onLandingViewPresented();

    void onLandingViewWillClose();

    void onLandingViewClosed();
}
