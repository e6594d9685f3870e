/*
 * Touch and scroll events of the web view arrive through the NestedWebViewCallback set in the
 * constructor. handleTouchEvent turns each vertical move into three steps: a pre-scroll offer to
 * the parent, a page scroll, and a hand-off of the remainder to the parent. The other handle*
 * methods pass straight to the super_* defaults. All NestedScrollingChild methods delegate to one
 * NestedScrollingChildHelper, while lastY and nestedOffsetY carry state across the events of one
 * gesture and are reset on ACTION_DOWN.
 */
package com.tencent.wegame.core.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.wegame.core.NestedWebViewCallback;

/**
 * A web view that scrolls together with its nested-scrolling parent (e.g. a CoordinatorLayout with a
 * collapsing app bar): a vertical drag is offered to the parent first, the page scrolls what is left, and the
 * parent gets what the page could not scroll. Its view events come through a NestedWebViewCallback, whose
 * handle* calls land here.
 */
public class NestedWebView extends WebView implements NestedScrollingChild {

    /**
     * Holds the nested-scroll state and finds the parent; every interface method below forwards to
     * it.
     */
    private final NestedScrollingChildHelper childHelper;
    /**
     * Reused out-arrays: index 1 receives how much the parent consumed and how far this view moved
     * on screen.
     */
    private final int[] scrollConsumed = new int[2];
    private final int[] scrollOffset = new int[2];
    /**
     * Last touch y in view coordinates, corrected for how far the parent moved the view itself.
     */
    private int lastY;
    /**
     * Total on-screen shift of this view during the current gesture; it is added back to each
     * event copy so the page sees steady coordinates.
     */
    private int nestedOffsetY;

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        setWebViewCallbackClient(new NestedWebViewCallback(this));
    }

    public boolean handleTouchEvent(MotionEvent event) {
        // Works on a copy so that the offsets applied below never change the caller's event; the
        // copy is recycled at the end.
        MotionEvent event2 = MotionEvent.obtain(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        int y = (int) event.getY();
        event2.offsetLocation(0, nestedOffsetY);
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                result = super_onTouchEvent(event2);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. For example, lastY 500 and y 470 give 30 px
                // to scroll the content down.
                int deltaY = lastY - y;
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    // For example, the parent takes 20 of 30 px, leaving deltaY 10 for the page.
                    // The copy is then shifted against the view's own on-screen move so the page
                    // does not read that move as finger travel.
                    deltaY -= scrollConsumed[1];
                    event2.offsetLocation(0, -scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // Also corrected by the view's move, so the next delta measures only finger
                // travel.
                lastY = y - scrollOffset[1];
                int oldScrollY = getWebScrollY();
                result = super_onTouchEvent(event2);
                // What the page actually scrolled; the rest of deltaY, for example at the top or
                // bottom of the page, goes to the parent as unconsumed.
                int scrolledY = getWebScrollY() - oldScrollY;
                if (dispatchNestedScroll(0, scrolledY, 0, deltaY - scrolledY, scrollOffset)) {
                    lastY -= scrollOffset[1];
                    nestedOffsetY += scrollOffset[1];
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                result = super_onTouchEvent(event2);
                break;
            default:
                result = super_onTouchEvent(event2);
                break;
        }
        event2.recycle();
        return result;
    }

    /**
     * The handle* methods are the callback's entry points. Each one only calls the matching
     * super_* method, so the WebView keeps its own handling for these events.
     */
    public void handleComputeScroll(View view) {
        super_computeScroll();
    }

    public boolean handleDispatchTouchEvent(MotionEvent event, View view) {
        return super_dispatchTouchEvent(event);
    }

    public boolean handleInterceptTouchEvent(MotionEvent event, View view) {
        return super_onInterceptTouchEvent(event);
    }

    public void handleOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public void handleScrollChanged(int left, int top, int oldLeft, int oldTop, View view) {
        super_onScrollChanged(left, top, oldLeft, oldTop);
    }

    public boolean handleOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                      int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                      boolean isTouchEvent, View view) {
        return super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
