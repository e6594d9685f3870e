/*
 * Holder of constants only; the private constructor prevents instances.
 */
package com.tencent.wegame.res;

/**
 * Drawable resource ids the player's danmaku code names.
 */
public final class Drawables {
    public static final int wg_logo_default_small = 0x7f0805cc;

    private Drawables() {
    }
}
