/*
 * A list view wraps a RecyclerView, takes the DS adapter and one refresh listener, reports
 * pull-down and load-more through onRefresh and onLoadMore, and leaves those states on
 * finishRefresh and finishLoadMore.
 */
package com.tencent.wegame.dslist;

import android.support.v7.widget.RecyclerView;

import app.list.feed.core.adapter.FeedAdapter;

/**
 * The list view of a DS list: a RecyclerView with pull-down refresh and load-more.
 */
public interface RefreshableRecyclerView {
    RecyclerView getRecyclerView();

    void setDSAdapter(FeedAdapter adapter);

    void setDSRefreshListener(DSRefreshListener listener);

    void setPullDownEnabled(boolean enabled);

    void setLoadMoreEnabled(boolean enabled);

    /**
     * Shows the refreshing state and asks the listener to refresh.
     */
    void startRefresh();

    void finishRefresh();

    void finishLoadMore();

    interface DSRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
