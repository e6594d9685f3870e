/*
 * Routes touches from a container ViewGroup to a scrollable view underneath it. The container
 * passes its onFinishInflate, onInterceptTouchEvent and onTouchEvent calls on to this delegate.
 * After inflation, the delegate finds the view by the ID given in the attributes and uses it only
 * if it implements ScrollBeneathListener. On DOWN it records where the touch started. When a
 * vertical move passes the touch slop and the underlying view has not taken the touch, it
 * intercepts, sends that view a made-up DOWN, and from then on sends it every event. A null return
 * means the delegate made no decision.
 */
package com.tencent.wegame.widgets.scrollbeneath;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.tencent.wegame.x.ResourceIds;

/**
 * 当内容达到滚动条件后，转移滚动权给下面的滑容器。
 */
public class ScrollBeneathDelegate {
    /**
     * 此视图的容器。
     */
    private final ViewGroup container;
    /**
     * 内容视图的ID。
     */
    private int beneathViewId;
    /**
     * 内容滚动视图。
     */
    private ScrollBeneathListener beneathView;
    /**
     * 手指按下的坐标X。
     */
    private float downX;
    /**
     * 手指按下的坐标Y。
     */
    private float downY;

    /**
     * 触摸判定的最小距离。
     */
    private int touchSlop;
    /**
     * 是否正在拖动视图。
     */
    private boolean dragging;

    /**
     * If attrs is null, or the attribute is missing, beneathViewId stays at its default of 0.
     */
    public ScrollBeneathDelegate(Context context, AttributeSet attrs, ViewGroup container) {
        this.container = container;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ScrollBeneathContainerDelegate);

            beneathViewId = a.getResourceId(ResourceIds.ScrollBeneathContainerDelegate_beneath_scrollable_view_id, 0);

            a.recycle();
        }

        // Distance in pixels for this device that a finger must move before the move counts as a
        // drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Must be called once the container's children exist. If the found view is missing or does not
     * implement the listener, beneathView stays null and both touch methods return null.
     */
    public void onFinishInflate() {
        View beneathView = container.findViewById(beneathViewId);
        if (beneathView instanceof ScrollBeneathListener) {
            this.beneathView = (ScrollBeneathListener) beneathView;
        }
    }

    public Boolean onTouchEvent(MotionEvent event) {
        // Once a drag has been handed over, every event the container receives, up to the end of
        // the gesture, goes to the underlying view.
        if (beneathView != null && dragging) {
            beneathView.dispatchTouchEvent(event);
            return true;
        }
        return null;
    }

    public Boolean onInterceptTouchEvent(MotionEvent event) {
        if (beneathView != null) {
            boolean intercept = false;

            int action = event.getActionMasked();
            float x = event.getX();
            float y = event.getY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    dragging = false;
                    // Clears the listener's flag so isTouchHandled reflects only the new gesture.
                    beneathView.resetTouchHandled();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Distances are measured from the DOWN point. For example, with DOWN at
                    // (100,100), a move to (105,130) and a slop of 16, dx is 5 and dy is 30, so
                    // the move counts as vertical.
                    float dx = Math.abs(downX - x);
                    float dy = Math.abs(downY - y);
                    if (dx > dy && dx > touchSlop) {
                        // 横向滑动距离大于touchSlop，直接判定为横向滑动不拦截事件
                    } else if (dy > dx && dy > touchSlop && !beneathView.isTouchHandled()) {
                        // A vertical move past touchSlop that the beneath view has not taken itself is
                        // handed to the beneath view; otherwise nothing is intercepted.
                        dragging = true;

                        // A copy of the current move, turned into a DOWN, so the underlying view
                        // starts its gesture where the drag was taken over.
                        MotionEvent downEvent = MotionEvent.obtain(event);
                        downEvent.setAction(MotionEvent.ACTION_DOWN);
                        beneathView.dispatchTouchEvent(downEvent);

                        intercept = true;
                    }
                    break;
            }
            // False for DOWN, for moves that don't qualify and for all other actions, so children
            // keep getting those events.
            return intercept;
        }
        return null;
    }


    /**
     * Contract for the underlying view: it gets the forwarded events and reports, through
     * isTouchHandled, whether it has taken the current touch. resetTouchHandled clears that report
     * on each DOWN.
     */
    public interface ScrollBeneathListener {
        boolean dispatchTouchEvent(MotionEvent event);

        boolean isTouchHandled();

        void resetTouchHandled();
    }
}
