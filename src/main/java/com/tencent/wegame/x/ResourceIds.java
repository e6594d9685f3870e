/*
 * Re-exports the app's generated styleable arrays and indices, so widget code reads its typed
 * attributes through these names and never imports R itself.
 */
package com.tencent.wegame.x;

import com.guide.tips.tracker.free.booster.PUBGLite.R;

/**
 * The styleables that the widgets read their layout attributes through.
 */
public final class ResourceIds {

    /**
     * The array is what obtainStyledAttributes takes, and the _locked and _mode constants are
     * indices into the TypedArray it returns.
     */
    public static final int[] LockableViewPager = R.styleable.LockableViewPager;
    public static final int LockableViewPager_locked = R.styleable.LockableViewPager_locked;
    public static final int LockableViewPager_mode = R.styleable.LockableViewPager_mode;

    /**
     * Same pattern: the array is used to obtain the attributes, and the constant after it is the
     * index of the view-id attribute.
     */
    public static final int[] ScrollBeneathContainerDelegate = R.styleable.ScrollBeneathContainerDelegate;
    public static final int ScrollBeneathContainerDelegate_beneath_scrollable_view_id =
            R.styleable.ScrollBeneathContainerDelegate_beneath_scrollable_view_id;

    private ResourceIds() {
    }
}
