/*
 * Adapts the support SwipeRefreshLayout to RefreshControl by registering one
 * SwipeRefreshListenerDispatcher at construction and keeping added RefreshListeners in its list. A
 * user swipe reaches the listeners through the layout's callback. startRefreshing shows the
 * spinner and calls the dispatcher itself, because SwipeRefreshLayout.setRefreshing(true) does not
 * notify the refresh listener. Start and stop are posted to the view's queue rather than run
 * inline.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class SwipePullDownRefreshView extends SwipeRefreshLayout implements RefreshControl {

    /**
     * Keeps RefreshListeners in a list created on the first add. Null is ignored and duplicates
     * are kept, so a listener added twice is called twice.
     */
    private static class SwipeRefreshListenerDispatcher implements SwipeRefreshLayout.OnRefreshListener {

        private List<RefreshListener> listeners;

        public void addListener(RefreshListener listener) {
            if (null == listener) return;

            if (null == listeners) {
                listeners = new ArrayList<>();
            }

            listeners.add(listener);
        }

        public void removeListener(RefreshListener listener) {
            if (null != listeners) {
                listeners.remove(listener);
            }
        }

        @Override
        public void onRefresh() {
            if (null != listeners) {
                // Listeners run newest first, and indexing from the end lets a listener remove
                // itself during the callback without skipping the rest.
                for (int i = listeners.size() - 1; i >= 0; --i) {
                    listeners.get(i).onRefresh();
                }
            }
        }
    }

    private SwipeRefreshListenerDispatcher refreshDispatcher = new SwipeRefreshListenerDispatcher();

    public SwipePullDownRefreshView(Context context) {
        super(context);

        initView(context, null);
    }

    public SwipePullDownRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOnRefreshListener(refreshDispatcher);
    }

    @Override
    public void stopRefreshing() {
        // The change runs when the view's queue reaches it, and posts run in order, so a stop
        // posted after a start takes effect after it.
        post(new Runnable() {
            @Override
            public void run() {
                SwipePullDownRefreshView.this.setRefreshing(false);
            }
        });
    }

    @Override
    public void startRefreshing() {
        post(new Runnable() {
            @Override
            public void run() {
                SwipePullDownRefreshView.this.setRefreshing(true);
                // Listeners run in the same posted task, right after the spinner is shown.
                refreshDispatcher.onRefresh();
            }
        });
    }

    @Override
    public void addRefreshListener(RefreshListener listener) {
        if (null == listener) return;

        refreshDispatcher.addListener(listener);
    }

    @Override
    public void removeRefreshListener(RefreshListener listener) {
        refreshDispatcher.removeListener(listener);
    }

    @Override
    public void setPullDownEnabled(boolean enabled) {
        // SwipeRefreshLayout does not intercept the pull gesture while disabled, so this turns
        // pull-down off.
        setEnabled(enabled);
    }
}
