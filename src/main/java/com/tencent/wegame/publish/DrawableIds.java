/*
 * Holds named integer constants and nothing else: the class has no methods and no instance state,
 * and every field is a public static final int. All fields but moment_type_item_divider are
 * compile-time constants, so javac copies their values into each class that reads them and such
 * reads never touch this class at run time. moment_type_item_divider is declared blank and set by
 * the static initializer at the end, so reads of it go through the field and first cause this
 * class to be initialized. Values rise strictly in declaration order from 2131230740 to
 * 2131232222, so no two fields share a value.
 */
package com.tencent.wegame.publish;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies an
 * implicit public no-argument one, but an instance would carry nothing because every member is
 * static. Under the Java initialization rules, reading a constant variable does not initialize the
 * class that declares it. Of all these fields, only moment_type_item_divider triggers
 * initialization, which runs the static block below. Adding a non-constant field elsewhere would
 * also make its reads trigger initialization.
 */
public final class DrawableIds {
    /**
     * From here through abc_vector_test the values form one unbroken run of 83 integers,
     * 2131230740 through 2131230822, each one more than the field before. For example,
     * abc_btn_check_material is 2131230743, three above this field. Because javac inlines these
     * values, changing any of them only reaches calling classes once they are recompiled; classes
     * built earlier keep the old number.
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
     * The run ends at 2131230822, and the next field starts at 2131230824, so 2131230823 belongs
     * to no field here. Arithmetic that steps one past abc_vector_test therefore lands on a value
     * that names nothing in this class.
     */
    public static final int abc_vector_test = 2131230822;
    public static final int access_default_img = 2131230824;
    /**
     * These four run from 2131230826 to 2131230829 with no gaps, so actionbar_more_white equals
     * actionbar_back_black + 3. The value before, 2131230825, is unused here.
     */
    public static final int actionbar_back_black = 2131230826;
    public static final int actionbar_back_white = 2131230827;
    public static final int actionbar_more_black = 2131230828;
    public static final int actionbar_more_white = 2131230829;
    /**
     * album_abc_spinner_white, album_ic_eye_white and app_logo are consecutive (2131230835 to
     * 2131230837), and a gap of five unused values separates them from the previous group.
     */
    public static final int album_abc_spinner_white = 2131230835;
    public static final int album_ic_eye_white = 2131230836;
    public static final int app_logo = 2131230837;
    /**
     * The two avd_ fields and the two back_ fields form a consecutive run of four, 2131230858 to
     * 2131230861. back_white is therefore avd_hide_password + 3.
     */
    public static final int avd_hide_password = 2131230858;
    public static final int avd_show_password = 2131230859;
    public static final int back_black = 2131230860;
    public static final int back_white = 2131230861;
    /**
     * From here the values grow in scattered steps rather than a single run. For example,
     * base_progress_dialog_bg at 2131230868 is followed by bg_paper at 2131230922, a jump of 54.
     * Nothing here supports computing one of these fields from another.
     */
    public static final int base_border = 2131230867;
    public static final int base_progress_dialog_bg = 2131230868;
    public static final int bg_paper = 2131230922;
    public static final int bg_score = 2131230923;
    public static final int blue_cursor = 2131230930;
    public static final int border_disable_bg = 2131230931;
    public static final int camera_focus = 2131230954;
    public static final int card_shade_bg_middle = 2131230959;
    public static final int circle_select = 2131231026;
    public static final int circle_unselect = 2131231027;
    public static final int coin = 2131231032;
    /**
     * This group of 24 com_ fields runs consecutively from 2131231038 to 2131231061. For example,
     * com_facebook_tooltip_blue_xout is 2131231038 + 23 = 2131231061. The tooltip fields come in
     * black and blue sets of four, and each blue field sits exactly four above its black
     * counterpart: 2131231054 against 2131231058 for the background pair.
     */
    public static final int com_facebook_auth_dialog_background = 2131231038;
    public static final int com_facebook_auth_dialog_cancel_background = 2131231039;
    public static final int com_facebook_auth_dialog_header_background = 2131231040;
    public static final int com_facebook_button_background = 2131231041;
    public static final int com_facebook_button_icon = 2131231042;
    public static final int com_facebook_button_icon_blue = 2131231043;
    public static final int com_facebook_button_icon_white = 2131231044;
    public static final int com_facebook_button_like_background = 2131231045;
    public static final int com_facebook_button_like_icon_selected = 2131231046;
    public static final int com_facebook_button_login_background = 2131231047;
    public static final int com_facebook_button_login_logo = 2131231048;
    public static final int com_facebook_button_login_silver_background = 2131231049;
    public static final int com_facebook_close = 2131231050;
    public static final int com_facebook_favicon_blue = 2131231051;
    public static final int com_facebook_profile_picture_blank_portrait = 2131231052;
    public static final int com_facebook_profile_picture_blank_square = 2131231053;
    public static final int com_facebook_tooltip_black_background = 2131231054;
    public static final int com_facebook_tooltip_black_bottomnub = 2131231055;
    public static final int com_facebook_tooltip_black_topnub = 2131231056;
    public static final int com_facebook_tooltip_black_xout = 2131231057;
    public static final int com_facebook_tooltip_blue_background = 2131231058;
    public static final int com_facebook_tooltip_blue_bottomnub = 2131231059;
    public static final int com_facebook_tooltip_blue_topnub = 2131231060;
    public static final int com_facebook_tooltip_blue_xout = 2131231061;
    /**
     * common_btn_selector (2131231084) and common_toast_bck (2131231107) are 23 apart. The gap
     * between them is not filled by any field in this class.
     */
    public static final int common_btn_selector = 2131231084;
    public static final int common_toast_bck = 2131231107;
    /**
     * comn0 through comn9 take consecutive values 2131231108 to 2131231117. That makes comn0 + n
     * equal comn{n} for n from 0 to 9; for example, comn0 + 3 = 2131231111 = comn3. Any caller
     * relying on that arithmetic depends on the run staying unbroken, and an index outside 0 to 9
     * yields a value no comn field holds. For example, comn0 + 10 = 2131231118, which is unused
     * here.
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
     * continue_button_bg and the two corner_4dp_ fields are consecutive (2131231121 to
     * 2131231123). They are three above comn9, so the run from the comn group does not continue
     * into them.
     */
    public static final int continue_button_bg = 2131231121;
    public static final int corner_4dp_c2 = 2131231122;
    public static final int corner_4dp_white = 2131231123;
    /**
     * Values in this stretch are sparse. danmu_input_bg at 2131231127 is ten below dark_empty_icon
     * at 2131231137, while the two dark_orange_ fields follow that one directly, at 2131231138 and
     * 2131231139.
     */
    public static final int danmu_input_bg = 2131231127;
    public static final int dark_empty_icon = 2131231137;
    public static final int dark_orange_normal_bg = 2131231138;
    public static final int dark_orange_press_bg = 2131231139;
    public static final int default_data_empty = 2131231141;
    public static final int default_head_icon = 2131231144;
    /**
     * default_image, default_image_big and default_image_small are consecutive, 2131231148 to
     * 2131231150, while default_head_icon sits four lower at 2131231144.
     */
    public static final int default_image = 2131231148;
    public static final int default_image_big = 2131231149;
    public static final int default_image_small = 2131231150;
    /**
     * The six design_ fields run without gaps from 2131231155 to 2131231160.
     * design_ic_visibility_off is one above design_ic_visibility.
     */
    public static final int design_bottom_navigation_item_background = 2131231155;
    public static final int design_fab_background = 2131231156;
    public static final int design_ic_visibility = 2131231157;
    public static final int design_ic_visibility_off = 2131231158;
    public static final int design_password_eye = 2131231159;
    public static final int design_snackbar_background = 2131231160;
    public static final int dialog_common_alert_bck = 2131231162;
    public static final int dialog_item_bkg = 2131231165;
    public static final int download_fail_hint = 2131231174;
    /**
     * The five ds_vote_card_builder_ fields run from 2131231212 to 2131231216. The three ds_wg_
     * fields run from 2131231222 to 2131231224, with five unused values between the two groups.
     */
    public static final int ds_vote_card_builder_add_option_btn_box = 2131231212;
    public static final int ds_vote_card_builder_bkg = 2131231213;
    public static final int ds_vote_card_builder_done_btn_bkg = 2131231214;
    public static final int ds_vote_card_builder_expire_duration_btn_bkg = 2131231215;
    public static final int ds_vote_card_builder_option_bar_bkg = 2131231216;
    public static final int ds_wg_empty_retry_btn_bkg = 2131231222;
    public static final int ds_wg_page_helper_empty_retry_btn_bkg_on_dark = 2131231223;
    public static final int ds_wg_page_helper_empty_retry_btn_bkg_on_light = 2131231224;
    /**
     * The emoji fields alternate: each category's plain field is followed one higher by its _focus
     * field. For example, emoji_food is 2131231230 and emoji_food_focus is 2131231231. Counting
     * categories from flags as k = 0, the plain field is 2131231228 + 2k; for travel, k = 8 gives
     * 2131231244, matching emoji_travel. emoji_x closes the run at 2131231246, one above
     * emoji_travel_focus.
     */
    public static final int emoji_flags = 2131231228;
    public static final int emoji_flags_focus = 2131231229;
    public static final int emoji_food = 2131231230;
    public static final int emoji_food_focus = 2131231231;
    public static final int emoji_nature = 2131231232;
    public static final int emoji_nature_focus = 2131231233;
    public static final int emoji_objects = 2131231234;
    public static final int emoji_objects_focus = 2131231235;
    public static final int emoji_people = 2131231236;
    public static final int emoji_people_focus = 2131231237;
    public static final int emoji_recent = 2131231238;
    public static final int emoji_recent_focus = 2131231239;
    public static final int emoji_sport = 2131231240;
    public static final int emoji_sport_focus = 2131231241;
    public static final int emoji_symbols = 2131231242;
    public static final int emoji_symbols_focus = 2131231243;
    public static final int emoji_travel = 2131231244;
    public static final int emoji_travel_focus = 2131231245;
    public static final int emoji_x = 2131231246;
    /**
     * The five face_ fields run consecutively from 2131231251 to 2131231255. This places
     * face_panel_tab_selector two above face_panel_tab_normal.
     */
    public static final int face_default = 2131231251;
    public static final int face_item_selector = 2131231252;
    public static final int face_panel_tab_normal = 2131231253;
    public static final int face_panel_tab_selected = 2131231254;
    public static final int face_panel_tab_selector = 2131231255;
    /**
     * The next fields are widely spaced. For example, full_screen_vedio_face at 2131231289 and
     * game_login_state_bg at 2131231298 are nine apart, so neighbouring fields here should not be
     * assumed adjacent in value.
     */
    public static final int full_screen_vedio_face = 2131231289;
    public static final int game_login_state_bg = 2131231298;
    public static final int gamedetail_go_moment_bac = 2131231308;
    public static final int gamedetail_share_icon = 2131231309;
    /**
     * The two hera_scancode_ fields are consecutive, 2131231333 and 2131231334. The two
     * gamedetail_ fields above are also a consecutive pair, 2131231308 and 2131231309.
     */
    public static final int hera_scancode_cancel = 2131231333;
    public static final int hera_scancode_scanline = 2131231334;
    /**
     * The ic_ fields are not contiguous: 2131231343, 2131231345, 2131231348 and 2131231349.
     * ic_launcher and ic_player_controller_bar_bg are the only adjacent pair among them.
     */
    public static final int ic_ads_close = 2131231343;
    public static final int ic_back_bg_player = 2131231345;
    public static final int ic_launcher = 2131231348;
    public static final int ic_player_controller_bar_bg = 2131231349;
    public static final int icon_add_black = 2131231355;
    public static final int icon_arrow_right_black = 2131231358;
    /**
     * The _normal and _pressed pairs sit one apart, black first then white, across 2131231361 to
     * 2131231364. The same one-apart pairing recurs for icon_more_black_ and icon_more_white_
     * further down, though those two pairs are thirteen apart from each other.
     */
    public static final int icon_back_black_normal = 2131231361;
    public static final int icon_back_black_pressed = 2131231362;
    public static final int icon_back_white_normal = 2131231363;
    public static final int icon_back_white_pressed = 2131231364;
    /**
     * icon_boy and the two icon_brv_ fields are consecutive, 2131231366 to 2131231368. icon_girl
     * appears much later at 2131231407, so the two are not neighbours in value.
     */
    public static final int icon_boy = 2131231366;
    public static final int icon_brv_ic_focus = 2131231367;
    public static final int icon_brv_ic_unfocus = 2131231368;
    public static final int icon_circle_arrow_white = 2131231370;
    public static final int icon_close_circle = 2131231371;
    /**
     * icon_del, icon_del_grey, icon_del_red and icon_developer are consecutive, 2131231374 to
     * 2131231377. icon_game_account then jumps fifteen to 2131231392.
     */
    public static final int icon_del = 2131231374;
    public static final int icon_del_grey = 2131231375;
    public static final int icon_del_red = 2131231376;
    public static final int icon_developer = 2131231377;
    public static final int icon_game_account = 2131231392;
    public static final int icon_game_default = 2131231397;
    public static final int icon_game_minitool = 2131231401;
    public static final int icon_gamer = 2131231406;
    public static final int icon_girl = 2131231407;
    /**
     * Of the icon_live fields, icon_live_user_num, icon_live_user_num_small and icon_living_bg are
     * consecutive (2131231428 to 2131231430). icon_live_num_not_open_small sits six below them.
     */
    public static final int icon_live_num_not_open_small = 2131231422;
    public static final int icon_live_user_num = 2131231428;
    public static final int icon_live_user_num_small = 2131231429;
    public static final int icon_living_bg = 2131231430;
    /**
     * icon_more and the two icon_more_black_ fields are consecutive (2131231443 to 2131231445).
     * icon_more_game is five higher, and the icon_more_white_ pair resumes at 2131231457.
     */
    public static final int icon_more = 2131231443;
    public static final int icon_more_black_normal = 2131231444;
    public static final int icon_more_black_pressed = 2131231445;
    public static final int icon_more_game = 2131231450;
    public static final int icon_more_white_normal = 2131231457;
    public static final int icon_more_white_pressed = 2131231458;
    public static final int icon_msg_gray = 2131231459;
    /**
     * The four icon_mute_ fields run from 2131231461 to 2131231464. Each _big field is one above
     * its plain counterpart, so icon_mute_open_big equals icon_mute_open + 1.
     */
    public static final int icon_mute_close = 2131231461;
    public static final int icon_mute_close_big = 2131231462;
    public static final int icon_mute_open = 2131231463;
    public static final int icon_mute_open_big = 2131231464;
    /**
     * The six fields icon_no_data through icon_no_network run consecutively, 2131231467 to
     * 2131231472. Each _on_light_bkg field is one above its _on_dark_bkg partner: 2131231468 and
     * 2131231469 for no data, 2131231470 and 2131231471 for no net.
     */
    public static final int icon_no_data = 2131231467;
    public static final int icon_no_data_on_dark_bkg = 2131231468;
    public static final int icon_no_data_on_light_bkg = 2131231469;
    public static final int icon_no_net_on_dark_bkg = 2131231470;
    public static final int icon_no_net_on_light_bkg = 2131231471;
    public static final int icon_no_network = 2131231472;
    public static final int icon_penguin = 2131231475;
    /**
     * The four icon_platform_ fields and icon_play form a run from 2131231477 to 2131231481.
     * icon_play is therefore icon_platform_douyu + 4.
     */
    public static final int icon_platform_douyu = 2131231477;
    public static final int icon_platform_huya = 2131231478;
    public static final int icon_platform_qiye = 2131231479;
    public static final int icon_platform_wegame = 2131231480;
    public static final int icon_play = 2131231481;
    public static final int icon_push = 2131231484;
    public static final int icon_right = 2131231487;
    public static final int icon_search_white = 2131231491;
    public static final int icon_success = 2131231494;
    /**
     * icon_success, the two icon_svr_err_ fields and icon_user_dev are consecutive, 2131231494 to
     * 2131231497. Further on, icon_vacancy through icon_volume_open are also consecutive,
     * 2131231500 to 2131231503.
     */
    public static final int icon_svr_err_on_dark_bkg = 2131231495;
    public static final int icon_svr_err_on_light_bkg = 2131231496;
    public static final int icon_user_dev = 2131231497;
    public static final int icon_vacancy = 2131231500;
    public static final int icon_vip = 2131231501;
    public static final int icon_volume_close = 2131231502;
    public static final int icon_volume_open = 2131231503;
    public static final int icon_warn = 2131231507;
    public static final int icon_warning = 2131231508;
    /**
     * The nine img_gallery_ fields and the two img_watcher_ fields form one unbroken run of eleven
     * values, 2131231518 to 2131231528. For example, img_watcher_loading is img_gallery_bottom +
     * 10.
     */
    public static final int img_gallery_bottom = 2131231518;
    public static final int img_gallery_choose_normal = 2131231519;
    public static final int img_gallery_choose_selected = 2131231520;
    public static final int img_gallery_choose_selector = 2131231521;
    public static final int img_gallery_comment = 2131231522;
    public static final int img_gallery_like = 2131231523;
    public static final int img_gallery_like_selector = 2131231524;
    public static final int img_gallery_top = 2131231525;
    public static final int img_gallery_unlike = 2131231526;
    public static final int img_watcher_download = 2131231527;
    public static final int img_watcher_loading = 2131231528;
    /**
     * The input_ fields run from 2131231536 to 2131231542. The value 2131231543 is skipped, and
     * input_mode_selector and input_moment_type then take 2131231544 and 2131231545. Stepping one
     * past input_keyboard_selector therefore reaches an unused value rather than
     * input_mode_selector.
     */
    public static final int input_face = 2131231536;
    public static final int input_face_disable = 2131231537;
    public static final int input_face_press = 2131231538;
    public static final int input_face_selector = 2131231539;
    public static final int input_keyboard = 2131231540;
    public static final int input_keyboard_press = 2131231541;
    public static final int input_keyboard_selector = 2131231542;
    public static final int input_mode_selector = 2131231544;
    public static final int input_moment_type = 2131231545;
    public static final int king_card_icon = 2131231566;
    /**
     * The three leak_canary_ fields are consecutive, 2131231570 to 2131231572. They are followed
     * two higher by light_empty_icon at 2131231574.
     */
    public static final int leak_canary_icon = 2131231570;
    public static final int leak_canary_notification = 2131231571;
    public static final int leak_canary_toast_background = 2131231572;
    public static final int light_empty_icon = 2131231574;
    public static final int list_item_selector = 2131231584;
    public static final int live_filter_new_corner_flag = 2131231588;
    public static final int live_uploader_icon_cover = 2131231601;
    /**
     * loading_icon and loading_icon_small take 2131231604 and 2131231605. The loading_yellow_
     * frames continue directly after them without a gap.
     */
    public static final int loading_icon = 2131231604;
    public static final int loading_icon_small = 2131231605;
    /**
     * The frames loading_yellow_00001 to loading_yellow_00022 occupy consecutive values 2131231606
     * to 2131231627. Frame n is therefore 2131231605 + n; for n = 22 that gives 2131231627, the
     * last frame. A frame number of 23 would compute 2131231628, a value no field here holds.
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
     * The three login_activity_ fields are consecutive, 2131231629 to 2131231631. They begin two
     * above the last loading_yellow_ frame, so the frame run does not flow into them.
     */
    public static final int login_activity_bck = 2131231629;
    public static final int login_activity_bck_light = 2131231630;
    public static final int login_activity_bg = 2131231631;
    /**
     * lol0 to lol9 take consecutive values 2131231638 to 2131231647. As with the comn group, lol0
     * + n gives lol{n} for n from 0 to 9; for example, lol0 + 7 = 2131231645 = lol7.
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
    /**
     * lol_rank_0 to lol_rank_6 run from 2131231667 to 2131231673, and lol_rank_none follows at
     * 2131231674. So lol_rank_0 + 7 equals lol_rank_none rather than a missing eighth rank. The
     * group starts twenty above lol9, not directly after it.
     */
    public static final int lol_rank_0 = 2131231667;
    public static final int lol_rank_1 = 2131231668;
    public static final int lol_rank_2 = 2131231669;
    public static final int lol_rank_3 = 2131231670;
    public static final int lol_rank_4 = 2131231671;
    public static final int lol_rank_5 = 2131231672;
    public static final int lol_rank_6 = 2131231673;
    public static final int lol_rank_none = 2131231674;
    /**
     * message_icon and message_icon2 are adjacent (2131231731 and 2131231732).
     * mine_level_bg_border_ex follows five higher at 2131231737.
     */
    public static final int message_icon = 2131231731;
    public static final int message_icon2 = 2131231732;
    public static final int mine_level_bg_border_ex = 2131231737;
    public static final int moment_type_icon = 2131231749;
    /**
     * This blank final has no initializer, so Java requires it to be assigned exactly once in a
     * static initializer. Removing that assignment, or adding a second one, is a compile error.
     * Because its value is not a constant expression, it cannot serve as a switch case label.
     * Readers fetch it from the field at run time rather than inlining it, and that first read
     * triggers this class's initialization.
     */
    public static final int moment_type_item_divider;
    public static final int moment_type_selected = 2131231751;
    public static final int moment_type_tip_bg = 2131231752;
    /**
     * msg_big_bg and msg_short_bg are 2131231762 and 2131231764, so the value between them belongs
     * to no field here. nav_back and navigation_empty_icon are a consecutive pair, 2131231771 and
     * 2131231772.
     */
    public static final int msg_big_bg = 2131231762;
    public static final int msg_short_bg = 2131231764;
    public static final int nav_back = 2131231771;
    public static final int navigation_empty_icon = 2131231772;
    /**
     * The eleven notification_ fields and notify_panel_notification_icon_bg form one run of twelve
     * consecutive values, 2131231783 to 2131231794. For example, notification_tile_bg is
     * notification_action_background + 10.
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
    /**
     * orange_border and oval_white_bg are adjacent (2131231798, 2131231799). The three page_
     * fields then follow one value later, at 2131231801 to 2131231803.
     */
    public static final int orange_border = 2131231798;
    public static final int oval_white_bg = 2131231799;
    public static final int page_close_icon = 2131231801;
    public static final int page_menu_icon_bg = 2131231802;
    public static final int page_share_icon = 2131231803;
    /**
     * The five photo_ fields (2131231809 to 2131231813), plat0 to plat9 (2131231814 to 2131231823)
     * and play_icon (2131231824) form one unbroken run of sixteen values. So plat0 + n gives
     * plat{n} for n from 0 to 9, while plat0 + 10 lands on play_icon rather than an eleventh plat
     * field.
     */
    public static final int photo_default_image = 2131231809;
    public static final int photo_next_icon = 2131231810;
    public static final int photo_selected_txt = 2131231811;
    public static final int photo_selector = 2131231812;
    public static final int photo_unselected_txt = 2131231813;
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
    /**
     * player_lock_icon and player_unlock_icon are adjacent at 2131231827 and 2131231828.
     * pop_dialog_bkg sits two higher at 2131231830.
     */
    public static final int player_lock_icon = 2131231827;
    public static final int player_unlock_icon = 2131231828;
    public static final int pop_dialog_bkg = 2131231830;
    public static final int progress_bar_status = 2131231849;
    public static final int publish_del = 2131231851;
    public static final int recommend_game_flag_shape = 2131231861;
    public static final int redpoint = 2131231867;
    /**
     * The three retry_btn_ fields, the two scan fields and screen_shot_code form a consecutive run
     * of six values, 2131231882 to 2131231887.
     */
    public static final int retry_btn_default = 2131231882;
    public static final int retry_btn_press = 2131231883;
    public static final int retry_btn_selector = 2131231884;
    public static final int scan_rect_bg = 2131231885;
    public static final int scaning_icon = 2131231886;
    public static final int screen_shot_code = 2131231887;
    /**
     * search_edittext_bg (2131231897) is three below the other search_ fields, which themselves
     * run consecutively from 2131231900 to 2131231902.
     */
    public static final int search_edittext_bg = 2131231897;
    public static final int search_icon = 2131231900;
    public static final int search_icon_white = 2131231901;
    public static final int search_main_icon = 2131231902;
    /**
     * select_disable_pic is 2131231911, and the value 2131231912 is skipped. select_pic,
     * select_pic_press and select_pic_selector then take 2131231913 to 2131231915.
     */
    public static final int select_disable_pic = 2131231911;
    public static final int select_pic = 2131231913;
    public static final int select_pic_press = 2131231914;
    public static final int select_pic_selector = 2131231915;
    /**
     * select_topic, select_vote and selected_vote_bg are consecutive, 2131231917 to 2131231919.
     * They are two above select_pic_selector, not directly after it.
     */
    public static final int select_topic = 2131231917;
    public static final int select_vote = 2131231918;
    public static final int selected_vote_bg = 2131231919;
    /**
     * The nine selector_emoji_ fields run consecutively from 2131231925 to 2131231933, in the same
     * category order as the emoji_ fields earlier. Here the step between categories is one, not
     * two: the field for category k (flags = 0) is 2131231925 + k, so travel (k = 8) gives
     * 2131231933.
     */
    public static final int selector_emoji_flags = 2131231925;
    public static final int selector_emoji_food = 2131231926;
    public static final int selector_emoji_nature = 2131231927;
    public static final int selector_emoji_objects = 2131231928;
    public static final int selector_emoji_people = 2131231929;
    public static final int selector_emoji_recent = 2131231930;
    public static final int selector_emoji_sport = 2131231931;
    public static final int selector_emoji_symbols = 2131231932;
    public static final int selector_emoji_travel = 2131231933;
    /**
     * The two selector_personal_sex_ fields are adjacent, 2131231936 and 2131231937. They are
     * three above the last selector_emoji_ field.
     */
    public static final int selector_personal_sex_female = 2131231936;
    public static final int selector_personal_sex_male = 2131231937;
    /**
     * From share_copy at 2131231955 to share_photo_container_bg at 2131231997, all 43 share_
     * fields form one unbroken run. Within it, several names come as base, _normal, _press triples
     * on consecutive values; for example, share_copy, share_copy_normal and share_copy_press are
     * 2131231955, 2131231956 and 2131231957.
     */
    public static final int share_copy = 2131231955;
    public static final int share_copy_normal = 2131231956;
    public static final int share_copy_press = 2131231957;
    public static final int share_icon_1 = 2131231958;
    public static final int share_icon_2 = 2131231959;
    public static final int share_icon_cancel = 2131231960;
    public static final int share_icon_community = 2131231961;
    public static final int share_icon_delete = 2131231962;
    public static final int share_icon_download = 2131231963;
    public static final int share_icon_edit_gamesheet_title = 2131231964;
    /**
     * This share_icon_fb triple is one case of the base, _normal, _press pattern, at 2131231965 to
     * 2131231967. The same layout holds for the more, qq, qqzone, tw, wa, wb, wx and wx_pyq
     * triples, where _press is always base + 2.
     */
    public static final int share_icon_fb = 2131231965;
    public static final int share_icon_fb_normal = 2131231966;
    public static final int share_icon_fb_press = 2131231967;
    public static final int share_icon_full_image = 2131231968;
    public static final int share_icon_more = 2131231969;
    public static final int share_icon_more_normal = 2131231970;
    public static final int share_icon_more_press = 2131231971;
    public static final int share_icon_poster_download = 2131231972;
    public static final int share_icon_qq = 2131231973;
    public static final int share_icon_qq_normal = 2131231974;
    public static final int share_icon_qq_press = 2131231975;
    public static final int share_icon_qqzone = 2131231976;
    public static final int share_icon_qqzone_normal = 2131231977;
    public static final int share_icon_qqzone_press = 2131231978;
    public static final int share_icon_qrcode = 2131231979;
    public static final int share_icon_report = 2131231980;
    public static final int share_icon_sel = 2131231981;
    public static final int share_icon_tw = 2131231982;
    public static final int share_icon_tw_normal = 2131231983;
    public static final int share_icon_tw_press = 2131231984;
    public static final int share_icon_wa = 2131231985;
    public static final int share_icon_wa_normal = 2131231986;
    public static final int share_icon_wa_press = 2131231987;
    public static final int share_icon_wb = 2131231988;
    public static final int share_icon_wb_normal = 2131231989;
    public static final int share_icon_wb_press = 2131231990;
    public static final int share_icon_wx = 2131231991;
    public static final int share_icon_wx_normal = 2131231992;
    public static final int share_icon_wx_press = 2131231993;
    /**
     * share_icon_wx_pyq, with its _normal and _press companions, ends the share_icon_ fields at
     * 2131231996. share_photo_container_bg then closes the share_ run at 2131231997.
     */
    public static final int share_icon_wx_pyq = 2131231994;
    public static final int share_icon_wx_pyq_normal = 2131231995;
    public static final int share_icon_wx_pyq_press = 2131231996;
    public static final int share_photo_container_bg = 2131231997;
    /**
     * sign_icon (2131232002) and sign_succ (2131232006) are four apart. The three splash_activity_
     * fields are consecutive, 2131232012 to 2131232014.
     */
    public static final int sign_icon = 2131232002;
    public static final int sign_succ = 2131232006;
    public static final int splash_activity_bg = 2131232012;
    public static final int splash_activity_logo = 2131232013;
    public static final int splash_activity_word = 2131232014;
    /**
     * The six switch_custom_ fields run from 2131232019 to 2131232024. Within each half the off,
     * on and selector fields come in that order, so switch_custom_track_selector equals
     * switch_custom_thumb_off + 5.
     */
    public static final int switch_custom_thumb_off = 2131232019;
    public static final int switch_custom_thumb_on = 2131232020;
    public static final int switch_custom_thumb_selector = 2131232021;
    public static final int switch_custom_track_off = 2131232022;
    public static final int switch_custom_track_on = 2131232023;
    public static final int switch_custom_track_selector = 2131232024;
    /**
     * The values thin out again here. For example, tab_index at 2131232026, take_photo_icon at
     * 2131232031 and thumbnail_img_selectedbg at 2131232039 are separated by unused values.
     */
    public static final int tab_index = 2131232026;
    public static final int take_photo_icon = 2131232031;
    public static final int thumbnail_img_selectedbg = 2131232039;
    public static final int title_btn_selector = 2131232041;
    /**
     * The two tooltip_frame_ fields and top_bar_bg_gradient are consecutive, 2131232048 to
     * 2131232050. trending_gradient_shape then jumps nine to 2131232059.
     */
    public static final int tooltip_frame_dark = 2131232048;
    public static final int tooltip_frame_light = 2131232049;
    public static final int top_bar_bg_gradient = 2131232050;
    public static final int trending_gradient_shape = 2131232059;
    public static final int update_progress_style = 2131232086;
    /**
     * video_dark_orange_btn and the three video_detail_switch_btn_ fields run consecutively,
     * 2131232103 to 2131232106. video_duration_bg_gradient follows three higher at 2131232109.
     */
    public static final int video_dark_orange_btn = 2131232103;
    public static final int video_detail_switch_btn_1 = 2131232104;
    public static final int video_detail_switch_btn_2 = 2131232105;
    public static final int video_detail_switch_btn_sel = 2131232106;
    public static final int video_duration_bg_gradient = 2131232109;
    /**
     * The four video_icon_ fields and video_indeterminate_horiz_default form a run of five,
     * 2131232114 to 2131232118. So video_icon_press is video_icon_disable + 2.
     */
    public static final int video_icon_disable = 2131232114;
    public static final int video_icon_normal = 2131232115;
    public static final int video_icon_press = 2131232116;
    public static final int video_icon_selector = 2131232117;
    public static final int video_indeterminate_horiz_default = 2131232118;
    public static final int video_mute_bg = 2131232124;
    /**
     * The three video_play_btn_ fields are consecutive, 2131232129 to 2131232131. The
     * video_play_progress_, video_play_seek_thumb and video_player_definition_selector fields then
     * run from 2131232134 to 2131232138.
     */
    public static final int video_play_btn_pause = 2131232129;
    public static final int video_play_btn_resume = 2131232130;
    public static final int video_play_btn_sel = 2131232131;
    public static final int video_play_progress_bg = 2131232134;
    public static final int video_play_progress_layer = 2131232135;
    public static final int video_play_progress_primary = 2131232136;
    public static final int video_play_seek_thumb = 2131232137;
    public static final int video_player_definition_selector = 2131232138;
    /**
     * video_progress through video_reload_icon form a run of six consecutive values, 2131232142 to
     * 2131232147. Within it, the three video_progressbar_indeterminate fields are numbered 1 to 3
     * at 2131232144 to 2131232146.
     */
    public static final int video_progress = 2131232142;
    public static final int video_progress_horiz_default = 2131232143;
    public static final int video_progressbar_indeterminate1 = 2131232144;
    public static final int video_progressbar_indeterminate2 = 2131232145;
    public static final int video_progressbar_indeterminate3 = 2131232146;
    public static final int video_reload_icon = 2131232147;
    public static final int video_toast_hint_bg = 2131232159;
    /**
     * The two volume_ fields and vote_icon run from 2131232167 to 2131232169. wegame_icon and the
     * two weibosdk_ fields form a second consecutive run, 2131232172 to 2131232174.
     */
    public static final int volume_close = 2131232167;
    public static final int volume_open = 2131232168;
    public static final int vote_icon = 2131232169;
    public static final int wegame_icon = 2131232172;
    public static final int weibosdk_common_shadow_top = 2131232173;
    public static final int weibosdk_empty_failed = 2131232174;
    /**
     * wg_default_bg (2131232176) and wg_empty_light (2131232179) are three apart. wg_loading_00001
     * then starts two above wg_empty_light.
     */
    public static final int wg_default_bg = 2131232176;
    public static final int wg_empty_light = 2131232179;
    /**
     * The frames wg_loading_00001 to wg_loading_00022 occupy 2131232181 to 2131232202, so frame n
     * is 2131232180 + n; for n = 22 that is 2131232202. The run continues straight into
     * wg_loading_anim_yellow and wg_logo_default_small at 2131232203 and 2131232204. Computing
     * frame 23 would therefore yield wg_loading_anim_yellow rather than an unused value.
     */
    public static final int wg_loading_00001 = 2131232181;
    public static final int wg_loading_00002 = 2131232182;
    public static final int wg_loading_00003 = 2131232183;
    public static final int wg_loading_00004 = 2131232184;
    public static final int wg_loading_00005 = 2131232185;
    public static final int wg_loading_00006 = 2131232186;
    public static final int wg_loading_00007 = 2131232187;
    public static final int wg_loading_00008 = 2131232188;
    public static final int wg_loading_00009 = 2131232189;
    public static final int wg_loading_00010 = 2131232190;
    public static final int wg_loading_00011 = 2131232191;
    public static final int wg_loading_00012 = 2131232192;
    public static final int wg_loading_00013 = 2131232193;
    public static final int wg_loading_00014 = 2131232194;
    public static final int wg_loading_00015 = 2131232195;
    public static final int wg_loading_00016 = 2131232196;
    public static final int wg_loading_00017 = 2131232197;
    public static final int wg_loading_00018 = 2131232198;
    public static final int wg_loading_00019 = 2131232199;
    public static final int wg_loading_00020 = 2131232200;
    public static final int wg_loading_00021 = 2131232201;
    public static final int wg_loading_00022 = 2131232202;
    public static final int wg_loading_anim_yellow = 2131232203;
    public static final int wg_logo_default_small = 2131232204;
    /**
     * white_bg and white_border_bg are adjacent at 2131232210 and 2131232211. yd0 follows two
     * higher.
     */
    public static final int white_bg = 2131232210;
    public static final int white_border_bg = 2131232211;
    /**
     * yd0 to yd9 run consecutively from 2131232213 to 2131232222, so yd0 + n gives yd{n} for n
     * from 0 to 9. yd9, at 2131232222, is the largest value in the class, still far below
     * Integer.MAX_VALUE. Adding a digit offset up to 9 to yd0 cannot overflow an int.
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

    static {
        // This assignment runs once, during class initialization, which the first read of
        // moment_type_item_divider triggers. Its value, 2131231750, sits between moment_type_icon
        // (2131231749) and moment_type_selected (2131231751), so the values still rise strictly in
        // declaration order. Changing this number reaches callers without recompiling them, unlike
        // changes to the other fields.
        moment_type_item_divider = 2131231750;
    }
}
