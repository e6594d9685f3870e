/*
 * Holds another set of named int identifiers, with no behavior beyond its static fields. Most
 * fields are literal compile-time constants, and five are blank finals filled in by the static
 * block. Values rise strictly in declaration order from 2131427336 to 2131428090. That range
 * overlaps neither DrawableIds nor ViewIds, so each value here is unique across all three classes.
 */
package app.resources;

public final class LayoutIds
{

    public static final int abc_action_bar_title_item = 2131427336;
    public static final int abc_action_bar_up_container = 2131427337;

    /**
     * No field holds 2131427338, the number after abc_action_bar_up_container. This field and the
     * 23 after it run unbroken from 2131427339 to 2131427362.
     */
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
     * Blank final set to 2131427395 in the static block. As a non-constant it cannot be a switch
     * case label, unlike the literal fields around it.
     */
    public static final int activity_for_game;

    public static final int fragment_file_list = 2131427580;

    public static final int fragment_file_list_item = 2131427581;

    public static final int fragment_track_list = 2131427646;

    public static final int notification_action = 2131427929;

    public static final int notification_action_tombstone = 2131427930;

    /**
     * Jumps by seven from notification_action_tombstone (2131427930 to 2131427937), so
     * neighbouring names need not hold adjacent values.
     */
    public static final int notification_template_custom_big = 2131427937;

    public static final int notification_template_icon_group = 2131427938;

    public static final int notification_template_part_chronometer = 2131427942;

    public static final int notification_template_part_time = 2131427943;

    public static final int select_dialog_item_material = 2131427965;

    public static final int select_dialog_multichoice_material = 2131427966;

    public static final int select_dialog_singlechoice_material = 2131427967;

    public static final int support_simple_spinner_dropdown_item = 2131427987;

    public static final int table_media_info = 2131427989;

    public static final int table_media_info_row1 = 2131427990;

    /**
     * Set to 2131427991 in the static block, filling the slot between row1 at 2131427990 and
     * table_media_info_section at 2131427992.
     */
    public static final int table_media_info_row2;

    public static final int table_media_info_section = 2131427992;

    public static final int view_game_keyboard;

    public static final int view_game_loading = 2131428036;

    public static final int view_lol_key;

    public static final int view_lol_key_esc;

    public static final int view_msgbox_exit = 2131428051;

    public static final int view_timeout_tips = 2131428069;

    public static final int virtual_joystick_full = 2131428074;

    public static final int virtual_joystick_mouse_and_keyboard = 2131428075;

    /**
     * Largest value in the class, 2131428090.
     */
    public static final int widget_toolbar = 2131428090;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Assigns each of the five blank finals exactly once, in declaration order. A missing or
        // repeated assignment is a compile error.
        activity_for_game = 2131427395;
        table_media_info_row2 = 2131427991;
        view_game_keyboard = 2131428035;
        view_lol_key = 2131428048;
        view_lol_key_esc = 2131428049;
    }
}
