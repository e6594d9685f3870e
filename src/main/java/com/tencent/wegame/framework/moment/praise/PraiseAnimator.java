/*
 * Plays a praise animation for the given state and count, then reports through the callback.
 */
package com.tencent.wegame.framework.moment.praise;

public interface PraiseAnimator {
    void start(AnimationEndCallback callback, boolean newPraise, int newCount);
}
