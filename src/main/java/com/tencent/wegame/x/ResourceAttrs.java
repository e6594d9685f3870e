/*
 * Gives the widget code one place to reach the app's generated attribute ids, so the widgets do
 * not refer to the R class themselves.
 */
package com.tencent.wegame.x;

import com.guide.tips.tracker.free.booster.PUBGLite.R;

/**
 * The theme attributes that the widgets take their default styles from.
 */
public final class ResourceAttrs {

    public static final int vpiTabPageIndicatorStyle = R.attr.vpiTabPageIndicatorStyle;

    private ResourceAttrs() {
    }
}
