// Part of the stand-in for the Tencent Video TVK player SDK: the ad before a video. Before a video opened
// by its id plays, the SDK shows the video ad SDK's AdView over the video view with the ads of that vid
// (ad type 1, the pre-roll) from the ad service; the ads play (nothing is decoded: their position follows
// the clock, and stops while an ad's landing page is open) with their count-down, may be skipped, and then
// the video opens. With no ad (an empty answer, no ad service set, an error) the video opens at once.
package com.tencent.qqlive.multimedia;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.ErrorCode;

final class PreRollAd implements AdListener {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdView adView;
    private final ViewGroup anchor;
    private final Runnable openVideo;
    private final Runnable end = this::checkEnd;

    private volatile int totalDuration;
    /** ms played when the clock last stopped */
    private volatile long basePosition;
    /** uptime when the clock started, or -1 while stopped */
    private volatile long playingSince = -1;
    private boolean finished;

    private PreRollAd(Context context, ViewGroup anchor, Runnable openVideo) {
        this.anchor = anchor;
        this.openVideo = openVideo;
        adView = new AdView(context);
        adView.setAdListener(this);
    }

    /**
     * Shows the ads of vid over anchor, then runs openVideo on the main thread; with no ad service set
     * (AdSetting.getServer()) it runs openVideo at once and answers null.
     */
    static PreRollAd play(Context context, ViewGroup anchor, String vid, Runnable openVideo) {
        if (AdSetting.getServer() == null) {
            openVideo.run();
            return null;
        }
        PreRollAd ad = new PreRollAd(context, anchor, openVideo);
        ad.adView.loadAd(new AdRequest(vid, AdView.TYPE_LOADING));
        return ad;
    }

    /** The video is let go before its ads ended: they close and it does not open. */
    void cancel() {
        if (!finished) {
            finished = true;
            main.removeCallbacks(end);
            adView.informAdSkipped(AdView.SkipCause.APP_CLOSE);
        }
    }

    private void finish() {
        if (!finished) {
            finished = true;
            main.removeCallbacks(end);
            openVideo.run();
        }
    }

    private void checkEnd() {
        int left = totalDuration - reportPlayPosition();
        if (finished || playingSince < 0) {
            return;
        }
        if (left > 0) {
            main.postDelayed(end, left);
        } else {
            adView.informAdFinished();
            finish();
        }
    }

    @Override
    public void onReceiveAd(AdVideoItem[] items, int adType) {
        int total = 0;
        for (AdVideoItem item : items) {
            total += item.getDuration();
        }
        totalDuration = total;
        main.post(() -> {
            if (finished) {
                return;
            }
            adView.attachTo(anchor);
            adView.informAdPrepared();
            playingSince = SystemClock.uptimeMillis();
            checkEnd();
        });
    }

    @Override
    public void onFailed(ErrorCode errorCode) {
        main.post(this::finish);
    }

    @Override
    public int reportPlayPosition() {
        long since = playingSince;
        return (int) (basePosition + (since >= 0 ? SystemClock.uptimeMillis() - since : 0));
    }

    @Override
    public String getDevice() {
        return "phone";
    }

    @Override
    public void onSkipAdClicked() {
        adView.informAdSkipped(AdView.SkipCause.USER_SKIP);
        main.post(this::finish);
    }

    @Override
    public void onForceSkipAd(boolean isCountDownFinished) {
        onSkipAdClicked();
    }

    /** The ad's back button: the screen goes back. */
    @Override
    public void onReturnClicked() {
        Activity activity = Utils.getActivity(anchor);
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /** The player has no full-screen mode of its own to switch to. */
    @Override
    public void onFullScreenClicked() {
    }

    /** The ads make no sound here. */
    @Override
    public void onVolumnChange(float volume) {
    }

    @Override
    public void onWarnerTipClick() {
    }

    @Override
    public void onLandingViewWillPresent() {
    }

    /** The ads wait while their landing page is open. */
    @Override
    public void onLandingViewPresented() {
        main.post(() -> {
            basePosition = reportPlayPosition();
            playingSince = -1;
            main.removeCallbacks(end);
        });
    }

    @Override
    public void onLandingViewClosed() {
        main.post(() -> {
            if (!finished && playingSince < 0) {
                playingSince = SystemClock.uptimeMillis();
                checkEnd();
            }
        });
    }
}
