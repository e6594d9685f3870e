/*
 * Holds a flat table of named int identifiers as public static final fields, so other code can
 * refer to an entry by name instead of by number. There are no methods and no state besides these
 * constants, and nothing here changes them. Each field is a compile-time constant, so javac copies
 * its value into every class that reads it, and a changed value here reaches such a class only
 * after that class is recompiled. The values increase strictly from top to bottom, so no two
 * fields share a value, and any set of them can serve together as case labels in an int switch.
 */
package com.tencent.wegame.framework.resource;

/**
 * Declared final so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but every member is static and callers read fields through the class name
 * without an instance.
 */
public final class DrawableResourceIds {
    /**
     * The first 83 fields, from here down to abc_vector_test, hold 83 consecutive values,
     * 2131230740 through 2131230822. Within this block a field's value is the first value plus its
     * position: abc_btn_check_material, the fourth field, is 2131230740 + 3 = 2131230743.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230740;
    public static final int abc_action_bar_item_background_material = 2131230741;
    public static final int abc_btn_borderless_material = 2131230742;
    public static final int abc_btn_check_material = 2131230743;
    /**
     * The _000 and _015 pair sits one apart, 2131230744 and 2131230745. The radio pair, the switch
     * _00001 and _00012 pair and the scrubber _000 and _005 pair are also adjacent, because the
     * whole block is consecutive.
     */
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
    public static final int abc_vector_test = 2131230822;
    /**
     * The value jumps here from 2131230822 to 2131230860, so the 37 integers between them belong
     * to no field. Adding 1 to abc_vector_test therefore gives neither back_black nor any other
     * field in this table.
     */
    public static final int back_black = 2131230860;
    public static final int back_white = 2131230861;
    /**
     * comn0 to comn9 take ten consecutive values, 2131231108 through 2131231117, so a digit d from
     * 0 to 9 maps to comn0 + d. For d = 7 that is 2131231115, the value of comn7. A d outside 0 to
     * 9 lands on a value no comn field holds: comn0 + 10 is 2131231118, which is above comn9 and
     * below dark_empty_icon's 2131231137, so it matches no field at all.
     */
    public static final int comn0 = 2131231108;
    public static final int comn1 = 2131231109;
    public static final int comn2 = 2131231110;
    public static final int comn3 = 2131231111;
    public static final int comn4 = 2131231112;
    public static final int comn5 = 2131231113;
    public static final int comn6 = 2131231114;
    public static final int comn7 = 2131231115;
    public static final int comn8 = 2131231116;
    public static final int comn9 = 2131231117;
    /**
     * From here the values stop being consecutive. dark_empty_icon, default_data_empty and
     * default_head_icon differ by 4 and then 3, so each of these must be read by name rather than
     * computed from a neighbour.
     */
    public static final int dark_empty_icon = 2131231137;
    public static final int default_data_empty = 2131231141;
    public static final int default_head_icon = 2131231144;
    public static final int default_image = 2131231148;
    public static final int default_image_big = 2131231149;
    public static final int default_image_small = 2131231150;
    /**
     * The icon_ fields keep the ascending order but with irregular gaps, for example 2131231355
     * for icon_add_black and 2131231358 for icon_arrow_right_black, so their positions in the list
     * say nothing about their values.
     */
    public static final int icon_add_black = 2131231355;
    public static final int icon_arrow_right_black = 2131231358;
    public static final int icon_circle_arrow_white = 2131231370;
    public static final int icon_close_circle = 2131231371;
    public static final int icon_del = 2131231374;
    public static final int icon_del_grey = 2131231375;
    public static final int icon_del_red = 2131231376;
    public static final int icon_game_account = 2131231392;
    public static final int icon_game_default = 2131231397;
    public static final int icon_game_minitool = 2131231401;
    public static final int icon_live_num_not_open_small = 2131231422;
    public static final int icon_live_user_num = 2131231428;
    public static final int icon_live_user_num_small = 2131231429;
    public static final int icon_living_bg = 2131231430;
    public static final int icon_more = 2131231443;
    public static final int icon_more_game = 2131231450;
    public static final int icon_msg_gray = 2131231459;
    public static final int icon_mute_close = 2131231461;
    public static final int icon_mute_open = 2131231463;
    public static final int icon_no_data = 2131231467;
    public static final int icon_no_data_on_dark_bkg = 2131231468;
    public static final int icon_no_data_on_light_bkg = 2131231469;
    public static final int icon_no_net_on_dark_bkg = 2131231470;
    public static final int icon_no_net_on_light_bkg = 2131231471;
    /**
     * The four icon_platform_ fields run consecutively from 2131231477 to 2131231480, and
     * icon_play continues the same run at 2131231481.
     */
    public static final int icon_platform_douyu = 2131231477;
    public static final int icon_platform_huya = 2131231478;
    public static final int icon_platform_qiye = 2131231479;
    public static final int icon_platform_wegame = 2131231480;
    public static final int icon_play = 2131231481;
    public static final int icon_right = 2131231487;
    public static final int icon_search_white = 2131231491;
    public static final int icon_svr_err_on_dark_bkg = 2131231495;
    public static final int icon_svr_err_on_light_bkg = 2131231496;
    public static final int icon_user_dev = 2131231497;
    public static final int icon_volume_close = 2131231502;
    public static final int icon_volume_open = 2131231503;
    public static final int icon_warning = 2131231508;
    public static final int light_empty_icon = 2131231574;
    public static final int live_filter_new_corner_flag = 2131231588;
    public static final int live_uploader_icon_cover = 2131231601;
    /**
     * loading_yellow_00001 to loading_yellow_00022 take 22 consecutive values, 2131231606 through
     * 2131231627, so frame n, counted from 1, is loading_yellow_00001 + n - 1. Frame 10 gives
     * 2131231615, the value of loading_yellow_00010. Unlike the digit groups, this suffix starts
     * at 1, so an index counted from 0 needs no subtraction: loading_yellow_00001 + 0 is the first
     * frame.
     */
    public static final int loading_yellow_00001 = 2131231606;
    public static final int loading_yellow_00002 = 2131231607;
    public static final int loading_yellow_00003 = 2131231608;
    public static final int loading_yellow_00004 = 2131231609;
    public static final int loading_yellow_00005 = 2131231610;
    public static final int loading_yellow_00006 = 2131231611;
    public static final int loading_yellow_00007 = 2131231612;
    public static final int loading_yellow_00008 = 2131231613;
    public static final int loading_yellow_00009 = 2131231614;
    public static final int loading_yellow_00010 = 2131231615;
    public static final int loading_yellow_00011 = 2131231616;
    public static final int loading_yellow_00012 = 2131231617;
    public static final int loading_yellow_00013 = 2131231618;
    public static final int loading_yellow_00014 = 2131231619;
    public static final int loading_yellow_00015 = 2131231620;
    public static final int loading_yellow_00016 = 2131231621;
    public static final int loading_yellow_00017 = 2131231622;
    public static final int loading_yellow_00018 = 2131231623;
    public static final int loading_yellow_00019 = 2131231624;
    public static final int loading_yellow_00020 = 2131231625;
    public static final int loading_yellow_00021 = 2131231626;
    public static final int loading_yellow_00022 = 2131231627;
    /**
     * lol0 to lol9 follow the same pattern as the comn group, with base 2131231638. For example,
     * lol0 + 4 is 2131231642, the value of lol4.
     */
    public static final int lol0 = 2131231638;
    public static final int lol1 = 2131231639;
    public static final int lol2 = 2131231640;
    public static final int lol3 = 2131231641;
    public static final int lol4 = 2131231642;
    public static final int lol5 = 2131231643;
    public static final int lol6 = 2131231644;
    public static final int lol7 = 2131231645;
    public static final int lol8 = 2131231646;
    public static final int lol9 = 2131231647;
    public static final int message_icon = 2131231731;
    public static final int message_icon2 = 2131231732;
    public static final int nav_back = 2131231771;
    /**
     * notification_action_background through notify_panel_notification_icon_bg form one
     * consecutive run of twelve values, 2131231783 through 2131231794, in name order.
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
    public static final int oval_white_bg = 2131231799;
    /**
     * plat0 to plat9 repeat the digit pattern with base 2131231814. play_icon follows directly at
     * 2131231824, so plat0 + 10 does not fall into a gap as comn0 + 10 does: it equals play_icon.
     */
    public static final int plat0 = 2131231814;
    public static final int plat1 = 2131231815;
    public static final int plat2 = 2131231816;
    public static final int plat3 = 2131231817;
    public static final int plat4 = 2131231818;
    public static final int plat5 = 2131231819;
    public static final int plat6 = 2131231820;
    public static final int plat7 = 2131231821;
    public static final int plat8 = 2131231822;
    public static final int plat9 = 2131231823;
    public static final int play_icon = 2131231824;
    public static final int pop_dialog_bkg = 2131231830;
    public static final int recommend_game_flag_shape = 2131231861;
    public static final int redpoint = 2131231867;
    public static final int scaning_icon = 2131231886;
    public static final int search_edittext_bg = 2131231897;
    public static final int search_icon = 2131231900;
    public static final int search_icon_white = 2131231901;
    public static final int search_main_icon = 2131231902;
    public static final int sign_icon = 2131232002;
    /**
     * The six switch_custom_ fields sit on consecutive values 2131232019 through 2131232024 in
     * name order, so the three thumb fields come first and the three track fields follow.
     */
    public static final int switch_custom_thumb_off = 2131232019;
    public static final int switch_custom_thumb_on = 2131232020;
    public static final int switch_custom_thumb_selector = 2131232021;
    public static final int switch_custom_track_off = 2131232022;
    public static final int switch_custom_track_on = 2131232023;
    public static final int switch_custom_track_selector = 2131232024;
    public static final int title_btn_selector = 2131232041;
    public static final int tooltip_frame_dark = 2131232048;
    public static final int tooltip_frame_light = 2131232049;
    public static final int trending_gradient_shape = 2131232059;
    /**
     * wegame_icon at 2131232172 follows trending_gradient_shape at 2131232059, a gap of 113, and
     * the wg_ fields after it are again spaced irregularly.
     */
    public static final int wegame_icon = 2131232172;
    public static final int wg_default_bg = 2131232176;
    public static final int wg_empty_light = 2131232179;
    public static final int wg_loading_anim_yellow = 2131232203;
    public static final int wg_logo_default_small = 2131232204;
    public static final int white_bg = 2131232210;
    /**
     * yd0 to yd9 close the table with base 2131232213, so yd0 + 9 is 2131232222, the highest value
     * declared here. yd0 + 10 matches no field, since nothing is declared after yd9.
     */
    public static final int yd0 = 2131232213;
    public static final int yd1 = 2131232214;
    public static final int yd2 = 2131232215;
    public static final int yd3 = 2131232216;
    public static final int yd4 = 2131232217;
    public static final int yd5 = 2131232218;
    public static final int yd6 = 2131232219;
    public static final int yd7 = 2131232220;
    public static final int yd8 = 2131232221;
    public static final int yd9 = 2131232222;
}
