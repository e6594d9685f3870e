// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout 1.1, not served here): RefreshInternal, the part that headers and footers share.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Fewer members than the library's RefreshInternal, which also has onInitialized, onMoving,
 * getSpinnerStyle and setPrimaryColors.
 */
public interface RefreshInternal {

    @NonNull
    View getView();

    /** The user let go past the trigger point (or a refresh/load was started from code). */
    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh or load has started; the view is held open at height. */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh or load finished; returns how many milliseconds the view stays open before it closes. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
