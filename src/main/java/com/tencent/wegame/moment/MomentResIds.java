/*
 * Re-exports styleable arrays and attribute indexes from the imported app R class. Each int[] is
 * the attribute set to pass to obtainStyledAttributes, and each int beside it is the index of one
 * attribute in the array obtained with that set. For example, GradTextView_beginColor is read from
 * the result of obtaining GradTextView.
 */
package com.tencent.wegame.moment;

import com.guide.tips.tracker.free.booster.PUBGLite.R;

/**
 * Styleable attributes of the moment views (their gradient colours and images).
 */
public final class MomentResIds {
    public static final int[] GradImageView = R.styleable.GradImageView;
    public static final int GradImageView_beginImage = R.styleable.GradImageView_beginImage;
    public static final int GradImageView_endImage = R.styleable.GradImageView_endImage;

    public static final int[] GradTextView = R.styleable.GradTextView;
    public static final int GradTextView_beginColor = R.styleable.GradTextView_beginColor;
    public static final int GradTextView_endColor = R.styleable.GradTextView_endColor;

    public static final int[] MomentTabLayout = R.styleable.MomentTabLayout;
    public static final int MomentTabLayout_tab_endTextColor = R.styleable.MomentTabLayout_tab_endTextColor;
    public static final int MomentTabLayout_tab_endSelectedTextColor = R.styleable.MomentTabLayout_tab_endSelectedTextColor;

    /**
     * No ZTabLayout array is re-exported here; these two indexes apply to an array obtained with
     * R.styleable.ZTabLayout.
     */
    public static final int ZTabLayout_tab_textColor = R.styleable.ZTabLayout_tab_textColor;
    public static final int ZTabLayout_tabSelectedTextColor = R.styleable.ZTabLayout_tabSelectedTextColor;

    /**
     * Only the static fields are meant to be used; no instance can be made.
     */
    private MomentResIds() {
    }
}
