/*
 * Refresh layout subclass with pull-to-refresh only and a boolean refresh toggle. Its static
 * initializer registers a factory so that headers created by default are WGLoadingHeader, and each
 * constructor then turns load-more off.
 */
package com.tencent.wegamex.components.refreshlayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class WGSmartRefreshLayout extends SmartRefreshLayout {
    static {
        // Registered through a static setter when this class loads, so it applies globally rather
        // than per instance.
        setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new WGLoadingHeader(context);
            }
        });
    }

    public WGSmartRefreshLayout(Context context) {
        super(context);
        initDefaults();
    }

    private void initDefaults() {
        // Load-more and auto load-more are off by default, so no footer load is triggered unless a
        // caller re-enables them.
        setEnableLoadMore(false);
        setEnableAutoLoadMore(false);
    }

    public void setRefreshing(boolean refreshing) {
        // Requests that match getState().isOpening are ignored, so autoRefresh() or finishRefresh() is
        // not called twice.
        if (refreshing == getState().isOpening) {
            return;
        }
        // E.g. setRefreshing(true) on an idle layout calls autoRefresh(), and setRefreshing(false)
        // while refreshing calls finishRefresh().
        if (refreshing) {
            autoRefresh();
        } else {
            finishRefresh();
        }
    }

    public WGSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public WGSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }
}
