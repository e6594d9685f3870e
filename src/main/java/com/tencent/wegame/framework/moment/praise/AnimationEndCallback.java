/*
 * Callback the praise animator invokes when it finishes, passing the final count and praise state.
 */
package com.tencent.wegame.framework.moment.praise;

public interface AnimationEndCallback {

    void onAnimationEnd(int newCount, boolean newPraise);
}
