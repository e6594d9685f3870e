/*
 * Names the strings of the feed pages in one place. Every field except w_g_jump_page_handler reads
 * R.string when the class loads; that one is a literal fixed at compile time.
 */
package com.tencent.wegame.main.feeds;

/**
 * Strings of the feed cards and pages; the values are the app's resource ids.
 */
public final class StringRes {
    public static final int w_g_jump_page_handler = 2131691423;
    public static final int followed_txt = R.string.followed_txt;
    public static final int follows_txt = R.string.follows_txt;
    public static final int center_fragment = R.string.center_fragment;
    public static final int center_fragment_1 = R.string.center_fragment_1;
    public static final int center_fragment_2 = R.string.center_fragment_2;
    public static final int ok = R.string.ok;
    public static final int common_cancel = R.string.common_cancel;
}
