/*
 * Wraps an inflated RecyclerView in a pull-to-refresh layout and routes refresh, load-more and
 * enable calls to a host layout. The host is this view by default, or the view whose id matches
 * the refresh_host_view_id attribute, found by a search that starts at this view and climbs its
 * ancestors once attached, if that view is a WGRefreshLayout. On attach, the refresh listener and
 * the two enable flags move from this view to the host; on detach they move back, so the wiring
 * follows the current host. It also records whether the last dispatched touch event was consumed,
 * which the scroll-beneath listener reads and resets.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout;
import com.tencent.wegame.core.view.WGRefreshLayout;
import com.tencent.wegame.dslist.RefreshableRecyclerView;
import com.tencent.wegame.widgets.scrollbeneath.ScrollBeneathDelegate;

import app.list.feed.core.adapter.FeedAdapter;

public class WGRefreshableRecyclerView extends WGRefreshLayout
        implements RefreshableRecyclerView, ScrollBeneathDelegate.ScrollBeneathListener {
    /**
     * -1 means no host id was given, and only a different value makes onAttachedToWindow search
     * for a host.
     */
    private int refreshHostViewId = -1;
    /**
     * Starts as this view and is reset to it on every detach, so calls made while detached act on
     * this layout.
     */
    private WGRefreshLayout refreshHost = this;

    /**
     * These flags are kept here as well as on the host so they can be copied to a newly found host
     * on attach and back onto this view on detach.
     */
    protected boolean refreshEnabled = false;
    protected boolean loadEnabled = false;
    /**
     * Null until setDSRefreshListener builds it.
     */
    private BidiSwipeRefreshLayout.OnRefreshListener swipeListener;

    private RecyclerView recyclerView;
    /**
     * Result of the latest dispatchTouchEvent, kept until resetTouchHandled clears it.
     */
    private boolean touchHandled = false;

    public WGRefreshableRecyclerView(Context context) {
        super(context);
        initView(context, null);
    }

    public WGRefreshableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WGRefreshableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public WGRefreshableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * With no attributes, as from the one-argument constructor, the host id stays -1 and this view
     * keeps handling refresh.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.layout_wg_refreshable_recycler_view, this);
        recyclerView = findViewById(R.id._recycler_view_);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WGRefreshableRecyclerView);
            refreshHostViewId = a.getResourceId(R.styleable.WGRefreshableRecyclerView_refresh_host_view_id, -1);
            a.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The search includes this view itself, so an id equal to this view's own id leaves
        // refreshHost as this and nothing moves.
        if (refreshHostViewId != -1) {
            View hostView = findParentViewById(this, refreshHostViewId);
            // If no view matches (null) or the match is not a WGRefreshLayout, the attach is
            // ignored and this view keeps the listener and flags.
            if (hostView instanceof WGRefreshLayout) {
                refreshHost = (WGRefreshLayout) hostView;
                if (refreshHost != this) {
                    // Hand refresh handling over to the enclosing host layout
                    refreshHost.addOnRefreshListener(swipeListener);
                    refreshHost.setRefreshEnabled(refreshEnabled);
                    refreshHost.setLoadEnabled(loadEnabled);
                    // With the listener removed and both gestures off here, only the host reacts
                    // to pull-down and load-more gestures.
                    removeOnRefreshListener(swipeListener);
                    setRefreshEnabled(false);
                    setLoadEnabled(false);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Going back to this view keeps later calls off a host that may no longer be in the same
        // hierarchy; the listener and the flags move back from the old host to this view.
        if (refreshHost != this) {
            refreshHost.removeOnRefreshListener(swipeListener);
            addOnRefreshListener(swipeListener);
            setRefreshEnabled(refreshEnabled);
            setLoadEnabled(loadEnabled);
        }
        refreshHost = this;
    }

    @Override
    public void setDSAdapter(FeedAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setDSRefreshListener(final DSRefreshListener listener) {
        // Each call builds a new listener that forwards to the captured DSRefreshListener and adds
        // it to whichever layout is the host at that moment.
        swipeListener = new BidiSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                // A load-more that arrives while loadEnabled is false is ended at once and
                // load-more is switched off on the host as well, so the caller's onLoadMore is not
                // reached.
                if (loadEnabled) {
                    listener.onLoadMore();
                } else {
                    finishLoadMore();
                    setLoadMoreEnabled(false);
                }
            }
        };
        refreshHost.addOnRefreshListener(swipeListener);
    }

    @Override
    public void finishLoadMore() {
        refreshHost.setLoading(false);
    }

    @Override
    public void finishRefresh() {
        refreshHost.setRefreshing(false);
    }

    @Override
    public void setPullDownEnabled(boolean enabled) {
        // The flag is stored before the host is updated, so the value survives a later host change
        // on attach or detach.
        refreshEnabled = enabled;
        refreshHost.setRefreshEnabled(enabled);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        loadEnabled = enabled;
        refreshHost.setLoadEnabled(enabled);
    }

    @Override
    public void startRefresh() {
        refreshHost.startRefreshing(true, true);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The result is stored as well as returned, so isTouchHandled can later report whether
        // this view or a child consumed the event.
        touchHandled = super.dispatchTouchEvent(ev);
        return touchHandled;
    }

    @Override
    public boolean isTouchHandled() {
        return touchHandled;
    }

    @Override
    public void resetTouchHandled() {
        touchHandled = false;
    }

    /**
     * Checks sourceView first, then each parent that is a View, and returns the first with the
     * target id. It returns null once the chain reaches a parent that is not a View, or a null
     * parent.
     */
    private View findParentViewById(View sourceView, int targetViewId) {
        if (sourceView.getId() == targetViewId) {
            return sourceView;
        } else {
            ViewParent parent = sourceView.getParent();
            if (parent instanceof View) {
                return findParentViewById((View) parent, targetViewId);
            } else {
                return null;
            }
        }
    }
}
