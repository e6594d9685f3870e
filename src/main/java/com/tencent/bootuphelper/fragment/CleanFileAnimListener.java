/*
 * Update listener for the fragment's scan animation. Once the frame reaches 239 it removes itself,
 * and if the fragment is still cleaning it calls playScanAnimation again with 120 and 239.
 */
package com.tencent.bootuphelper.fragment;

import android.animation.ValueAnimator;

class CleanFileAnimListener implements ValueAnimator.AnimatorUpdateListener {
  final CleanFileFragment fragment;

  CleanFileAnimListener(CleanFileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // 播到末帧后移除监听，清理中则继续循环播放
    if (fragment.scanAnim.getFrame() >= 239) {
      fragment.scanAnim.removeUpdateListener(this);

      if (fragment.status == CleanFileFragment.CleanStatus.CLEANING) {
        fragment.playScanAnimation(120, 239, true);

      }
    }
  }
}
