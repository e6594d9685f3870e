/*
 * Static int constants passed wherever a view id is wanted, such as findViewById.
 */
package com.tencent.wegame.livestream;

/**
 * View ids of the live screens and items; the values are the app's resource ids.
 */
public class LiveStreamIds {
    /**
     * MyAttentionActivity replaces its fragment into the view with this id, so that activity's
     * layout must contain it.
     */
    public static final int _fragment_container_ = 2131296302;
    public static final int follow_bg_view = 2131297031;
    public static final int iv_bg = 2131297369;
    public static final int iv_more = 2131297404;
    public static final int start_btn_view = 2131298280;
    public static final int tv_follow = 2131298593;
    public static final int tv_follow_num = 2131298594;
    public static final int tv_game_name = 2131298600;
    public static final int tv_title = 2131298669;
    public static final int tv_watch_num = 2131298676;
}
