/*
 * Adapts WGRefreshLayout to RefreshControl for pull-down refresh only. Load-more is switched off
 * at construction, and start and stop map to the layout's refreshing state. Each RefreshListener
 * is wrapped in a BidiSwipeRefreshLayout.OnRefreshListener that forwards only onRefresh. The
 * wrappers map links each listener to its wrapper, so removal can find the exact object that was
 * registered with the layout.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout;
import com.tencent.wegame.core.view.WGRefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class ElwinPullDownRefreshView extends WGRefreshLayout implements RefreshControl {
    public ElwinPullDownRefreshView(Context context) {
        super(context);

        initView(context, null);
    }

    public ElwinPullDownRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public ElwinPullDownRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs);
    }

    public ElwinPullDownRefreshView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        initView(context, attrs);
    }

    /**
     * Every constructor ends here, so load-more is off however the view is created; context and
     * attrs are not read.
     */
    private void initView(Context context, AttributeSet attrs) {
        setLoadEnabled(false);
    }

    @Override
    public void stopRefreshing() {
        setRefreshing(false);
    }

    @Override
    public void startRefreshing() {
        startRefreshing(true, true);
    }

    /**
     * The wrapper each listener is registered through, so removeRefreshListener can unregister it.
     */
    private final Map<RefreshListener, BidiSwipeRefreshLayout.OnRefreshListener> wrappers = new HashMap<>();

    /**
     * Each call registers a new wrapper, so the same listener added twice is notified twice (and
     * the last wrapper is the one removed). The load callback is ignored.
     */
    @Override
    public void addRefreshListener(final RefreshListener listener) {
        BidiSwipeRefreshLayout.OnRefreshListener wrapper = new BidiSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore() {
                // do nothing
            }

            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        };
        wrappers.put(listener, wrapper);
        addOnRefreshListener(wrapper);
    }

    @Override
    public void removeRefreshListener(RefreshListener listener) {
        // The map entry is removed first, so a second removal of the same listener, or removal of
        // a listener never added, finds nothing and does nothing.
        BidiSwipeRefreshLayout.OnRefreshListener wrapper = wrappers.remove(listener);
        if (null != wrapper) {
            removeOnRefreshListener(wrapper);
        }
    }

    @Override
    public void setPullDownEnabled(boolean enabled) {
        // Pull-down is toggled through the layout's refresh-enabled flag, and load-more stays as
        // initView set it.
        setRefreshEnabled(enabled);
    }
}
