/*
 * Gathers named int identifiers in one holder with no methods, so callers only ever read its
 * static fields. Most fields get a literal in their declaration and are compile-time constants.
 * Thirteen are blank finals that the static initializer at the end sets. Values rise strictly in
 * declaration order, from 2131230740 to 2131232065, so no two fields share a value. Both kinds of
 * field read the same at run time, but the compiler treats references to them from other classes
 * differently.
 */
package app.resources;

public final class DrawableIds
{
    /**
     * Smallest value here. This field and every one after it through abc_vector_test go up by
     * exactly one, giving 83 unbroken values from 2131230740 to 2131230822.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230740;

    public static final int abc_action_bar_item_background_material = 2131230741;

    public static final int abc_btn_borderless_material = 2131230742;

    public static final int abc_btn_check_material = 2131230743;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230744;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230745;

    public static final int abc_btn_colored_material = 2131230746;

    public static final int abc_btn_default_mtrl_shape = 2131230747;

    public static final int abc_btn_radio_material = 2131230748;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230749;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230750;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230751;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230752;

    public static final int abc_cab_background_internal_bg = 2131230753;

    public static final int abc_cab_background_top_material = 2131230754;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230755;

    public static final int abc_control_background_material = 2131230756;

    public static final int abc_dialog_material_background = 2131230757;

    public static final int abc_edit_text_material = 2131230758;

    public static final int abc_ic_ab_back_material = 2131230759;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230760;

    public static final int abc_ic_clear_material = 2131230761;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230762;

    public static final int abc_ic_go_search_api_material = 2131230763;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230764;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230765;

    public static final int abc_ic_menu_overflow_material = 2131230766;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230767;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230768;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230769;

    public static final int abc_ic_search_api_material = 2131230770;

    public static final int abc_ic_star_black_16dp = 2131230771;

    public static final int abc_ic_star_black_36dp = 2131230772;

    public static final int abc_ic_star_black_48dp = 2131230773;

    public static final int abc_ic_star_half_black_16dp = 2131230774;

    public static final int abc_ic_star_half_black_36dp = 2131230775;

    public static final int abc_ic_star_half_black_48dp = 2131230776;

    public static final int abc_ic_voice_search_api_material = 2131230777;

    public static final int abc_item_background_holo_dark = 2131230778;

    public static final int abc_item_background_holo_light = 2131230779;

    public static final int abc_list_divider_mtrl_alpha = 2131230780;

    public static final int abc_list_focused_holo = 2131230781;

    public static final int abc_list_longpressed_holo = 2131230782;

    public static final int abc_list_pressed_holo_dark = 2131230783;

    public static final int abc_list_pressed_holo_light = 2131230784;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230785;

    public static final int abc_list_selector_background_transition_holo_light = 2131230786;

    public static final int abc_list_selector_disabled_holo_dark = 2131230787;

    public static final int abc_list_selector_disabled_holo_light = 2131230788;

    public static final int abc_list_selector_holo_dark = 2131230789;

    public static final int abc_list_selector_holo_light = 2131230790;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230791;

    public static final int abc_popup_background_mtrl_mult = 2131230792;

    public static final int abc_ratingbar_indicator_material = 2131230793;

    public static final int abc_ratingbar_material = 2131230794;

    public static final int abc_ratingbar_small_material = 2131230795;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230796;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230797;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230798;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230799;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230800;

    public static final int abc_seekbar_thumb_material = 2131230801;

    public static final int abc_seekbar_tick_mark_material = 2131230802;

    public static final int abc_seekbar_track_material = 2131230803;

    public static final int abc_spinner_mtrl_am_alpha = 2131230804;

    public static final int abc_spinner_textfield_background_material = 2131230805;

    public static final int abc_switch_thumb_material = 2131230806;

    public static final int abc_switch_track_mtrl_alpha = 2131230807;

    public static final int abc_tab_indicator_material = 2131230808;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230809;

    public static final int abc_text_cursor_material = 2131230810;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230811;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230812;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230813;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230814;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230815;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230816;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230817;

    public static final int abc_textfield_default_mtrl_alpha = 2131230818;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230819;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230820;

    public static final int abc_textfield_search_material = 2131230821;

    /**
     * Last of the unbroken run. The next field, btn_bck_normal, jumps by 111 to 2131230933, so a
     * value cannot be found by counting fields from the top of the class.
     */
    public static final int abc_vector_test = 2131230822;

    /**
     * The literal initializer makes this a compile-time constant. Another class that reads it gets
     * 2131230933 copied into its own compiled code and keeps that number until it is recompiled.
     */
    public static final int btn_bck_normal = 2131230933;

    public static final int btn_bck_press = 2131230934;

    /**
     * Blank final with no initializer. Java requires the static block to assign it exactly once,
     * so deleting its assignment there, or adding a second one, fails to compile.
     */
    public static final int dpad_bck;

    public static final int dpad_indicator_normal;

    public static final int dpad_indicator_press;

    public static final int dpad_indicator_up;

    public static final int dpad_indicator_up_right;

    /**
     * Literal constant that sits between the dpad_ values (2131231175 to 2131231179) and icon_menu
     * (2131231438), so the rising order holds across both kinds of field.
     */
    public static final int float_view_background = 2131231281;

    public static final int icon_menu = 2131231438;

    public static final int icon_start = 2131231493;

    /**
     * Not a constant expression, so it cannot serve as a switch case label or an annotation
     * element, while literal neighbours such as joystick_btn_bck_selector can.
     */
    public static final int joystick_bck;

    /**
     * Literal 2131231563 falls between joystick_bck at 2131231562 and joystick_indicator_horver at
     * 2131231564, both set in the static block, so where a field is assigned says nothing about
     * its place in the sequence.
     */
    public static final int joystick_btn_bck_selector = 2131231563;

    public static final int joystick_indicator_horver;

    public static final int joystick_indicator_normal;

    public static final int link_button_keyboard = 2131231575;

    /**
     * Set to 2131231576 in the static block. With the literal neighbours on either side, the link_
     * fields form one unbroken run from 2131231575 to 2131231583.
     */
    public static final int link_button_selcet;

    public static final int link_game_loading_bg = 2131231577;

    public static final int link_game_loading_progress_bar = 2131231578;

    public static final int link_logo = 2131231579;

    public static final int link_menu = 2131231580;

    public static final int link_messagebox_bg = 2131231581;

    public static final int link_progress_loading = 2131231582;

    public static final int link_progress_loading_bg = 2131231583;

    /**
     * The six lol_ fields run from 2131231660 to 2131231665 with no gaps.
     */
    public static final int lol_key_esc = 2131231660;

    public static final int lol_key_esc_click = 2131231661;

    public static final int lol_key_esc_selector = 2131231662;

    public static final int lol_mouse_left = 2131231663;

    public static final int lol_mouse_right = 2131231664;

    public static final int lol_mouse_toggle_btn = 2131231665;

    /**
     * Twelve fields, from here through notify_panel_notification_icon_bg, hold 2131231783 to
     * 2131231794, each one more than the last.
     */
    public static final int notification_action_background = 2131231783;

    public static final int notification_bg = 2131231784;

    public static final int notification_bg_low = 2131231785;

    public static final int notification_bg_low_normal = 2131231786;

    public static final int notification_bg_low_pressed = 2131231787;

    public static final int notification_bg_normal = 2131231788;

    public static final int notification_bg_normal_pressed = 2131231789;

    public static final int notification_icon_background = 2131231790;

    public static final int notification_template_icon_bg = 2131231791;

    public static final int notification_template_icon_low_bg = 2131231792;

    public static final int notification_tile_bg = 2131231793;

    public static final int notify_panel_notification_icon_bg = 2131231794;

    public static final int tooltip_frame_dark = 2131232048;

    public static final int tooltip_frame_light = 2131232049;

    /**
     * Read at run time rather than inlined. The first access from another class triggers
     * initialization of this class, which runs the static block before the value is returned.
     */
    public static final int trigger_background_l;

    public static final int trigger_background_r;

    public static final int trigger_indicator0;

    /**
     * Largest value in the class, 2131232065, one above trigger_indicator0.
     */
    public static final int trigger_indicator1;

    // Assigned at class initialization, so these are not compile-time constants.
    static
    {
        // Each of the thirteen blank finals above is assigned once here, in declaration order.
        // Every right-hand side is a literal, so reordering these lines changes no value.
        dpad_bck = 2131231175;
        dpad_indicator_normal = 2131231176;
        dpad_indicator_press = 2131231177;
        dpad_indicator_up = 2131231178;
        dpad_indicator_up_right = 2131231179;
        joystick_bck = 2131231562;
        joystick_indicator_horver = 2131231564;
        joystick_indicator_normal = 2131231565;
        link_button_selcet = 2131231576;
        // The four trigger_ assignments take 2131232062 to 2131232065 in a row, continuing the
        // rising order after tooltip_frame_light at 2131232049.
        trigger_background_l = 2131232062;
        trigger_background_r = 2131232063;
        trigger_indicator0 = 2131232064;
        trigger_indicator1 = 2131232065;
    }
}
