/*
 * Adds startRefreshing to BidiSwipeRefreshLayout so that code can start the refresh a pull-down
 * would, with the spinner and the listener call chosen separately.
 */
package com.tencent.wegame.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout;

/**
 * The app's pull-to-refresh / pull-up-to-load layout.
 */
public class WGRefreshLayout extends BidiSwipeRefreshLayout {

    public WGRefreshLayout(Context context) {
        super(context);
    }

    public WGRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WGRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    public WGRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs);
    }

    /**
     * Shows the refreshing state (when animate) and, when notify, asks the listeners to refresh,
     * as a pull-down would.
     */
    public void startRefreshing(boolean animate, boolean notify) {
        // If a refresh is already running, the call does nothing, so listeners are not asked
        // twice.
        if (isRefreshing()) {
            return;
        }
        if (animate) {
            setRefreshing(true);
        }
        // With animate false and notify true, the listeners load without a visible spinner; with
        // both false, the call has no effect.
        if (notify) {
            notifyRefresh();
        }
    }
}
