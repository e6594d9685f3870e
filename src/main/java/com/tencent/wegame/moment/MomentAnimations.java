/*
 * Holds one animation id from the R class of this package; the private constructor blocks
 * instances.
 */
package com.tencent.wegame.moment;

/**
 * The moment module's animation ids, one int constant per name.
 */
public final class MomentAnimations {
    public static final int activity_slide_to_bottom = R.anim.activity_slide_to_bottom;

    private MomentAnimations() {
    }
}
