/*
 * Re-exports one generated drawable id as a constant of this package.
 */
package com.tencent.motegame.channel;

/**
 * Drawables of the Mote screens.
 */
public final class DrawableRes2 {
    public static final int wg_game_default_icon = R.drawable.wg_game_default_icon;

    private DrawableRes2() {
    }
}
