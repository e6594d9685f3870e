/*
 * Extends SwipeRefreshLayout with a pull-up gesture of its own and leaves pull-down to the base
 * class. The constructor routes the base refresh callback into notifyRefresh(), so all three
 * events fan out to one listener list. onInterceptTouchEvent decides per gesture who owns it: when
 * the child cannot scroll further down and the finger moves up past the touch slop, draggingUp
 * claims the gesture and onTouchEvent measures it on release. Otherwise the base class handles
 * pull-down, and pullingDown records that it took over so a release without a refresh can be
 * reported as cancelled.
 */
package com.tencent.gpframework.bidiswipe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A swipe layout in both directions around one scrolling child: pulling down at the top refreshes,
 * pulling up at the bottom loads more. Each direction can be turned off; the refreshing and
 * loading states last until the owner ends them.
 */
public class BidiSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();

        /**
         * A pull-up asked for more; a listener of a page that loads no more needs not implement it.
         */
        default void onLoadMore() {
        }

        /**
         * A pull-down was let go before it reached the refresh distance.
         */
        default void onRefreshCanceled() {
        }
    }

    /**
     * Insertion-ordered without duplicates; the notify methods iterate over a copy so a listener
     * may add or remove listeners from inside its callback.
     */
    private final List<OnRefreshListener> listeners = new ArrayList<>();
    private boolean refreshEnabled = true;
    /**
     * Loading more starts off until the owner enables it, while refresh starts on.
     */
    private boolean loadEnabled = false;
    /**
     * Set by startLoading() and cleared only by setLoading(false) or setLoadEnabled(false); while
     * set, neither pull direction starts.
     */
    private boolean loading;

    private final int touchSlop;
    private final int loadTriggerDistance;
    private float downY;
    private boolean draggingUp;
    private boolean pullingDown;

    public BidiSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public BidiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp in pixels, e.g. 128 px at density 2.0; an upward pull shorter than this when
        // released does not load.
        loadTriggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
        // This base listener is what turns the base class's refresh into notifyRefresh(); the
        // public setOnRefreshListener below takes this class's own interface, an overload with a
        // different parameter type.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    /**
     * Makes the listener the only one.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        // Clears first, so passing null leaves no listeners at all.
        listeners.clear();
        addOnRefreshListener(listener);
    }

    public void addOnRefreshListener(OnRefreshListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnRefreshListener(OnRefreshListener listener) {
        listeners.remove(listener);
    }

    protected void notifyRefresh() {
        for (OnRefreshListener listener : new ArrayList<>(listeners)) {
            listener.onRefresh();
        }
    }

    protected void notifyLoadMore() {
        for (OnRefreshListener listener : new ArrayList<>(listeners)) {
            listener.onLoadMore();
        }
    }

    private void notifyRefreshCanceled() {
        for (OnRefreshListener listener : new ArrayList<>(listeners)) {
            listener.onRefreshCanceled();
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setLoadEnabled(boolean enabled) {
        loadEnabled = enabled;
        // Disabling also ends a load in progress, so enabling again later does not find a leftover
        // loading flag blocking pull-up.
        if (!enabled) {
            loading = false;
        }
    }

    public boolean isLoadEnabled() {
        return loadEnabled;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Starts loading more, as a pull-up at the bottom would.
     */
    protected void startLoading() {
        // Refuses while a refresh runs as well, so this method never starts a load alongside a
        // refresh.
        if (!loadEnabled || loading || isRefreshing()) {
            return;
        }
        loading = true;
        notifyLoadMore();
    }

    private boolean canChildScrollDown() {
        // With no visible content child, the layout reads as unable to scroll down, so a pull-up
        // may start at once.
        View target = getChildCount() > 0 ? findTarget() : null;
        return target != null && target.canScrollVertically(1);
    }

    private View findTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Skips the refresh spinner, which SwipeRefreshLayout adds as a child of class
            // CircleImageView, so the target is the first visible content view.
            if (child.getVisibility() == VISIBLE && !(child.getClass().getName().endsWith("CircleImageView"))) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both gesture flags are reset on each new gesture so the previous gesture's
                // direction cannot leak into it.
                downY = ev.getY();
                draggingUp = false;
                pullingDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // dy is negative for an upward move; e.g. with a touch slop of 16 px, a finger 20
                // px above the down point gives -20 < -16 and, with the list at its bottom, takes
                // the gesture from the child.
                if (loadEnabled && !loading && !isRefreshing() && dy < -touchSlop && !canChildScrollDown()) {
                    draggingUp = true;
                    return true;
                }
                break;
            default:
                break;
        }
        // Reached on DOWN and on moves not claimed above; pull-down is refused while loading so a
        // refresh cannot start during a load.
        if (!refreshEnabled || loading) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(ev);
        if (intercepted) {
            pullingDown = true;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An upward drag consumes every event until its UP or CANCEL; CANCEL ends it without
        // loading.
        if (draggingUp) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP) {
                draggingUp = false;
                // Distance from the down point: down at 800 px and up at 650 px gives 150 px,
                // enough against a 128 px trigger.
                if (downY - ev.getY() >= loadTriggerDistance) {
                    startLoading();
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                draggingUp = false;
            }
            return true;
        }
        // Returning false leaves the event unconsumed while refresh is disabled.
        if (!refreshEnabled) {
            return false;
        }
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        // Checked after super so isRefreshing() already tells whether the release crossed the
        // refresh distance; a pull released short reports onRefreshCanceled.
        if (pullingDown && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            pullingDown = false;
            if (!isRefreshing()) {
                notifyRefreshCanceled();
            }
        }
        return handled;
    }
}
