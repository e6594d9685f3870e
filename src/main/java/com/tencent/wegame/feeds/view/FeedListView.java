/*
 * Lets a feed list drive its view without depending on the widget. The list hands over its
 * adapter, switches pull-to-refresh and load-more on or off, and calls stopRefreshing or
 * stopLoading when a request ends. The view reports user gestures back through the two listener
 * interfaces below.
 */
package com.tencent.wegame.feeds.view;

import android.support.v7.widget.RecyclerView;

import app.list.feed.core.adapter.FeedAdapter;

/**
 * A feed list's view: its RecyclerView with pull-down refresh and load-more (e.g.
 * framework.dslist.WGSmartRefreshRecyclerView), driven by the list that fills it.
 */
public interface FeedListView {

    void setAdapter(FeedAdapter adapter);

    RecyclerView getRecyclerView();

    void setRefreshEnabled(boolean enabled);

    void setLoadEnabled(boolean enabled);

    /**
     * Shows the refreshing state and asks the refresh listener to refresh.
     */
    void refresh();

    void stopRefreshing();

    void stopLoading();

    void setRefreshListener(FeedRefreshListener refreshListener);

    void setRefreshMovingListener(FeedRefreshMovingListener refreshMovingListener);

    /**
     * Told when the user pulls to refresh or reaches the end (load more).
     */
    interface FeedRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Told while the refresh header is dragged: how far (px) and the header's height.
     */
    interface FeedRefreshMovingListener {
        void onMoving(int offset, int headerHeight);
    }
}
