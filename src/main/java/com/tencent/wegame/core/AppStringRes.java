package com.tencent.wegame.core;

/**
 * Strings of the app shell; the values are the app's resource ids.
 */
public final class AppStringRes {
    public static final int app_page_scheme = 2131689668;
    public static final int common_share_copy_success = 2131689895;
    public static final int complain_txt = 2131689912;
    public static final int expand_text_view = 2131690069;
    public static final int expand_text_view_1 = 2131690070;
    public static final int item_comments_button_4 = 2131690387;
    public static final int share_util_2 = 2131691105;
}
