package com.tencent.wegame.core.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.wegame.core.ScrollScheduler;

/**
 * description : ViewPager循环滚动 <br/>
 */


public class AutoScrollViewPager extends ViewPager {

    private boolean isRunning;

    private ScrollScheduler scheduler = new ScrollScheduler();

    private int intervalMillis = 0;

    private boolean canScroll = true;

    /**
     * Re-posts itself after every step, so the pager keeps advancing one page per interval until
     * stop() removes it.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // With no adapter or a single page there is nothing to advance to; the loop ends and
            // isRunning is cleared so a later start() can post again.
            if (getAdapter() == null || getAdapter().getCount() == 1) {
                isRunning = false;
                return;
            }

            isRunning = true;
            setCurrentItem(getCurrentItem() + 1);
            scheduler.postDelayed(this, intervalMillis);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            // 触摸处理异常时直接消费该事件
            return true;
        }
    }

    /**
     * While canScroll is false every scroll request is dropped, so neither swipes nor
     * setCurrentItem move the visible page.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (canScroll) {
            super.scrollTo(x, y);
        }
    }

    public void setIsCanScroll(boolean value) {
        canScroll = value;
    }

    public void start() {
        // An unset interval of 0 becomes 3000 ms on the first start and stays at that value
        // afterwards.
        intervalMillis = intervalMillis == 0 ? 3000 : intervalMillis;
        // Guards against posting a second runnable, which would double the scroll rate.
        if (!isRunning) {
            isRunning = true;
            scheduler.postDelayed(scrollRunnable, intervalMillis);
        }
    }

    public void stop() {
        scheduler.removeCallbacks(scrollRunnable);
        isRunning = false;
    }
}
