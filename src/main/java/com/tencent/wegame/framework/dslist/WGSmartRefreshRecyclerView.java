package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.c.f_2;
import com.scwang.smartrefresh.layout.c.j_2;
import com.scwang.smartrefresh.layout.e.c_2;
import com.tencent.wegame.feeds.view.FeedListView;
import com.tencent.wegamex.components.refreshlayout.WGSmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import lib.recycler.list.adapter.core.RecyclerAdapter;

/**
 * A list view on top of WGSmartRefreshLayout that adds the WG header and footer and passes refresh
 * callbacks on to the feed listener and to extra listeners.
 */
public class WGSmartRefreshRecyclerView extends WGSmartRefreshLayout implements FeedListView {

    private RecyclerView recyclerView;

    /**
     * Every callback is forwarded in list order after the main listener runs; no method here adds
     * to the list, so it starts and stays empty unless changed elsewhere.
     */
    private List<c_2> listeners = new ArrayList<>();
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
        // Header and footer are set before inflating the list, as in every constructor.
        a(new WGLoadingHeader(getContext()));
        a(new WGLoadingFooter(getContext()));
        inflate(getContext(), R.layout.layout_wg_refreshable_recycler_view, this);
        recyclerView = findViewById(R.id._recycler_view_);
    }

    @Override
    public void setAdapter(RecyclerAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void stopLoading() {
        h();
    }

    @Override
    public void stopRefreshing() {
        i();
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        f(enabled);
    }

    @Override
    public void setLoadEnabled(boolean enabled) {
        g(enabled);
    }

    @Override
    public void refresh() {
        // setRefreshing(true) starts a refresh on this layout; it does not stop one.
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
        // Each call passes a new callback object to a(...); whether it replaces an earlier one
        // depends on WGSmartRefreshLayout.
        a(new com.scwang.smartrefresh.layout.e.g_2() {
            @Override
            public void a(@NonNull j_2 refreshLayout) {
                // The feed listener is always called before the extra listeners.
                refreshListener.onLoadMore();
                for (c_2 listener : listeners) {
                    listener.a(refreshLayout);
                }
            }

            @Override
            public void b(@NonNull j_2 refreshLayout) {
                refreshListener.onRefresh();
                for (c_2 listener : listeners) {
                    listener.b(refreshLayout);
                }
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.c.g_2 header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // The moving listener is optional and gets only offset and headerHeight of the
                // header drag.
                if (refreshMovingListener != null) {
                    refreshMovingListener.onMoving(offset, headerHeight);
                }
                for (c_2 listener : listeners) {
                    listener.a(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                }
            }

            @Override
            public void b(com.scwang.smartrefresh.layout.c.g_2 header, int headerHeight, int maxDragHeight) {
                for (c_2 listener : listeners) {
                    listener.b(header, headerHeight, maxDragHeight);
                }
            }

            @Override
            public void a(f_2 footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                for (c_2 listener : listeners) {
                    listener.a(footer, isDragging, percent, offset, footerHeight, maxDragHeight);
                }
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.c.g_2 header, int headerHeight, int extendHeight) {
                for (c_2 listener : listeners) {
                    listener.a(header, headerHeight, extendHeight);
                }
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.c.g_2 header, boolean success) {
                for (c_2 listener : listeners) {
                    listener.a(header, success);
                }
            }
        });
    }
}
