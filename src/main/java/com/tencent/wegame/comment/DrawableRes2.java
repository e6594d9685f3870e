package com.tencent.wegame.comment;

/**
 * Drawables of the comment screens, as the app's resource table numbers them.
 */
public final class DrawableRes2 {
    public static final int select_right = 0x7f0804ac;

    private DrawableRes2() {
    }
}
