/*
 * Ties a tab strip, a ViewPager and a ListFragmentPagerAdapter to one list of pages. setup must
 * run first: it makes the adapter, connects the pager and the strip, and routes page-selected
 * events into select. updatePages replaces the pages and picks a tab while updating is set.
 * setCurTabIdx and swipes go through select, which keeps curTabIdx and calls the listener only on
 * a real change.
 */
package com.tencent.wegame.widgets.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Binds a tab strip (SimpleTabPageIndicator) and a ViewPager to one list of TabItems, keeps track
 * of the selected tab and tells a listener when the user or the code switches tabs.
 */
public class ViewPagerTabHelper {

    /**
     * Told when the selected tab changes from one page to another. Setting a new page list
     * selects its first tab without a call.
     */
    public static class TabChangeListener {
        /**
         * Does nothing by default, so a subclass overrides only this method.
         */
        public void onTabChanged(int oldIdx, TabItem oldItem, int newIdx, TabItem newItem) {
        }
    }

    /**
     * All four are set by setup, and every other method needs setup to have run first.
     */
    private SimpleTabPageIndicator indicator;
    private ViewPager viewPager;
    private ListFragmentPagerAdapter adapter;
    private TabChangeListener tabChangeListener;
    /**
     * -1 means no tab is selected; otherwise it is an index into the current pages, kept in step
     * with the pager by select and updatePages.
     */
    private int curTabIdx = -1;
    // True while a new page list is being set, so the pager's own page events are not taken as a
    // tab switch.
    private boolean updating;

    public void setup(SimpleTabPageIndicator indicator, ViewPager viewPager, FragmentManager fragmentManager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        this.adapter = new ListFragmentPagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page events that arrive while updatePages runs are ignored, because updatePages
                // sets curTabIdx itself and makes no listener call for a new list.
                if (!updating) {
                    select(position);
                }
            }
        });
    }

    public void setOnTabChangeListener(TabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    /**
     * The current pages; the list is the adapter's own and changes with updatePages.
     */
    public List<TabItem> getPages() {
        return adapter.getPages();
    }

    /**
     * The fragment showing the page at idx, or null when it has not been built.
     */
    public Fragment getFragment(int idx) {
        return adapter.findFragmentAt(idx);
    }

    /**
     * The selected tab, -1 when there are no pages.
     */
    public int getCurTabIdx() {
        return curTabIdx;
    }

    /**
     * Selects the tab at idx (without a page animation); the listener is told if it changes.
     */
    public void setCurTabIdx(int idx) {
        // Out-of-range indices are ignored, which includes every index while there are no pages;
        // with 3 pages, 3 and -1 do nothing.
        if (idx < 0 || idx >= adapter.getCount()) {
            return;
        }
        // The pager moves first; if its page event reaches select, the direct call after it finds
        // the index already current and returns, so the listener is told once.
        viewPager.setCurrentItem(idx, false);
        select(idx);
    }

    public void updatePages(List<TabItem> pages, int offscreenPageLimit) {
        updatePages(pages, offscreenPageLimit, 0);
    }

    /**
     * Shows a new page list, keeping offscreenPageLimit pages on each side alive, with the tab at
     * selectedIdx selected (the first one if it is out of range).
     */
    public void updatePages(List<TabItem> pages, int offscreenPageLimit, int selectedIdx) {
        // Set before the adapter is touched, so page events fired by the new list, the new limit
        // or the new current item are not taken as user switches.
        updating = true;
        // The finally clears the flag on every exit, including the early return for an empty list
        // and any exception.
        try {
            adapter.setPages(pages);
            viewPager.setOffscreenPageLimit(offscreenPageLimit);
            indicator.populate();
            int count = adapter.getCount();
            // An empty list leaves no tab selected, and the listener is not told.
            if (count == 0) {
                curTabIdx = -1;
                return;
            }
            // Out-of-range choices fall back to the first tab: with 3 pages, selectedIdx 5 or -2
            // selects 0, while 2 selects 2.
            curTabIdx = selectedIdx >= 0 && selectedIdx < count ? selectedIdx : 0;
            // Both the pager and the strip are set explicitly, since the pager's own page event is
            // ignored while the flag is set.
            viewPager.setCurrentItem(curTabIdx, false);
            indicator.setCurrentItem(curTabIdx);
        } finally {
            updating = false;
        }
    }

    private void select(int newIdx) {
        // Selecting the tab that is already selected is not reported.
        if (newIdx == curTabIdx) {
            return;
        }
        // curTabIdx is updated before the listener runs, so getCurTabIdx already returns newIdx
        // inside onTabChanged.
        int oldIdx = curTabIdx;
        curTabIdx = newIdx;
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(oldIdx, adapter.getPage(oldIdx), newIdx, adapter.getPage(newIdx));
        }
    }
}
