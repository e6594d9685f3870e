/*
 * Aliases of five dimension resource ids from R under short names; the class has no instances.
 */
package com.tencent.wegame.gamestore;

import com.guide.tips.tracker.free.booster.PUBGLite.R;

/**
 * The dimension resources the game store pages use.
 */
public final class DimensionResources {
    public static final int D4 = R.dimen.D4;
    public static final int D5 = R.dimen.D5;
    public static final int T3 = R.dimen.T3;
    public static final int T4 = R.dimen.T4;
    public static final int T5 = R.dimen.T5;

    private DimensionResources() {
    }
}
