/*
 * The contract between the tab strip, the pager adapter and ViewPagerTabHelper. Pages are set as a
 * list, read back whole or by position, and mapped to the fragment currently built for a position;
 * lookups by position return null instead of throwing.
 */
package com.tencent.wegame.widgets.viewpager;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * A pager adapter whose pages are TabItems: the tab strip (SimpleTabPageIndicator) reads its tabs
 * from it, and ViewPagerTabHelper fills it and finds the live fragments in it.
 */
public interface PageItemSource {

    void setPages(List<TabItem> pages);

    List<TabItem> getPages();

    /**
     * The page at a position, or null outside the pages.
     */
    TabItem getPage(int position);

    /**
     * The fragment currently showing the page at a position, or null if there is none.
     */
    Fragment findFragmentAt(int position);
}
