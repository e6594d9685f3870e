/*
 * Scroll container that takes nested scrolls and flings for itself while its own scrollY is below
 * the callback's top offset, then lets the nested child scroll. It also reports direction, top and
 * end events to the callback. No nested scroll is taken over until setScrollCallback has been
 * called.
 */
package com.tencent.wegame.gamestore;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import e.r.a0.log.AppLog;

public class GameNestedScrollView extends NestedScrollView {

    private ScrollHelper.ScrollCallback scrollCallback;

    public GameNestedScrollView(Context context) {
        super(context);
        new AppLog.TaggedLogger("GameStoreFragment", "GameNestedScrollView");
    }

    public GameNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new AppLog.TaggedLogger("GameStoreFragment", "GameNestedScrollView");
    }

    public GameNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new AppLog.TaggedLogger("GameStoreFragment", "GameNestedScrollView");
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // A fling is consumed only while this view is above the offset; the fling is run here, and
        // returning true keeps the child from flinging.
        if (scrollCallback != null && getScrollY() < scrollCallback.getTopOffset()) {
            fling((int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
        // While above the offset, the whole dx and dy are marked as consumed and this view scrolls
        // by dy, so the child does not move until scrollY reaches the offset.
        if (scrollCallback != null && getScrollY() < scrollCallback.getTopOffset()) {
            consumed[0] = dx;
            consumed[1] = dy;
            scrollBy(0, dy);
        }
    }

    /**
     * Also installs the scroll listener, whose callbacks use scrollCallback without a null check,
     * so this is what turns the listener on.
     */
    public void setScrollCallback(ScrollHelper.ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
        this.setOnScrollChangeListener(scrollChangedListener);
    }

    private OnScrollChangeListener scrollChangedListener = new OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            View contentView = v.getChildAt(0);

            if (scrollY > oldScrollY) {
                scrollCallback.onScrollDown();
            }
            if (scrollY < oldScrollY) {
                scrollCallback.onScrollUp();
            }
            if (scrollY == 0) {
                scrollCallback.onScrollTop();
            }
            // End is reached when scrollY equals the child's height minus this view's height. For
            // example, content 2000 and view 800 give an end at 1200.
            if (scrollY == contentView.getHeight() - v.getHeight()) {
                scrollCallback.onScrollEnd();
            }
        }
    };
}
