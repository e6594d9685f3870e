/*
 * Holds named int constants, grouped by name prefix, whose values rise strictly in declaration
 * order, often in runs that step by one with gaps between runs. Every field except
 * fragment_aab_stub has an initializer, so it is a compile-time constant that the compiler copies
 * into any caller. fragment_aab_stub is a blank final set in the static block, so callers read it
 * from this class at run time, and that read triggers the class's initialization.
 */
package com.tencent.wegame.aab;

public final class LayoutRes2 {

    /**
     * The abc_ run has 27 entries stepping by one, so each value is 2131427336 plus its position
     * in the run: abc_action_mode_bar is at position five, giving 2131427336 + 5 = 2131427341.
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
     * Jumps by 12 from abc_select_dialog_material (2131427362 to 2131427374), so the run above
     * does not continue here.
     */
    public static final int activity_base = 2131427374;

    public static final int bottom_progressbar_view = 2131427474;

    /**
     * The controller_ values are not consecutive: 2131427496, 2131427499, 2131427504 and
     * 2131427505 leave gaps of 3, 5 and 1.
     */
    public static final int controller_empty = 2131427496;
    public static final int controller_footer_view = 2131427499;
    public static final int controller_title_view_layout = 2131427504;
    public static final int controller_view_layout = 2131427505;

    /**
     * Fourteen consecutive values, 2131427507 through 2131427520, starting two above
     * controller_view_layout.
     */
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

    /**
     * Declared without an initializer, so it is not a constant expression and cannot serve as a
     * switch case label. References to it compile to a field read, and its number comes from the
     * static block. Changing that number needs only this class recompiled.
     */
    public static final int fragment_aab_stub;

    /**
     * layout_identity_tag sits 238 above fragment_aab_stub's 2131427570. In this group only
     * 2131427828 to 2131427831 and 2131427866 to 2131427868 are consecutive stretches.
     */
    public static final int layout_identity_tag = 2131427808;
    public static final int layout_page_action_menu_view = 2131427828;
    public static final int layout_page_helper = 2131427829;
    public static final int layout_page_helper_empty = 2131427830;
    public static final int layout_page_helper_loading = 2131427831;
    public static final int layout_view_cache = 2131427856;
    public static final int layout_wg_default_empty_view = 2131427861;
    public static final int layout_wg_empty_state_view = 2131427863;
    public static final int layout_wg_page_helper = 2131427866;
    public static final int layout_wg_page_helper_empty = 2131427867;
    public static final int layout_wg_page_helper_loading = 2131427868;
    public static final int live_user_head = 2131427911;

    /**
     * Fifteen consecutive notification_ values run from 2131427929 to 2131427943, starting 18
     * above live_user_head.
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

    /**
     * The three select_dialog_ values are consecutive, 2131427965 to 2131427967, and
     * support_simple_spinner_dropdown_item follows 20 higher.
     */
    public static final int select_dialog_item_material = 2131427965;
    public static final int select_dialog_multichoice_material = 2131427966;
    public static final int select_dialog_singlechoice_material = 2131427967;
    public static final int support_simple_spinner_dropdown_item = 2131427987;

    public static final int tooltip = 2131428011;

    /**
     * Largest value in the class. Because values ascend in declaration order, a new field with a
     * higher number keeps that order only if it is placed after this one.
     */
    public static final int wifi_hint_view = 2131428091;

    static {
        // The only assignment to the blank final, and the compiler requires exactly one before the
        // block ends. 2131427570 falls between design_text_input_password_icon (2131427520) and
        // layout_identity_tag (2131427808), which matches where the field is declared.
        fragment_aab_stub = 2131427570;
    }
}
