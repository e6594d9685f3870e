/*
 * Plain numeric constants, not R fields, so they find views only while they match the ids in the
 * built resources; DslListItem looks up page_helper_root_view with one of them.
 */
package com.tencent.wegame.framework.dslist;

/**
 * View ids of the DS list views and items; the values are the app's resource ids.
 */
public class DslListIds {
    public static final int _recycler_view_ = 2131296309;
    public static final int _refreshable_recycler_view_ = 2131296313;
    public static final int empty_hint_view = 2131296863;
    public static final int empty_icon_view = 2131296865;
    public static final int empty_retry_btn_view = 2131296867;
    public static final int load_more_tip = 2131297558;
    public static final int loading_view = 2131297568;
    public static final int page_helper_root_view = 2131297857;
    public static final int wg_loading_view = 2131298823;
}
