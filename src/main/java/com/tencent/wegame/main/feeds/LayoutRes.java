/*
 * Lets card classes name their layouts through one class. Each value is copied from R.layout when
 * the class loads, so it matches the generated id.
 */
package com.tencent.wegame.main.feeds;

/**
 * Layouts of the feed cards.
 */
public final class LayoutRes {
    public static final int feeds_cover_card_layout = R.layout.feeds_cover_card_layout;
    public static final int small_news_view_layout = R.layout.small_news_view_layout;
    public static final int three_image_view_layout = R.layout.three_image_view_layout;
    public static final int video_item_view_layout = R.layout.video_item_view_layout;
}
