/*
 * A fragment pager adapter that reads its count and pages directly from the list passed in,
 * keeping that list by reference so later changes to it show through.
 */
package com.tencent.wegame.framework.common.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments = null;

    public TabFragmentAdapter(ArrayList<Fragment> fragments, FragmentManager fm) {
        super(fm);

        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as having no position makes notifyDataSetChanged recreate all pages
        // instead of keeping stale ones.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
