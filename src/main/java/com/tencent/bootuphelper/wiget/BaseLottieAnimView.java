/*
 * Lottie view that tracks whether it is stopped, playing or paused and gives subclasses two hooks:
 * the current frame on each animator update, and a main-thread call shortly after a new animation
 * is set from a resource or from JSON.
 */
package com.tencent.bootuphelper.wiget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.utils.LottieValueAnimator;
import com.tencent.wegame.core.util.thread.MainThreadPoster;

public class BaseLottieAnimView extends LottieAnimationView {

  private final static String TAG = BaseLottieAnimView.class.getSimpleName();
  // 0停止 1播放中 2暂停
  private int playingState = 0;

  public BaseLottieAnimView(Context context) {
    super(context);
    initAnimListener();
  }

  public BaseLottieAnimView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAnimListener();
  }

  public BaseLottieAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAnimListener();
  }

  /**
   * The delay goes through the main-thread handler, so onResourceLoaded runs on the UI thread.
   */
  private void notifyLoadedDelayed() {
    // 延迟200ms通知资源加载完成
    MainThreadPoster.getHandler().postDelayed(this::onResourceLoaded, 200);
  }

  @Override
  public void pauseAnimation() {
    super.pauseAnimation();
    playingState = 2;
  }

  @Override
  public void playAnimation() {
    super.playAnimation();
    playingState = 1;
  }

  public int getPlayingState() {
    return playingState;
  }

  protected void initAnimListener() {
    addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        if (!(animation instanceof LottieValueAnimator)) {
          return;
        }

        LottieValueAnimator lottieValueAnimator = ((LottieValueAnimator) animation);
        float currentProgress = lottieValueAnimator.getFrame();
        // A frame within 2 frames of the max frame counts as finished. With a max frame of 60,
        // frame 58.5 gives a difference of 1.5 and resets the state to stopped.
        if (Math.abs(lottieValueAnimator.getMaxFrame() - currentProgress) < 2) {
          playingState = 0;
        }

        // The value passed is a frame number, not a 0..1 fraction.
        onAnimationProgress(currentProgress);
      }
    });
  }

  protected void onAnimationProgress(float progress) {

  }

  protected void onResourceLoaded() {
    Log.i(TAG, "onResourceLoaded");
  }

  @Override
  public void setAnimation(int animResId) {
    super.setAnimation(animResId);
    notifyLoadedDelayed();
  }

  @Override
  public void setAnimationFromJson(String jsonString) {
    super.setAnimationFromJson(jsonString);
    notifyLoadedDelayed();
  }
}
