/*
 * Copies six dimension ids from the R class of this package into public constants with the same
 * names. It has no behaviour, and the private constructor blocks instances.
 */
package com.tencent.wegame.moment;

/**
 * The moment module's dimension ids used by the game community header, one int constant per name.
 */
public final class MomentDimenIds {
    public static final int circle1_width = R.dimen.circle1_width;
    public static final int circle2_width = R.dimen.circle2_width;
    public static final int height_discuss_margin = R.dimen.height_discuss_margin;
    public static final int higher_top_margin = R.dimen.higher_top_margin;
    public static final int lower_discuss_margin = R.dimen.lower_discuss_margin;
    public static final int lower_top_margin = R.dimen.lower_top_margin;

    private MomentDimenIds() {
    }
}
