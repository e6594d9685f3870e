/*
 * Holds named int constants in name-prefix groups whose values rise strictly in declaration order,
 * from 2131689515 to 2131691437. The three aab_ fields are set in the static block to 2131689512
 * through 2131689514, just below that range. Those three are blank finals, so they are read from
 * this class at run time and force its initialization. Every other field is a compile-time
 * constant that the compiler copies into callers. Two names also appear in LayoutRes2 with
 * different numbers.
 */
package com.tencent.wegame.aab;

public final class StringRes2 {
    /**
     * The three aab_ fields have no initializer, so a reference to any of them reads the field
     * instead of an inlined literal. They cannot be used as switch case labels or anywhere else a
     * constant expression is required.
     */
    public static final int aab_loading;
    public static final int aab_no_content;
    public static final int aab_retry;
    /**
     * The abc_ run holds 31 values stepping by one, 2131689515 to 2131689545, starting right after
     * aab_retry's 2131689514. abc_capital_off, ninth in the run, is 2131689515 + 8 = 2131689523.
     */
    public static final int abc_action_bar_home_description = 2131689515;
    public static final int abc_action_bar_home_description_format = 2131689516;
    public static final int abc_action_bar_home_subtitle_description_format = 2131689517;
    public static final int abc_action_bar_up_description = 2131689518;
    public static final int abc_action_menu_overflow_description = 2131689519;
    public static final int abc_action_mode_done = 2131689520;
    public static final int abc_activity_chooser_view_see_all = 2131689521;
    public static final int abc_activitychooserview_choose_application = 2131689522;
    public static final int abc_capital_off = 2131689523;
    public static final int abc_capital_on = 2131689524;
    public static final int abc_font_family_body_1_material = 2131689525;
    public static final int abc_font_family_body_2_material = 2131689526;
    public static final int abc_font_family_button_material = 2131689527;
    public static final int abc_font_family_caption_material = 2131689528;
    public static final int abc_font_family_display_1_material = 2131689529;
    public static final int abc_font_family_display_2_material = 2131689530;
    public static final int abc_font_family_display_3_material = 2131689531;
    public static final int abc_font_family_display_4_material = 2131689532;
    public static final int abc_font_family_headline_material = 2131689533;
    public static final int abc_font_family_menu_material = 2131689534;
    public static final int abc_font_family_subhead_material = 2131689535;
    public static final int abc_font_family_title_material = 2131689536;
    public static final int abc_search_hint = 2131689537;
    public static final int abc_searchview_description_clear = 2131689538;
    public static final int abc_searchview_description_query = 2131689539;
    public static final int abc_searchview_description_search = 2131689540;
    public static final int abc_searchview_description_submit = 2131689541;
    public static final int abc_searchview_description_voice = 2131689542;
    public static final int abc_shareactionprovider_share_with = 2131689543;
    public static final int abc_shareactionprovider_share_with_application = 2131689544;
    public static final int abc_toolbar_collapse_description = 2131689545;

    /**
     * 2131689665 is skipped: app_call_scheme is 2131689664 and app_name is 2131689666.
     */
    public static final int app_call_scheme = 2131689664;

    public static final int app_name = 2131689666;
    public static final int app_name_alias = 2131689667;
    public static final int app_page_scheme = 2131689668;
    public static final int app_page_scheme_old = 2131689669;

    /**
     * Skips 2131689670, two above app_page_scheme_old.
     */
    public static final int appbar_scrolling_view_behavior = 2131689671;

    public static final int bottom_sheet_behavior = 2131689755;

    public static final int character_counter_pattern = 2131689793;

    /**
     * The three china_ values are consecutive, 2131689813 to 2131689815.
     */
    public static final int china_mobile = 2131689813;
    public static final int china_telecom = 2131689814;
    public static final int china_union = 2131689815;

    public static final int define_roundedimageview = 2131689978;

    public static final int dialog_download_hint_layout_1 = 2131689994;

    public static final int downloaded = 2131690012;

    /**
     * Nine consecutive error_cache_http_ values, 2131690054 to 2131690062. The http_error_ run
     * below also has nine, at 2131690341 to 2131690349, and the two runs share no numbers.
     */
    public static final int error_cache_http_connext_exception = 2131690054;
    public static final int error_cache_http_disconnect = 2131690055;
    public static final int error_cache_http_no_cache = 2131690056;
    public static final int error_cache_http_response_failed = 2131690057;
    public static final int error_cache_http_response_null = 2131690058;
    public static final int error_cache_http_self_get = 2131690059;
    public static final int error_cache_http_self_post = 2131690060;
    public static final int error_cache_http_socket_timeout = 2131690061;
    public static final int error_cache_http_unknown = 2131690062;

    public static final int feature_launcher = 2131690101;

    /**
     * The format_time_ values step by one, 2131690161 to 2131690163.
     */
    public static final int format_time_day = 2131690161;
    public static final int format_time_hour = 2131690162;
    public static final int format_time_min = 2131690163;

    public static final int game_order_view_controller_1 = 2131690242;

    public static final int game_pull_down_controller_1 = 2131690245;

    public static final int host_chat_room = 2131690335;

    public static final int http_error_connect_exception = 2131690341;
    public static final int http_error_disconnect = 2131690342;
    public static final int http_error_no_cache = 2131690343;
    public static final int http_error_rsp_failed = 2131690344;
    public static final int http_error_rsp_null = 2131690345;
    public static final int http_error_self_get_request = 2131690346;
    public static final int http_error_self_post_request = 2131690347;
    public static final int http_error_socket_timeout = 2131690348;
    public static final int http_error_unknow = 2131690349;

    public static final int item_gamestore_newitem_2 = 2131690430;

    /**
     * Five consecutive language_ values, 2131690497 to 2131690501.
     */
    public static final int language_en = 2131690497;
    public static final int language_es = 2131690498;
    public static final int language_pt = 2131690499;
    public static final int language_zh_CN = 2131690500;
    public static final int language_zh_TW = 2131690501;

    /**
     * Same name as LayoutRes2.layout_wg_empty_state_view but a different number (2131690559 here,
     * 2131427863 there), so each reference must name the class it means. Importing both statically
     * makes the bare name ambiguous.
     */
    public static final int layout_wg_empty_state_view = 2131690559;
    public static final int layout_wg_empty_state_view_1 = 2131690560;

    public static final int layout_wg_hit_bottom_item = 2131690561;
    /**
     * Also shared with LayoutRes2: 2131690562 here against 2131427868 there.
     */
    public static final int layout_wg_page_helper_loading = 2131690562;

    /**
     * Nine library_roundedimageview_ values step by one from 2131690588 to 2131690596.
     */
    public static final int library_roundedimageview_author = 2131690588;
    public static final int library_roundedimageview_authorWebsite = 2131690589;
    public static final int library_roundedimageview_isOpenSource = 2131690590;
    public static final int library_roundedimageview_libraryDescription = 2131690591;
    public static final int library_roundedimageview_libraryName = 2131690592;
    public static final int library_roundedimageview_libraryVersion = 2131690593;
    public static final int library_roundedimageview_libraryWebsite = 2131690594;
    public static final int library_roundedimageview_licenseId = 2131690595;
    public static final int library_roundedimageview_repositoryLink = 2131690596;

    /**
     * Six consecutive messagebox_ values, 2131690719 to 2131690724.
     */
    public static final int messagebox_comment = 2131690719;
    public static final int messagebox_fans = 2131690720;
    public static final int messagebox_like = 2131690721;
    public static final int messagebox_personal = 2131690722;
    public static final int messagebox_system = 2131690723;
    public static final int messagebox_tree = 2131690724;

    public static final int middle_bottom_sheet_behavior = 2131690743;

    /**
     * 2131690826 is not declared, so no_data (2131690825) and no_data_info (2131690827) are not
     * adjacent.
     */
    public static final int no_data = 2131690825;

    public static final int no_data_info = 2131690827;

    public static final int page_helper_loading_hint = 2131690860;

    public static final int password_toggle_content_description = 2131690864;

    public static final int path_password_eye = 2131690866;
    public static final int path_password_eye_mask_strike_through = 2131690867;
    public static final int path_password_eye_mask_visible = 2131690868;
    public static final int path_password_strike_through = 2131690869;

    /**
     * Thirteen permission_ values run from 2131690873 to 2131690885 without gaps, and
     * permission_title at 2131690889 is four above the last of them.
     */
    public static final int permission_SMS = 2131690873;
    public static final int permission_calendar = 2131690874;
    public static final int permission_camera = 2131690875;
    public static final int permission_cancel = 2131690876;
    public static final int permission_contacts = 2131690877;
    public static final int permission_content = 2131690878;
    public static final int permission_jump_to_setting = 2131690879;
    public static final int permission_location = 2131690880;
    public static final int permission_phone = 2131690881;
    public static final int permission_record_audio = 2131690882;
    public static final int permission_set = 2131690883;
    public static final int permission_split = 2131690884;
    public static final int permission_storage = 2131690885;

    public static final int permission_title = 2131690889;

    public static final int refresh = 2131690993;

    public static final int reserved_txt = 2131691033;

    public static final int right_now_txt = 2131691037;

    public static final int screenshot_content_observer = 2131691046;

    public static final int search_menu_title = 2131691055;

    public static final int status_bar_notification_info_overflow = 2131691145;

    public static final int subscribe_txt = 2131691186;
    public static final int subscribed_txt = 2131691187;

    public static final int u_i_controller_collection = 2131691297;

    public static final int u_i_controller_collection_1 = 2131691298;

    /**
     * The video_ values come in short runs: 2131691337 to 2131691338, then 2131691343 to
     * 2131691346 after a gap of five.
     */
    public static final int video_buffering = 2131691337;
    public static final int video_danmu_send = 2131691338;
    public static final int video_err_des_1 = 2131691343;
    public static final int video_err_des_2 = 2131691344;
    public static final int video_err_des_3 = 2131691345;
    public static final int video_err_des_4 = 2131691346;

    /**
     * Further video_ runs: 2131691352 to 2131691354, 2131691364 to 2131691367 and 2131691372 to
     * 2131691375, with video_watch alone at 2131691378.
     */
    public static final int video_no_wifi = 2131691352;
    public static final int video_no_wifi_goon = 2131691353;
    public static final int video_no_wifi_stop = 2131691354;
    public static final int video_retry = 2131691364;
    public static final int video_retry_click = 2131691365;
    public static final int video_retry_play = 2131691366;
    public static final int video_send = 2131691367;
    public static final int video_type_name_1 = 2131691372;
    public static final int video_type_name_2 = 2131691373;
    public static final int video_type_name_3 = 2131691374;
    public static final int video_type_name_4 = 2131691375;
    public static final int video_watch = 2131691378;

    /**
     * Highest values in the class, ending at 2131691437 for w_g_time_util_4. w_g_time_util through
     * w_g_time_util_4 are consecutive from 2131691433.
     */
    public static final int w_g_jump_page_handler = 2131691423;
    public static final int w_g_page_helper = 2131691430;
    public static final int w_g_time_util = 2131691433;
    public static final int w_g_time_util_1 = 2131691434;
    public static final int w_g_time_util_2 = 2131691435;
    public static final int w_g_time_util_3 = 2131691436;
    public static final int w_g_time_util_4 = 2131691437;

    static {
        // Each blank final gets its only assignment here, and the compiler requires exactly one
        // per field. The order of these statements does not matter, since nothing reads the fields
        // inside the block.
        aab_loading = 2131689512;
        aab_no_content = 2131689513;
        aab_retry = 2131689514;
    }
}
