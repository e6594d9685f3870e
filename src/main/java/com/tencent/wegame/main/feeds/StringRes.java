package com.tencent.wegame.main.feeds;

/**
 * Strings of the feed cards; the values are the app's resource ids.
 */
public final class StringRes {
    public static final int w_g_jump_page_handler = 2131691423;
}
