/*
 * Gives the common views a constant for one drawable id, so they reach the app's R class only
 * through this class.
 */
package com.tencent.wegame.framework.common;

import com.guide.tips.tracker.free.booster.PUBGLite.R;

/**
 * Drawables of the common views.
 */
public final class AppResources {
    /**
     * The indicator image under the selected tab of IndicationImageViewTabLayout.
     */
    public static final int tab_index = R.drawable.tab_index;

    private AppResources() {
    }
}
