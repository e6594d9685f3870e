/*
 * Contract for a tab indicator tied to a ViewPager, which gets the pager's page-change callbacks.
 */
package com.tencent.wegame.widgets.viewpager;

import android.support.v4.view.ViewPager;

/**
 * 定义页卡指示器类型。
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void populate();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setViewPager(ViewPager viewPager);
}
