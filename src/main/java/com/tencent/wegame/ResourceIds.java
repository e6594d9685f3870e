/*
 * Re-exports generated R.styleable arrays under fixed names, so view code can pass them to
 * obtainStyledAttributes without importing the app's generated R class.
 */
package com.tencent.wegame;

import com.guide.tips.tracker.free.booster.PUBGLite.R;

/**
 * The app's styleable attribute arrays, for views that read their XML attributes by index.
 */
public final class ResourceIds {

    /**
     * minepage.standings.BattleCircularProgressBar: gravity, progress, background colour, progress
     * colour, stroke width, wheel size.
     */
    public static final int[] BattleCircularProgressBar = R.styleable.BattleCircularProgressBar;

    /**
     * homepage.MaskColorView: mask colour.
     */
    public static final int[] MaskColorView = R.styleable.MaskColorView;

    private ResourceIds() {
    }
}
