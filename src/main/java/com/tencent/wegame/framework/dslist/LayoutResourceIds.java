/*
 * Maps layout names to fixed int identifiers through public static final fields, with no methods
 * or state beyond these values. Most fields are initialized where they are declared, so they are
 * compile-time constants that get copied as literals into any class that reads them when that
 * class is compiled. Six fields are blank finals assigned in the static initializer at the end.
 * They are not constant expressions, so readers fetch them at run time, which first triggers this
 * class's initialization. Values rise strictly in declaration order, including the six assigned
 * later, so no two fields share an id.
 */
package com.tencent.wegame.framework.dslist;

/**
 * Only static fields are declared, so callers read them as LayoutResourceIds.name without an
 * instance, and final prevents any subclass from being declared.
 */
public final class LayoutResourceIds {
    /**
     * The first 27 entries run without gaps from 2131427336 to 2131427362, so each is its
     * predecessor plus one. Later entries leave gaps, so no id should be computed from a neighbour
     * by arithmetic.
     */
    public static final int abc_action_bar_title_item = 2131427336;
    public static final int abc_action_bar_up_container = 2131427337;
    public static final int abc_action_bar_view_list_nav_layout = 2131427338;
    public static final int abc_action_menu_item_layout = 2131427339;
    public static final int abc_action_menu_layout = 2131427340;
    public static final int abc_action_mode_bar = 2131427341;
    public static final int abc_action_mode_close_item_material = 2131427342;
    public static final int abc_activity_chooser_view = 2131427343;
    public static final int abc_activity_chooser_view_list_item = 2131427344;
    public static final int abc_alert_dialog_button_bar_material = 2131427345;
    public static final int abc_alert_dialog_material = 2131427346;
    public static final int abc_alert_dialog_title_material = 2131427347;
    public static final int abc_dialog_title_material = 2131427348;
    public static final int abc_expanded_menu_layout = 2131427349;
    public static final int abc_list_menu_item_checkbox = 2131427350;
    public static final int abc_list_menu_item_icon = 2131427351;
    public static final int abc_list_menu_item_layout = 2131427352;
    public static final int abc_list_menu_item_radio = 2131427353;
    public static final int abc_popup_menu_header_item_layout = 2131427354;
    public static final int abc_popup_menu_item_layout = 2131427355;
    public static final int abc_screen_content_include = 2131427356;
    public static final int abc_screen_simple = 2131427357;
    public static final int abc_screen_simple_overlay_action_mode = 2131427358;
    public static final int abc_screen_toolbar = 2131427359;
    public static final int abc_search_dropdown_item_icons_2line = 2131427360;
    public static final int abc_search_view = 2131427361;
    public static final int abc_select_dialog_material = 2131427362;
    /**
     * The jump from 2131427362 to 2131427368 leaves five values unused here. Any id inserted into
     * this list has to fall between its neighbours' values to keep the ascending order, and must
     * not reuse one already taken.
     */
    public static final int activity_actionbar_base = 2131427368;
    public static final int activity_actionbar_nav = 2131427369;
    public static final int activity_base = 2131427374;
    public static final int activity_base_head_cover = 2131427375;
    public static final int activity_common_dialog = 2131427383;
    public static final int activity_evn_switch = 2131427388;
    public static final int activity_fragment_container = 2131427396;
    public static final int activity_web_view = 2131427465;
    public static final int base_actionbar_layout = 2131427472;
    public static final int bottom_progressbar_view = 2131427474;
    /**
     * These five entries hold consecutive ids 2131427477 through 2131427481, like the other runs
     * of a shared prefix in this list.
     */
    public static final int com_facebook_activity_layout = 2131427477;
    public static final int com_facebook_device_auth_dialog_fragment = 2131427478;
    public static final int com_facebook_login_fragment = 2131427479;
    public static final int com_facebook_smart_device_dialog_fragment = 2131427480;
    public static final int com_facebook_tooltip_bubble = 2131427481;
    public static final int common_feeds_layout = 2131427484;
    public static final int controller_empty = 2131427496;
    public static final int controller_footer_view = 2131427499;
    public static final int controller_title_view_layout = 2131427504;
    public static final int controller_view_layout = 2131427505;
    public static final int design_bottom_navigation_item = 2131427507;
    public static final int design_bottom_sheet_dialog = 2131427508;
    public static final int design_layout_snackbar = 2131427509;
    public static final int design_layout_snackbar_include = 2131427510;
    public static final int design_layout_tab_icon = 2131427511;
    public static final int design_layout_tab_text = 2131427512;
    public static final int design_menu_item_action_area = 2131427513;
    public static final int design_navigation_item = 2131427514;
    public static final int design_navigation_item_header = 2131427515;
    public static final int design_navigation_item_separator = 2131427516;
    public static final int design_navigation_item_subheader = 2131427517;
    public static final int design_navigation_menu = 2131427518;
    public static final int design_navigation_menu_item = 2131427519;
    public static final int design_text_input_password_icon = 2131427520;
    public static final int dialg_common_edittext_alert = 2131427523;
    public static final int dialog_base_menu_layout = 2131427526;
    public static final int dialog_base_progress_layout = 2131427527;
    public static final int dialog_common_alert = 2131427528;
    public static final int dialog_download_hint_layout = 2131427529;
    public static final int dialog_item_layout = 2131427531;
    public static final int dialog_notify_alert = 2131427534;
    public static final int dialog_photo_share = 2131427536;
    public static final int dialog_poster_share = 2131427537;
    public static final int dialog_share = 2131427539;
    public static final int dialog_wegame_circle_progress = 2131427542;
    public static final int dialog_wegame_progress = 2131427543;
    public static final int download_finish_notification = 2131427545;
    public static final int download_notification = 2131427546;
    public static final int float_header_layout = 2131427565;
    public static final int fragment_aab_stub = 2131427570;
    /**
     * Declared without a value, so the static initializer must assign it exactly once, and leaving
     * that assignment out is a compile error. Because it is not a constant expression, it cannot
     * be used as a switch case label, unlike the fields initialized in place.
     */
    public static final int fragment_wg_refreshable_list;
    /**
     * Its id, 2131427649, is one above the 2131427648 given to fragment_wg_refreshable_list in the
     * static block, so the late assignment still fits the ascending sequence.
     */
    public static final int fragment_wg_smart_refresh_list = 2131427649;
    public static final int hera_scancode_activity = 2131427672;
    public static final int item_hang_ads_dialog = 2131427728;
    public static final int layout_dialog_action_bottom = 2131427793;
    public static final int layout_dialog_action_list = 2131427794;
    public static final int layout_dialog_alert = 2131427795;
    public static final int layout_identity_tag = 2131427808;
    public static final int layout_page_action_menu_view = 2131427828;
    public static final int layout_page_helper = 2131427829;
    public static final int layout_page_helper_empty = 2131427830;
    public static final int layout_page_helper_loading = 2131427831;
    public static final int layout_share_item = 2131427837;
    public static final int layout_view_cache = 2131427856;
    public static final int layout_view_stub = 2131427857;
    public static final int layout_wg_default_empty_view = 2131427861;
    /**
     * Another blank final, set to 2131427862 in the static block. Together with its neighbours it
     * fills 2131427861 through 2131427869 without a gap, across both in-place and late-assigned
     * fields.
     */
    public static final int layout_wg_empty_item;
    public static final int layout_wg_empty_state_view = 2131427863;
    /**
     * Set later to 2131427864 and, with the next field at 2131427865, sits directly between
     * layout_wg_empty_state_view and layout_wg_page_helper.
     */
    public static final int layout_wg_hit_bottom_item;
    public static final int layout_wg_load_more_item;
    public static final int layout_wg_page_helper = 2131427866;
    public static final int layout_wg_page_helper_empty = 2131427867;
    public static final int layout_wg_page_helper_loading = 2131427868;
    /**
     * Gets 2131427869 in the static block, one above layout_wg_page_helper_loading, which closes
     * the gapless run that began at layout_wg_default_empty_view.
     */
    public static final int layout_wg_refreshable_recycler_view;
    /**
     * The five entries from here take 2131427872 through 2131427876 in order, three above the last
     * value before them.
     */
    public static final int leak_canary_display_leak = 2131427872;
    public static final int leak_canary_heap_dump_toast = 2131427873;
    public static final int leak_canary_leak_row = 2131427874;
    public static final int leak_canary_ref_row = 2131427875;
    public static final int leak_canary_ref_top_row = 2131427876;
    public static final int listitem_placeholder = 2131427900;
    public static final int live_user_head = 2131427911;
    /**
     * Fifteen entries from here take 2131427929 through 2131427943 with no gaps.
     */
    public static final int notification_action = 2131427929;
    public static final int notification_action_tombstone = 2131427930;
    public static final int notification_media_action = 2131427931;
    public static final int notification_media_cancel_action = 2131427932;
    public static final int notification_template_big_media = 2131427933;
    public static final int notification_template_big_media_custom = 2131427934;
    public static final int notification_template_big_media_narrow = 2131427935;
    public static final int notification_template_big_media_narrow_custom = 2131427936;
    public static final int notification_template_custom_big = 2131427937;
    public static final int notification_template_icon_group = 2131427938;
    public static final int notification_template_lines_media = 2131427939;
    public static final int notification_template_media = 2131427940;
    public static final int notification_template_media_custom = 2131427941;
    public static final int notification_template_part_chronometer = 2131427942;
    public static final int notification_template_part_time = 2131427943;
    public static final int refresh_layout_footer = 2131427954;
    public static final int refresh_layout_header = 2131427955;
    public static final int select_dialog_item_material = 2131427965;
    public static final int select_dialog_multichoice_material = 2131427966;
    public static final int select_dialog_singlechoice_material = 2131427967;
    public static final int support_simple_spinner_dropdown_item = 2131427987;
    /**
     * From here the values pass 2131428000. The largest, 2131428091 on the last field, is still
     * below Integer.MAX_VALUE of 2147483647, so every id fits in int.
     */
    public static final int toast_common = 2131428006;
    public static final int toast_common_warn = 2131428007;
    public static final int toast_container = 2131428008;
    public static final int tooltip = 2131428011;
    public static final int view_error = 2131428034;
    public static final int view_home_top = 2131428039;
    public static final int view_load_more = 2131428044;
    public static final int view_load_more_container = 2131428045;
    public static final int view_nomore = 2131428052;
    public static final int view_pane_vod = 2131428053;
    /**
     * Assigned 2131428079 in the static block, which places it between view_pane_vod at 2131428053
     * and wifi_hint_view at 2131428091.
     */
    public static final int wg_loading_layout;
    /**
     * Highest id in the class. Any field added after it in name order would need a larger value to
     * keep the sequence ascending.
     */
    public static final int wifi_hint_view = 2131428091;

    static {
        // Runs once, during class initialization, before any of these six fields can be read from
        // another class. Each field receives exactly one assignment, as the language requires for
        // a blank final. Reordering these statements changes nothing, since none of them reads
        // another field.
        fragment_wg_refreshable_list = 2131427648;
        layout_wg_empty_item = 2131427862;
        layout_wg_hit_bottom_item = 2131427864;
        layout_wg_load_more_item = 2131427865;
        layout_wg_refreshable_recycler_view = 2131427869;
        wg_loading_layout = 2131428079;
    }
}
