/*
 * An indeterminate ProgressBar with its own refreshing flag. startRefresh and stopRefresh set the
 * flag, the spinner mode and the visibility together, and isRefreshing reports only the flag.
 */
package com.tencent.wegame.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner shown while a page or list is loading: startRefresh shows it spinning, stopRefresh
 * stops it.
 */
public class WGRefreshWidget extends ProgressBar {

    /**
     * False after construction, even though the constructors already make the bar indeterminate;
     * only startRefresh sets it.
     */
    private boolean refreshing;

    public WGRefreshWidget(Context context) {
        this(context, null);
    }

    public WGRefreshWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public WGRefreshWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }

    public void startRefresh() {
        refreshing = true;
        setIndeterminate(true);
        setVisibility(VISIBLE);
    }

    public void stopRefresh() {
        refreshing = false;
        setIndeterminate(false);
        // INVISIBLE keeps the bar's space in the layout, so hiding it does not move neighbouring
        // views.
        setVisibility(INVISIBLE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
