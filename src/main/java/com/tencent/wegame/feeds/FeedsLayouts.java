/*
 * Holds a second flat table of named int constants, shaped like FeedsIds but using its own
 * non-overlapping numeric range, which starts at 2131427336. All fields except float_header_layout
 * are compile-time constants that javac inlines into their users. float_header_layout is set in a
 * static block and read from this class at run time.
 */
package com.tencent.wegame.feeds;

/**
 * Final and stateless; only its static fields, reached through the class name, do anything.
 */
public final class FeedsLayouts {
    /**
     * This run of consecutive values, 2131427336 through 2131427362, covers the abc_ names; as in
     * FeedsIds, the values are distinct and ascend with the names.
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
     * Gaps of 122 before this value and 81 after it show that the values need not be consecutive.
     */
    public static final int common_feeds_layout = 2131427484;

    static {
        // Same forward assignment to a blank final as in FeedsIds: it is legal because it only
        // writes the field by simple name, and the result is not a compile-time constant, so it
        // cannot be a case label and is not inlined into callers.
        float_header_layout = 2131427565;
    }
    /**
     * Blank final; the static block above is its one required assignment.
     */
    public static final int float_header_layout;
    /**
     * Back to in-place constants; the notification_ names take the consecutive values 2131427929
     * to 2131427943.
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
    public static final int select_dialog_item_material = 2131427965;
    public static final int select_dialog_multichoice_material = 2131427966;
    public static final int select_dialog_singlechoice_material = 2131427967;
    public static final int support_simple_spinner_dropdown_item = 2131427987;
    public static final int tooltip = 2131428011;
    public static final int view_error = 2131428034;
    public static final int view_load_more = 2131428044;
    public static final int view_load_more_container = 2131428045;
    /**
     * Highest value here, 2131428052; an entry added after it keeps the ascending order only if
     * given a larger number.
     */
    public static final int view_nomore = 2131428052;
}
