/*
 * Serves fragments from a list kept as given, with each position used directly as an index into
 * it.
 */
package com.tencent.wegame.framework.common.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a ViewPager through a fixed list of fragments, one page per fragment, in list order.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    /**
     * The list is stored, not copied, and getCount reads its size on every call.
     */
    public TabPagerAdapter(List<? extends Fragment> fragments, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions run from 0 to getCount() - 1; any other position throws from List.get.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
