/*
 * Names the layouts of the game and video cards. small_news_view_layout holds the same R.layout
 * value as the field of that name in LayoutRes, so either one can be used.
 */
package com.tencent.wegame.main.feeds;

/**
 * Layouts of the feed cards.
 */
public final class LayoutRes2 {
    public static final int game_small_news_view_layout = R.layout.game_small_news_view_layout;
    public static final int game_top_banner_view_layout = R.layout.game_top_banner_view_layout;
    public static final int operator_active_view_layout = R.layout.operator_active_view_layout;
    public static final int small_news_view_layout = R.layout.small_news_view_layout;
    public static final int video_detail_info_layout = R.layout.video_detail_info_layout;
}
