package com.tencent.wegame.core;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The top bar of a home screen tab (the view R.id.home_top in the tab's layout, with its title
 * R.id.titleView): its title, its tint over a dark or light background, and its fade while a view
 * is pulled down over it.
 */
public class CommonTopHandler {

    private final View rootView;

    private View topView;
    private TextView titleView;

    /**
     * The bar is the same on every tab, so the context and the tab type change nothing in it.
     */
    public CommonTopHandler(Context context, View rootView, TabType tabType) {
        this.rootView = rootView;
    }

    /**
     * Looks up the bar's views; the other methods act on them afterwards.
     */
    public void init() {
        topView = rootView.findViewById(R.id.home_top);
        titleView = rootView.findViewById(R.id.titleView);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The colour of the bar's text, white over a picture, black over the plain page.
     */
    public void setTintColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * 0 hides the bar, 1 shows it fully.
     */
    public void setTopAlpha(float alpha) {
        if (topView != null) {
            topView.setAlpha(alpha);
        }
    }
}
