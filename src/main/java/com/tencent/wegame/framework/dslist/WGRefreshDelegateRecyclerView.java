/*
 * Wraps an inflated RecyclerView in a WGRefreshLayout that can hand pull-down refresh to an
 * ancestor RefreshControl while keeping load-more on itself. On attach it picks a host by the
 * pull_down_refresh_host id or, with use_first_up_refresh_view, takes the nearest RefreshControl
 * ancestor. It then turns off its own pull-down, passes the stored pullDownEnabled flag to the
 * host and registers its refresh listener there. Detaching takes the listener back off the host
 * and makes this view the host again. The result of each touch dispatch is kept for the
 * ScrollBeneathListener queries.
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

import java.util.HashMap;
import java.util.Map;

public class WGRefreshDelegateRecyclerView extends WGRefreshLayout implements ScrollBeneathDelegate.ScrollBeneathListener, RefreshableRecyclerView, RefreshControl {
    private RecyclerView recyclerView;
    private RefreshListener refreshListener;
    /**
     * Maps each RefreshListener added to this layout to the wrapper registered with it, so
     * removeRefreshListener can unregister that wrapper.
     */
    private Map<RefreshListener, BidiSwipeRefreshLayout.OnRefreshListener> listenerMap = new HashMap<>();

    /**
     * Holds the wanted pull-down state so it can be handed to a host found later on attach; it is
     * set only through setPullDownEnabledFlag.
     */
    protected boolean pullDownEnabled = false;
    /**
     * Checked in the load-more callback; while false, a load-more attempt is ended and load-more
     * is switched off.
     */
    protected boolean loadEnabled = false;

    /**
     * Resource id of the ancestor to use as pull-down host; NO_ID means none was given, and when
     * set it takes precedence over useFirstUpRefreshView.
     */
    private int pullDownHostId = View.NO_ID;
    private boolean useFirstUpRefreshView = false;

    /**
     * The current pull-down host: this until onAttachedToWindow finds an ancestor, and this again
     * after detach.
     */
    private RefreshControl pullDownRefreshView = this;
    /**
     * Never reassigned from this; load-more calls go through it.
     */
    private WGRefreshLayout refreshLayout = this;
    /**
     * The RefreshControl that currently holds refreshListener, or null after detach; used to avoid
     * registering with the same host twice.
     */
    private RefreshControl listenerHost = null;

    public WGRefreshDelegateRecyclerView(Context context) {
        super(context);

        initView(context, null);
    }

    public WGRefreshDelegateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public WGRefreshDelegateRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs);
    }

    public WGRefreshDelegateRecyclerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The RecyclerView comes from this layout, so _recycler_view_ must be in it.
        inflate(getContext(), LayoutResourceIds.layout_wg_refreshable_recycler_view, this);

        recyclerView = (RecyclerView) findViewById(DslListIds._recycler_view_);

        // Without attributes neither host option is set, so the view keeps pull-down for itself.
        if (null != attrs) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.WGRefreshDelegateRecyclerView);

            pullDownHostId = attributes.getResourceId(StyleableAttrs.WGRefreshDelegateRecyclerView_pull_down_refresh_host, View.NO_ID);

            useFirstUpRefreshView = attributes.getBoolean(StyleableAttrs.WGRefreshDelegateRecyclerView_use_first_up_refresh_view, false);

            attributes.recycle();
        }
    }

    /**
     * Checks the view itself first and then walks up the parents, returning null once a parent is
     * not a View. Passing this with its own id returns this, which onAttachedToWindow treats as no
     * change of host.
     */
    private View findAncestorById(View view, int viewId) {
        if (view.getId() == viewId) return view;

        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            return findAncestorById((View)parent, viewId);
        } else {
            return null;
        }
    }

    /**
     * toview false skips the starting view, so a search from this finds a RefreshControl strictly
     * above it rather than this view, which is one too.
     */
    private RefreshControl findPullDownAncestor(View view, boolean toview) {
        if ((view instanceof RefreshControl) && toview) return (RefreshControl) view;

        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            return findPullDownAncestor((View)parent, true);
        } else {
            return null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        View ancestor = null;
        if (pullDownHostId != View.NO_ID) {
            ancestor = findAncestorById(this, pullDownHostId);
        } else if (useFirstUpRefreshView) {
            // The cast is to View because the result is one of the ancestor views, or null if
            // there is none.
            ancestor = (View) findPullDownAncestor(this, false);
        }

        // A null result or a view that is not a RefreshControl leaves the host unchanged.
        if (ancestor instanceof RefreshControl) {
            pullDownRefreshView = (RefreshControl) ancestor;
            if (pullDownRefreshView != this) {
                // Own pull-down is turned off and the listener is taken off this layout first, so
                // a pull is handled by the host alone and the callback does not fire from both.
                setPullDownEnabled(false);
                removeRefreshListener(refreshListener);

                // The flag set through setPullDownEnabledFlag, false by default, now applies to
                // the host.
                pullDownRefreshView.setPullDownEnabled(pullDownEnabled);
                // Registers only when the host does not already hold the listener, so the same
                // wrapper is not added twice.
                if (listenerHost != pullDownRefreshView) {
                    pullDownRefreshView.addRefreshListener(refreshListener);
                    listenerHost = pullDownRefreshView;
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Resets to self on detach, and the listener leaves the previous host; the next attach
        // hands it to the host again.
        if (listenerHost != null && listenerHost != this) {
            listenerHost.removeRefreshListener(refreshListener);
            listenerHost = null;
        }
        pullDownRefreshView = this;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setDSAdapter(app.list.feed.core.adapter.FeedAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setDSRefreshListener(final RefreshableRecyclerView.DSRefreshListener listener) {
        // The DS listener is wrapped as a RefreshListener and registered with the current host:
        // this layout before attach, or the ancestor after it. onAttachedToWindow moves it later
        // if needed.
        this.refreshListener = new RefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        };
        pullDownRefreshView.addRefreshListener(refreshListener);
        listenerHost = pullDownRefreshView;

        // Load-more is always served by this layout, whatever the pull-down host; onRefresh is
        // empty because refresh goes through refreshListener.
        refreshLayout.addOnRefreshListener(new BidiSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore() {
                // When load-more is off, the load is ended at once and the layout's load mode is
                // switched off.
                if (loadEnabled)
                    listener.onLoadMore();
                else {
                    finishLoadMore();
                    setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onRefresh() {

            }
        });
    }

    @Override
    public void stopRefreshing() {
        setRefreshing(false);
    }

    @Override
    public void finishRefresh() {
        // Stops only this layout's spinner; a refresh shown by an ancestor host is stopped through
        // stopHostRefreshing.
        stopRefreshing();
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.setLoading(false);
    }

    @Override
    public void addRefreshListener(RefreshListener listener) {
        if (null == listener) return;

        // Only the refresh callback is forwarded; the map keeps the wrapper so it can be removed.
        BidiSwipeRefreshLayout.OnRefreshListener le = new BidiSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore() {
                // do nothing
            }

            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        };

        listenerMap.put(listener, le);
        addOnRefreshListener(le);
    }

    /**
     * Null and listeners never added here are ignored; onAttachedToWindow relies on this to take
     * refreshListener off this layout.
     */
    public void removeRefreshListener(RefreshListener listener) {
        if (null == listener) return;

        BidiSwipeRefreshLayout.OnRefreshListener le = listenerMap.remove(listener);

        if (null != le) {
            removeOnRefreshListener(le);
        }
    }

    /**
     * Records the wanted state and applies it to the current host now; a host found later on
     * attach gets the same value then.
     */
    public void setPullDownEnabledFlag(boolean enabled) {
        this.pullDownEnabled = enabled;
        pullDownRefreshView.setPullDownEnabled(enabled);
    }

    @Override
    public void setPullDownEnabled(boolean enabled) {
        // Acts on this layout only, unlike setPullDownEnabledFlag, which goes to the host.
        setRefreshEnabled(enabled);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadEnabled = enabled;
        // Keeps the flag read by the load-more callback in step with the layout's own load
        // setting.
        refreshLayout.setLoadEnabled(enabled);
    }


    /**
     * Starts this layout's own refresh even when an ancestor hosts pull-down; startHostRefreshing
     * targets the host instead.
     */
    @Override
    public void startRefreshing() {
        startRefreshing(true, true);
    }

    @Override
    public void startRefresh() {
        startRefreshing();
    }

    /**
     * Starts refreshing on whichever control is the host now, which is this before attach or when
     * no ancestor was found.
     */
    public void startHostRefreshing() {
        pullDownRefreshView.startRefreshing();
    }

    public void stopHostRefreshing() {
        pullDownRefreshView.stopRefreshing();
    }

    /**
     * Result of the latest dispatchTouchEvent, held until resetTouchHandled and read through
     * isTouchHandled.
     */
    private boolean touchHandled = false;

    @Override
    public boolean isTouchHandled() {
        return touchHandled;
    }

    @Override
    public void resetTouchHandled() {
        touchHandled = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event overwrites the flag, so it reflects only the most recent dispatch.
        touchHandled = super.dispatchTouchEvent(ev);

        return touchHandled;
    }
}
