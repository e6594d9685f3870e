/*
 * Makes a CoordinatorLayout work as a nested-scrolling child as well as a parent, so scrolls and
 * flings from views inside it also reach a nested-scrolling parent outside it. Outgoing calls go
 * through one NestedScrollingChildHelper. For a pre-scroll, the outer parent gets the delta first,
 * the layout's own behaviors get what is left, and the two amounts are added up for the caller.
 * For post-scrolls, flings, start and stop, the layout's own handling runs first and the same
 * values are then passed outward. The typed methods and the legacy untyped ones follow the same
 * pattern.
 */
package com.tencent.wegame.widgets.nestedscroll;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.NestedScrollingChild2;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.View;

/**
 * 内嵌滚动坐标布局。
 */
public class NestedCoordinatorLayout extends CoordinatorLayout implements NestedScrollingChild2 {

    /**
     * Holds the outgoing side of nested scrolling: the enabled flag and the current outer parent
     * for each scroll type. Every child-side method here calls it.
     */
    private NestedScrollingChildHelper nestedScrollingHelper = new NestedScrollingChildHelper(this);

    public NestedCoordinatorLayout(Context context) {
        super(context);
        // Runs after the field initializer, so the helper already exists when nested scrolling is
        // switched on.
        initNestedScrolling();
    }

    public NestedCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNestedScrolling();
    }

    public NestedCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNestedScrolling();
    }

    private void initNestedScrolling() {
        // Without this flag the helper's dispatch and start calls do nothing, and no scroll would
        // reach the outer parent.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return nestedScrollingHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // The layout's own behaviors see the fling first. It is then passed outward whatever they
        // returned, and the result is true if either side took it.
        boolean v = super.onNestedFling(target, velocityX, velocityY, consumed);
        return dispatchNestedFling(velocityX, velocityY, consumed) || v;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean v = super.onNestedPreFling(target, velocityX, velocityY);
        return dispatchNestedPreFling(velocityX, velocityY) || v;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Gives the outer parent the first share. For example, with dy 30, the parent takes 10,
        // the behaviors get 20 and take 5, and consumed[1] is set to 15.
        int[] parentConsumed = new int[]{0, 0};
        // A null offsetInWindow means no window shift is tracked.
        dispatchNestedPreScroll(dx, dy, parentConsumed, null, type);

        int[] selfConsumed = new int[]{0, 0};
        // Passes on only what the outer parent left over, so no pixel is used twice.
        super.onNestedPreScroll(target, dx - parentConsumed[0], dy - parentConsumed[1], selfConsumed, type);

        // Overwrites the caller's array instead of adding to it, so each call reports only this
        // round.
        consumed[0] = selfConsumed[0] + parentConsumed[0];
        consumed[1] = selfConsumed[1] + parentConsumed[1];
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Sends the outer parent the same consumed and unconsumed figures the inner child
        // reported, after the behaviors here have seen them.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type) {
        boolean v = super.onStartNestedScroll(child, target, nestedScrollAxes, type);
        // Starts the outer chain on every start request, even when none of the layout's behaviors
        // accepts. True means either this layout or an outer parent takes part.
        return startNestedScroll(nestedScrollAxes, type) || v;
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        super.onStopNestedScroll(target, type);
        // Ends the outer chain for the same type, so each start made in onStartNestedScroll is
        // matched by a stop.
        stopNestedScroll(type);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return nestedScrollingHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        nestedScrollingHelper.stopNestedScroll(type);
    }

    // 以下是兼容旧版本的方法
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll();
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Legacy, untyped variant with the same split as the typed pre-scroll: the outer parent
        // first, then the behaviors, then the sum.
        int[] parentConsumed = new int[]{0, 0};
        dispatchNestedPreScroll(dx, dy, parentConsumed, null);

        int[] selfConsumed = new int[]{0, 0};
        super.onNestedPreScroll(target, dx - parentConsumed[0], dy - parentConsumed[1], selfConsumed);

        consumed[0] = selfConsumed[0] + parentConsumed[0];
        consumed[1] = selfConsumed[1] + parentConsumed[1];
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        boolean v = super.onStartNestedScroll(child, target, nestedScrollAxes);
        // The legacy start also starts the outer chain, so older callers pass scrolls outward too.
        return startNestedScroll(nestedScrollAxes) || v;
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        stopNestedScroll();
    }
}
