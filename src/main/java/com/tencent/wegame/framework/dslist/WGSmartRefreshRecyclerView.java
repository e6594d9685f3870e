/*
 * Adapts a WGSmartRefreshLayout to the FeedListView interface. Each constructor installs a loading
 * header and footer, then inflates the same layout and RecyclerView id as
 * WGRefreshableRecyclerView and keeps that RecyclerView. The enable, stop and refresh calls map
 * one-to-one onto the layout's own methods. setRefreshListener installs one multi-purpose listener
 * that first calls the feed listener or the moving listener, then forwards each event to every
 * entry in the listeners list.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.tencent.wegame.feeds.view.FeedListView;
import com.tencent.wegamex.components.refreshlayout.WGSmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.list.feed.core.adapter.FeedAdapter;

public class WGSmartRefreshRecyclerView extends WGSmartRefreshLayout implements FeedListView {

    private RecyclerView recyclerView;

    /**
     * Each event is forwarded to these in list order, after the feed callback; the shown code only
     * reads the list.
     */
    private List<OnMultiPurposeListener> listeners = new ArrayList<>();
    /**
     * Optional; while it is null, header movement is only forwarded to the listeners list.
     */
    private FeedRefreshMovingListener refreshMovingListener;

    public WGSmartRefreshRecyclerView(Context context) {
        super(context);
        initDefaults();
    }

    public WGSmartRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public WGSmartRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    private void initDefaults() {
        setRefreshHeader(new WGLoadingHeader(getContext()));
        setRefreshFooter(new WGLoadingFooter(getContext()));
        inflate(getContext(), R.layout.layout_wg_refreshable_recycler_view, this);
        recyclerView = findViewById(R.id._recycler_view_);
    }

    @Override
    public void setAdapter(FeedAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * stopLoading and stopRefreshing end the footer and header states through the layout's
     * finishLoadMore and finishRefresh.
     */
    @Override
    public void stopLoading() {
        finishLoadMore();
    }

    @Override
    public void stopRefreshing() {
        finishRefresh();
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        setEnableRefresh(enabled);
    }

    @Override
    public void setLoadEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    @Override
    public void refresh() {
        setRefreshing(true);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setRefreshMovingListener(FeedRefreshMovingListener refreshMovingListener) {
        this.refreshMovingListener = refreshMovingListener;
    }

    @Override
    public void setRefreshListener(final FeedRefreshListener refreshListener) {
        setOnMultiPurposeListener(new com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For load-more and refresh, the feed listener runs before the extra listeners, so
                // a listener that throws stops the fan-out.
                refreshListener.onLoadMore();
                for (OnMultiPurposeListener listener : listeners) {
                    listener.onLoadMore(refreshLayout);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshListener.onRefresh();
                for (OnMultiPurposeListener listener : listeners) {
                    listener.onRefresh(refreshLayout);
                }
            }

            @Override
            public void onHeaderMoving(com.scwang.smartrefresh.layout.api.RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Only header movement reaches the moving listener, as offset and headerHeight;
                // for example, a 60 px pull on a 120 px header passes (60, 120).
                if (refreshMovingListener != null) {
                    refreshMovingListener.onMoving(offset, headerHeight);
                }
                for (OnMultiPurposeListener listener : listeners) {
                    listener.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                }
            }

            // The remaining callbacks have no feed counterpart and are only forwarded to the
            // listeners list, so with an empty list they do nothing.
            @Override
            public void onHeaderReleased(com.scwang.smartrefresh.layout.api.RefreshHeader header, int headerHeight, int maxDragHeight) {
                for (OnMultiPurposeListener listener : listeners) {
                    listener.onHeaderReleased(header, headerHeight, maxDragHeight);
                }
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                for (OnMultiPurposeListener listener : listeners) {
                    listener.onFooterMoving(footer, isDragging, percent, offset, footerHeight, maxDragHeight);
                }
            }

            @Override
            public void onHeaderStartAnimator(com.scwang.smartrefresh.layout.api.RefreshHeader header, int headerHeight, int extendHeight) {
                for (OnMultiPurposeListener listener : listeners) {
                    listener.onHeaderStartAnimator(header, headerHeight, extendHeight);
                }
            }

            @Override
            public void onHeaderFinish(com.scwang.smartrefresh.layout.api.RefreshHeader header, boolean success) {
                for (OnMultiPurposeListener listener : listeners) {
                    listener.onHeaderFinish(header, success);
                }
            }
        });
    }
}
