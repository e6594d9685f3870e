/*
 * Adapts WGSmartRefreshLayout to RefreshControl. At construction it installs WGLoadingHeader as
 * the pull-down header, turns load-more off and sets one RefreshListenerDispatcher as the layout's
 * refresh listener. Listeners added later go into the dispatcher's list, which passes each refresh
 * to all of them, so adding and removing listeners never touches the layout itself.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.tencent.wegamex.components.refreshlayout.WGSmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartPullDownRefreshView extends WGSmartRefreshLayout implements RefreshControl {

    /**
     * Keeps RefreshListeners in a list created on the first add. Null is ignored and duplicates
     * are kept, so a listener added twice is called twice per refresh.
     */
    private static class RefreshListenerDispatcher extends com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener {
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
                // List.remove drops only the first equal entry, so a listener added twice stays
                // once.
                listeners.remove(listener);
            }
        }

        @Override
        public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
            if (null != listeners) {
                // Listeners run newest first, and indexing down from the end lets a listener
                // remove itself during its callback without skipping the rest.
                for (int i = listeners.size() - 1; i >= 0; --i) {
                    listeners.get(i).onRefresh();
                }
            }
        }
    }

    private RefreshListenerDispatcher listenerDispatcher = new RefreshListenerDispatcher();

    public SmartPullDownRefreshView(Context context) {
        super(context);

        initView(context, null);
    }

    public SmartPullDownRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setRefreshHeader(new WGLoadingHeader(getContext()));

        // Only the refresh callback is wired here; the cast picks the OnRefreshListener setter for
        // the dispatcher.
        setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) listenerDispatcher);

        setEnableLoadMore(false);
    }

    @Override
    public void stopRefreshing() {
        finishRefresh();
    }

    @Override
    public void startRefreshing() {
        setRefreshing(true);
    }

    @Override
    public void addRefreshListener(final RefreshListener listener) {
        if (null == listener) return;

        listenerDispatcher.addListener(listener);
    }

    @Override
    public void removeRefreshListener(RefreshListener listener) {
        listenerDispatcher.removeListener(listener);
    }

    @Override
    public void setPullDownEnabled(boolean enabled) {
        // setEnableRefresh toggles the pull-down gesture and leaves the load-more setting as it
        // is.
        setEnableRefresh(enabled);
    }

}
