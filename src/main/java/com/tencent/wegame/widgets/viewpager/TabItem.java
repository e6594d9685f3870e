/*
 * The base class for one page in the tab pager. Subclasses decide how the page's fragment is
 * built, and may hook in after creation or ask to be rebuilt; the key, title and data are fixed at
 * construction.
 */
package com.tencent.wegame.widgets.viewpager;

import android.support.v4.app.Fragment;

/**
 * One page of a tabbed ViewPager: a key that identifies it across page-list changes, the title
 * shown on its tab, optional data it was built from, and the fragment it shows.
 */
public abstract class TabItem {
    public final String key;
    public final String title;
    public final Object data;

    public TabItem(String key, String title) {
        this(key, title, null);
    }

    /**
     * data is stored as given and never read here; the two-argument constructor leaves it null.
     */
    public TabItem(String key, String title, Object data) {
        this.key = key;
        this.title = title;
        this.data = data;
    }

    /**
     * Builds the fragment of this page; the pager adapter calls it when the page is first shown.
     */
    public abstract Fragment createFragment();

    /**
     * Called by the pager adapter after createFragment() built this page's fragment.
     */
    public void onFragmentCreated() {
    }

    /**
     * Whether the page's fragment must be built again after the page list changes, even though
     * its key is still there.
     */
    public boolean needsRecreate() {
        // By default, a page whose key survives a change keeps its fragment.
        return false;
    }
}
