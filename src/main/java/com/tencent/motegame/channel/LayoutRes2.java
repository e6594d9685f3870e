/*
 * Each constant repeats the generated layout id of the same name, and the private constructor
 * stops the class from being instantiated outside it.
 */
package com.tencent.motegame.channel;

/**
 * Layouts of the Mote screens.
 */
public final class LayoutRes2 {
    public static final int activity_game_list_new = R.layout.activity_game_list_new;
    public static final int activity_mote_server = R.layout.activity_mote_server;
    public static final int game_list_item_new = R.layout.game_list_item_new;
    public static final int tips_guide_item_view = R.layout.tips_guide_item_view;

    private LayoutRes2() {
    }
}
