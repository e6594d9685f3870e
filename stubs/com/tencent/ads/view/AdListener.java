// Stand-in for the video ad SDK (com.tencent.ads, not served): what an AdView asks of the player that
// hosts it, and tells it. The player plays the ad videos it is given (onReceiveAd), reports its position
// in them, and tells the view when they are prepared, finished or skipped.
package com.tencent.ads.view;

import com.tencent.ads.data.AdVideoItem;

public interface AdListener {
    /** The ad videos to play, in order, and the ad type of the answer. */
    void onReceiveAd(AdVideoItem[] items, int adType);

    /** No ad will be shown: the video plays at once. */
    void onFailed(ErrorCode errorCode);

    /** Milliseconds played across the ad videos. */
    int reportPlayPosition();

    /** The kind of device the ads play on, sent with the SDK's reports. */
    String getDevice();

    void onSkipAdClicked();

    void onForceSkipAd(boolean isCountDownFinished);

    void onReturnClicked();

    void onFullScreenClicked();

    void onVolumnChange(float volume);

    void onWarnerTipClick();

    void onLandingViewWillPresent();

    void onLandingViewPresented();

    void onLandingViewClosed();
}
