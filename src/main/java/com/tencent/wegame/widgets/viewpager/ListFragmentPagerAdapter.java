/*
 * Fragment pager adapter backed by a list of TabItem pages. Each fragment comes from its page's
 * createFragment and is tagged in its arguments with the page key and position. After setPages,
 * getItemPosition reads these tags back to decide whether each fragment stays, moves or is
 * dropped. The item ID is the key's hash, so fragments are matched to pages by key and not by
 * index. findFragmentAt searches the FragmentManager by the stored position.
 */
package com.tencent.wegame.widgets.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于页面列表和Fragment生成的页面适配器。
 */
public class ListFragmentPagerAdapter extends FragmentPagerAdapter implements PageItemSource {
    private final FragmentManager fragmentManager;
    /**
     * Owned copy of the pages. getPages returns this same list, not a copy.
     */
    private List<TabItem> pages = new ArrayList<>();

    public ListFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void setPages(List<TabItem> pages) {
        // Replaces the contents of the list. A null list empties the adapter.
        this.pages.clear();
        if (pages != null) {
            this.pages.addAll(pages);
        }

        this.notifyDataSetChanged();
    }

    @Override
    public Fragment findFragmentAt(int position) {
        // Scans every fragment the manager holds and returns the first whose stored position
        // matches. Fragments without arguments are skipped.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                Bundle arguments = fragment.getArguments();
                if (arguments != null) {
                    int pagePosition = arguments.getInt("_page_position", -1);
                    if (pagePosition == position) {
                        return fragment;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position >= 0 && position < this.pages.size()) {
            TabItem page = this.pages.get(position);
            // createFragment may return null. In that case null is returned with no tags set, and
            // onFragmentCreated is not called.
            fragment = page.createFragment();

            if (fragment != null) {
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                    fragment.setArguments(bundle);
                }

                // getItemPosition and findFragmentAt both depend on these two tags.
                bundle.putString("_page_key", page.key);
                bundle.putInt("_page_position", position);
                page.onFragmentCreated();
            }
        }

        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // Gives FragmentPagerAdapter an ID per key, so a page that moves keeps its fragment.
        // Positions out of range get 0.
        return position >= 0 && position < this.pages.size() ? this.pages.get(position).key.hashCode() : 0;
    }

    @Override
    public int getItemPosition(Object fragment) {
        // Expects a fragment built by getItem, whose arguments hold both tags. Example: pages
        // change from [a,b,c] to [c,a]. a's fragment, recorded at 0, is updated to 1 and returns
        // 1. b's returns POSITION_NONE. c's moves from 2 to 0.
        Bundle bundle = ((Fragment) fragment).getArguments();
        String pageKey = bundle.getString("_page_key");
        int recordPosition = bundle.getInt("_page_position");
        int newPosition = this.indexOfKey(pageKey);
        if (newPosition < 0) {
            return POSITION_NONE;
        } else if (this.pages.get(newPosition).needsRecreate()) {
            // FragmentPagerAdapter reattaches a fragment it still finds under the same ID.
            // Removing it at once here makes the pager call getItem again for a new fragment.
            fragmentManager.beginTransaction().remove((Fragment) fragment).commitNowAllowingStateLoss();
            return POSITION_NONE;
        } else if (newPosition == recordPosition) {
            return POSITION_UNCHANGED;
        } else {
            bundle.putInt("_page_position", newPosition);
            return newPosition;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position >= 0 && position < this.pages.size() ? this.pages.get(position).title : null;
    }

    @Override
    public List<TabItem> getPages() {
        return this.pages;
    }

    private int indexOfKey(String pageKey) {
        for (int i = 0; i < this.pages.size(); ++i) {
            TabItem page = this.pages.get(i);
            // Every page must have a non-null key. A null pageKey never matches, so it returns -1.
            if (page.key.equals(pageKey)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public TabItem getPage(int position) {
        return position >= 0 && position < this.pages.size() ? this.pages.get(position) : null;
    }
}
