/*
 * Static int constants passed to setContentView or an inflater; MyAttentionActivity sets
 * activity_only_match, whose fragment transaction needs the LiveStreamIds._fragment_container_
 * view inside it.
 */
package com.tencent.wegame.livestream;

/**
 * Layouts of the live screens and items; the values are the app's resource ids.
 */
public class LiveStreamLayoutIds {
    public static final int activity_game_live_and_match = 2131427402;
    public static final int activity_only_match = 2131427437;
    public static final int activity_test_placeholder = 2131427454;
    public static final int fragment_test_placeholder = 2131427643;
    public static final int live_anchor_info_view = 2131427903;
    public static final int wg_recommend_live_item = 2131428084;
}
