/*
 * Re-exports the app's styleable ids under the names the common views use to read their
 * attributes.
 */
package com.tencent.wegame.framework.common;

import com.guide.tips.tracker.free.booster.PUBGLite.R;

/**
 * Styleable attributes of the common views.
 */
public final class CommonResources {
    public static final int[] FlowLayout = R.styleable.CommonFlowLayout;
    /**
     * These are indexes into the FlowLayout array's TypedArray, not attribute ids.
     */
    public static final int FlowLayout_lineSpacing = R.styleable.CommonFlowLayout_lineSpacing;
    public static final int FlowLayout_maxLine = R.styleable.CommonFlowLayout_maxLine;
    public static final int[] ZTabLayout = R.styleable.ZTabLayout;

    private CommonResources() {
    }
}
