/*
 * Only turns on the nested-scrolling flag in its constructor; measuring and layout are
 * LinearLayout's own.
 */
package com.tencent.gpframework.viewcontroller.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that takes part in nested scrolling, so a scrolling parent (a NestedScrollView or
 * a CoordinatorLayout) scrolls together with the lists it holds.
 */
public class NestedLinearLayout extends LinearLayout {

    public NestedLinearLayout(Context context) {
        this(context, null);
    }

    public NestedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super has read the XML attributes, so it wins over
        // android:nestedScrollingEnabled="false" in a layout.
        setNestedScrollingEnabled(true);
    }
}
