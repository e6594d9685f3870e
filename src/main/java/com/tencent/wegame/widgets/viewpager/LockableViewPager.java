/*
 * ViewPager whose paging can be locked, with a mode that decides how the lock acts. lockOverride
 * is TRUE for INNER: when locked, canScrollHorizontally reports false, so views asking this pager
 * whether it can scroll sideways are told it can't. It is FALSE for OUTER: when locked, the pager
 * stops intercepting and takes its own touches without paging. SMART chooses INNER if some
 * ancestor is a ViewPager and OUTER if not. It decides this on attach and in setMode.
 */
package com.tencent.wegame.widgets.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.tencent.wegame.x.ResourceIds;

/**
 * 可锁定的VP。
 */
public class LockableViewPager extends ViewPager {
    /**
     * INNER and OUTER fix how the lock acts. SMART chooses from the view hierarchy.
     */
    public enum Mode {
        SMART, INNER, OUTER
    }

    private Mode mode = Mode.SMART;
    private boolean locked = false;
    /**
     * Null for SMART until it is attached or setMode runs. While it is null, the lock flag has no
     * effect.
     */
    private Boolean lockOverride = null;

    public LockableViewPager(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // With null attrs, values come only from the theme and defaults, so mode and locked keep
        // their current values unless the theme sets them.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.LockableViewPager);
        if (a != null) {
            // The stored integer is used as an index into Mode.values() in declaration order, so 0
            // is SMART, 1 is INNER and 2 is OUTER.
            mode = Mode.values()[a.getInt(ResourceIds.LockableViewPager_mode, mode.ordinal())];
            if (mode == Mode.INNER) {
                lockOverride = Boolean.TRUE;
            } else if (mode == Mode.OUTER) {
                lockOverride = Boolean.FALSE;
            }

            locked = a.getBoolean(ResourceIds.LockableViewPager_locked, locked);
            a.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mode == Mode.SMART) {
            // Checked again on each attach, since the ancestors may differ from one attachment to
            // the next.
            lockOverride = findViewPager(this, false) != null;
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // INNER lock: the pager itself still handles touches. Only its answer about horizontal
        // scrolling changes.
        if (Boolean.TRUE.equals(lockOverride) && locked) {
            return false;
        } else {
            return super.canScrollHorizontally(direction);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // OUTER lock: not intercepting lets child views keep their touches.
        if (Boolean.FALSE.equals(lockOverride) && locked) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Boolean.FALSE.equals(lockOverride) && locked) {
            // Returning true uses up the event without passing it to ViewPager, so no paging
            // happens.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Stores the flag only. It takes effect on the next touch event or scroll query.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMode(@NonNull Mode mode) {
        this.mode = mode;
        if (mode == Mode.INNER) {
            lockOverride = Boolean.TRUE;
        } else if (mode == Mode.OUTER) {
            lockOverride = Boolean.FALSE;
        } else {
            // For SMART on a view that is not attached there may be no parents yet. lockOverride
            // is then false and the pager acts as OUTER until its next attach.
            lockOverride = findViewPager(this, false) != null;
        }
    }

    /**
     * With check false the starting view is skipped, so the pager does not find itself. The search
     * walks up the parents until a parent is not a View.
     */
    private static ViewPager findViewPager(View view, boolean check) {
        if (view instanceof ViewPager && check) {
            return (ViewPager) view;
        } else {
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                return findViewPager((View) parent, true);
            } else {
                return null;
            }
        }
    }
}
