/*
 * Horizontally scrolling strip of tab views, one for each page of the bound ViewPager's adapter,
 * which must implement PageItemSource. Subclasses build each tab through createTabView.
 * setViewPager registers the indicator as the pager's page listener and calls populate, which
 * rebuilds the tabs. A tap on a tab sets the pager's page. A page change calls setCurrentItem,
 * which marks the tab as selected and posts a scroll that centers it. Page events are then passed
 * to an optional listener.
 */
package com.tencent.wegame.widgets.viewpager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.wegame.x.ResourceAttrs;

/**
 * 简单的页卡控制器。
 */
public abstract class SimpleTabPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * Holds the tab views in page order, with the tab for page i added at child index i.
     */
    protected final IcsLinearLayout tabContainer;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int currentItem;
    /**
     * The centering scroll that is waiting to run, or null. It is posted again on attach because
     * detaching removes it from the queue.
     */
    private Runnable scrollRunnable;
    private OnTabReselectedListener reselectedListener;

    private int topMargin;
    private int bottomMargin;
    private int rightMargin;
    private int leftMargin;

    public SimpleTabPageIndicator(Context context) {
        this(context, null);
    }

    public SimpleTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Zero dp becomes 0.5 and is cast to 0 pixels. Top and bottom margins also start at 0.
        rightMargin = leftMargin = (int) dpToPx(context, 0);

        setHorizontalScrollBarEnabled(false);

        // 使用资源中的style将风格输入。
        tabContainer = new IcsLinearLayout(context, ResourceAttrs.vpiTabPageIndicatorStyle);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    public int getCurrentItem() {
        return this.currentItem;
    }

    public int getItemSize() {
        return this.tabContainer.getChildCount();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.scrollRunnable != null) {
            this.post(this.scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (this.scrollRunnable != null) {
            this.removeCallbacks(this.scrollRunnable);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width the strip fills the viewport, so narrow tab sets stretch. When that
        // width changes, setCurrentItem runs again to center the selected tab again.
        boolean lockedExpanded = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY;
        this.setFillViewport(lockedExpanded);
        int oldWidth = this.getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = this.getMeasuredWidth();
        if (lockedExpanded && oldWidth != newWidth && this.viewPager != null) {
            this.setCurrentItem(this.currentItem);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tab state is updated before the outer listener hears of the change.
        this.setCurrentItem(position);
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Throws until setViewPager has bound a pager.
        if (this.viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        } else {
            this.currentItem = item;
            int tabCount = this.tabContainer.getChildCount();

            for (int i = 0; i < tabCount; ++i) {
                View child = this.tabContainer.getChildAt(i);
                // Selection compares the child position with item, while the click below compares
                // each tab's stored index. The two match only when every created tab was added.
                boolean isSelected = i == item;
                child.setSelected(isSelected);
                if (isSelected) {
                    this.scrollToTab(item);
                }

                if (child instanceof TabView && ((TabView) child).index == item) {
                    // The click goes through tabClickListener, which sets the pager to the same
                    // page without animation.
                    child.performClick();
                }
            }

        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setTabReselectedListener(OnTabReselectedListener listener) {
        this.reselectedListener = listener;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing. The old pager's listener is cleared before
        // the new pager is bound.
        if (this.viewPager == view) {
            return;
        }
        if (this.viewPager != null) {
            this.viewPager.setOnPageChangeListener(null);
        }

        PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        } else {
            this.viewPager = view;
            view.setOnPageChangeListener(this);
            this.populate();
        }
    }

    /**
     * Keeps only the latest centering request by cancelling one that has not run yet.
     */
    private void scrollToTab(final int index) {
        final View child = this.tabContainer.getChildAt(index);
        if (this.scrollRunnable != null) {
            this.removeCallbacks(this.scrollRunnable);
        }

        this.scrollRunnable = new Runnable() {
            public void run() {
                // Centers the tab. For example, a tab at left 300 and width 100 in a 400-wide
                // strip gives 300 - (400-100)/2 = 150. Early tabs give negative values, and
                // HorizontalScrollView limits these to its scroll range.
                int selectX = child.getLeft() - (getWidth() - child.getWidth()) / 2;
                smoothScrollTo(selectX, 0);
                SimpleTabPageIndicator.this.scrollRunnable = null;
            }
        };
        // Posted so that it runs after layout, when the child's position and size are set.
        this.post(this.scrollRunnable);
    }

    /**
     * May return null to skip a page. index and count are the position and the total from
     * populate.
     */
    protected abstract TabView createTabView(@NonNull Context context, int index, int count);

    private void addTab(int index, int count, TabItem pageMetaData) {
        TabView tabView = this.createTabView(this.getContext(), index, count);
        if (tabView != null) {
            tabView.setFocusable(true);
            tabView.setOnClickListener(this.tabClickListener);
            tabView.setPageMetaData(pageMetaData);
            this.addTabView(tabView, index);
        }
    }

    /**
     * Tabs are added only while a pager with an adapter is bound, which is always the case when
     * called from populate.
     */
    private void addTabView(View tabView, int index) {
        if (this.viewPager != null) {
            PagerAdapter adapter = this.viewPager.getAdapter();
            if (adapter != null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                        .WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

                lp.leftMargin = this.leftMargin;
                lp.rightMargin = this.rightMargin;
                lp.topMargin = this.topMargin;
                lp.bottomMargin = this.bottomMargin;

                lp.gravity = Gravity.CENTER;
                this.tabContainer.addView(tabView, index, lp);
            }
        }
    }

    @Override
    public void populate() {
        // Rebuilds all tabs from the adapter each time, so tab indices always match the current
        // page positions.
        this.tabContainer.removeAllViews();

        // Throws ClassCastException if the adapter does not implement PageItemSource.
        PageItemSource adapter = (PageItemSource) this.viewPager.getAdapter();
        int count = ((PagerAdapter) adapter).getCount();

        for (int i = 0; i < count; ++i) {
            this.addTab(i, count, adapter.getPage(i));
        }

        // Brings an out-of-range selection back to the last page. For example, with count 3 and
        // currentItem 5 it becomes 2. With count 0 it becomes -1 and no tab is selected.
        if (this.currentItem > count) {
            this.currentItem = count - 1;
        }

        this.setCurrentItem(this.currentItem);
        this.requestLayout();
    }

    private static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    private static float dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel.
        return dp * getDensity(context) + 0.5F;
    }

    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (view instanceof TabView) {
                TabView tabView = (TabView) view;
                // The old page is read from the pager before it changes. Unselected fires before
                // the switch and selected after it. Neither fires when the current tab is tapped
                // again.
                int oldSelected = viewPager.getCurrentItem();
                int newSelected = tabView.getIndex();

                if (oldSelected != newSelected && reselectedListener != null) {
                    reselectedListener.onTabUnselected(oldSelected, newSelected);
                }
                viewPager.setCurrentItem(newSelected, false);
                if (oldSelected != newSelected && reselectedListener != null) {
                    reselectedListener.onTabSelected(oldSelected, newSelected);
                }
            }
        }
    };

    /**
     * Both callbacks fire only when a tap moves to a different tab, and they get the old and new
     * page indices.
     */
    public interface OnTabReselectedListener {
        void onTabSelected(int oldIndex, int newIndex);

        void onTabUnselected(int oldIndex, int newIndex);
    }

    public abstract static class TabView extends FrameLayout {
        /**
         * Set at construction to the page position and used by the click listener as the target
         * page.
         */
        protected final int index;

        public TabView(Context context, int index, int total) {
            super(context);
            this.index = index;
        }

        public int getIndex() {
            return this.index;
        }

        public abstract void setPageMetaData(TabItem tabItem);

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
        }
    }
}
