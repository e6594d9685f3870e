/*
 * Each constant repeats the generated view id of the same name, so code in this package can reach
 * the ids through this class. The values are whatever the generated resources hold at build time.
 * Nothing here checks or changes them.
 */
package com.tencent.motegame.channel;

/**
 * View ids of the Mote screens.
 */
public final class IdRes2 {
    public static final int btn_manual = R.id.btn_manual;
    public static final int btn_scan = R.id.btn_scan;
    public static final int connect_loading_view = R.id.connect_loading_view;
    public static final int image_game_cover = R.id.image_game_cover;
    public static final int iv_refresh_icon = R.id.iv_refresh_icon;
    public static final int loading = R.id.loading;
    public static final int manual_view = R.id.manual_view;
    public static final int page_helper_root_view = R.id.page_helper_root_view;
    public static final int pc_connect_fail_view = R.id.pc_connect_fail_view;
    public static final int recycler_game_list = R.id.recycler_game_list;
    public static final int recycler_mote_server = R.id.recycler_mote_server;
    public static final int refresh_view = R.id.refresh_view;
    public static final int scan_view = R.id.scan_view;
    public static final int text_tip = R.id.text_tip;
    public static final int text_wifi_state = R.id.text_wifi_state;
    public static final int tv_connect = R.id.tv_connect;
    public static final int tv_game_name = R.id.tv_game_name;
    public static final int tv_refresh = R.id.tv_refresh;

    /**
     * The private constructor means instances cannot be created from outside: the class only holds
     * constants.
     */
    private IdRes2() {
    }
}
