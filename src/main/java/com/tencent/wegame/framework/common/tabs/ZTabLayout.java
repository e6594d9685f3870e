/*
 * Shows tab titles from a list the caller gives instead of from the pager adapter. setDataList
 * copies the titles and writes them onto the current tabs. setupWithViewPager lets the base class
 * rebuild the tabs and then writes the titles again, so the list's titles end up shown whichever
 * of the two calls comes first.
 */
package com.tencent.wegame.framework.common.tabs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A TabLayout whose tab titles come from a list set with setDataList rather than from the pager
 * adapter: the i-th title goes on the i-th tab, also after setupWithViewPager rebuilt the tabs.
 */
public class ZTabLayout extends TabLayout {
    /**
     * An owned copy, so later changes to the caller's list do not reach the tabs until setDataList
     * is called again.
     */
    private final List<String> dataList = new ArrayList<>();

    public ZTabLayout(Context context) {
        super(context);
    }

    public ZTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataList(List<String> titles) {
        dataList.clear();
        if (titles != null) {
            dataList.addAll(titles);
        }
        applyTitles();
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        applyTitles();
    }

    private void applyTitles() {
        // Only as many tabs as there are titles are touched: with 5 tabs and 3 titles, tabs 3 and
        // 4 keep the text they had.
        int count = Math.min(getTabCount(), dataList.size());
        for (int i = 0; i < count; i++) {
            Tab tab = getTabAt(i);
            if (tab != null) {
                tab.setText(dataList.get(i));
            }
        }
    }
}
