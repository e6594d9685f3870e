/*
 * Holds a flat table of named int constants and no other state or methods; its only statements are
 * in the static initializer that fills three blank finals. All but three fields are compile-time
 * constants, so javac copies their values into each calling class, and reading them never triggers
 * initialization of this class. app_page_scheme, w_g_r_n_fragment and w_g_r_n_fragment_1 are
 * instead fetched from this class at run time, after its static block has run. Read in declaration
 * order, which follows the ASCII order of the names, the values strictly ascend, so no two names
 * share a value, though the sequence has gaps.
 */
package com.tencent.framework_rn;

/**
 * Being final, the class cannot be subclassed. Every member is reached through the class name: a
 * reference such as StringResources.ok compiles to the literal 2131690842 inside the caller's own
 * bytecode, so a caller built against an older value keeps that value until it is recompiled.
 */
public final class StringResources {
	/**
	 * This opening run has no gaps: aab_loading through abc_toolbar_collapse_description take
	 * 2131689512 to 2131689545 in steps of one, 34 values for 34 names.
	 */
	public final static int aab_loading = 2131689512;
	public final static int aab_no_content = 2131689513;
	public final static int aab_retry = 2131689514;
	/**
	 * A name that extends another sorts right after it, because the shorter prefix comes first in
	 * ASCII order: abc_action_bar_home_description is 2131689515 and
	 * abc_action_bar_home_description_format is 2131689516.
	 */
	public final static int abc_action_bar_home_description = 2131689515;
	public final static int abc_action_bar_home_description_format = 2131689516;
	public final static int abc_action_bar_home_subtitle_description_format = 2131689517;
	public final static int abc_action_bar_up_description = 2131689518;
	public final static int abc_action_menu_overflow_description = 2131689519;
	public final static int abc_action_mode_done = 2131689520;
	public final static int abc_activity_chooser_view_see_all = 2131689521;
	public final static int abc_activitychooserview_choose_application = 2131689522;
	public final static int abc_capital_off = 2131689523;
	public final static int abc_capital_on = 2131689524;
	public final static int abc_font_family_body_1_material = 2131689525;
	public final static int abc_font_family_body_2_material = 2131689526;
	public final static int abc_font_family_button_material = 2131689527;
	public final static int abc_font_family_caption_material = 2131689528;
	public final static int abc_font_family_display_1_material = 2131689529;
	public final static int abc_font_family_display_2_material = 2131689530;
	public final static int abc_font_family_display_3_material = 2131689531;
	public final static int abc_font_family_display_4_material = 2131689532;
	public final static int abc_font_family_headline_material = 2131689533;
	public final static int abc_font_family_menu_material = 2131689534;
	public final static int abc_font_family_subhead_material = 2131689535;
	public final static int abc_font_family_title_material = 2131689536;
	public final static int abc_search_hint = 2131689537;
	public final static int abc_searchview_description_clear = 2131689538;
	public final static int abc_searchview_description_query = 2131689539;
	public final static int abc_searchview_description_search = 2131689540;
	public final static int abc_searchview_description_submit = 2131689541;
	public final static int abc_searchview_description_voice = 2131689542;
	public final static int abc_shareactionprovider_share_with = 2131689543;
	public final static int abc_shareactionprovider_share_with_application = 2131689544;
	public final static int abc_toolbar_collapse_description = 2131689545;
	/**
	 * First gap in the sequence: the value jumps from 2131689545 on the line above to 2131689555,
	 * skipping nine numbers. A value therefore cannot be worked out by counting declarations from
	 * the top.
	 */
	public final static int activity_base_head_cover = 2131689555;
	/**
	 * The base name and its suffixes _1 to _4 take five consecutive values, 2131689567 to
	 * 2131689571, after a skip of eleven from activity_base_head_cover.
	 */
	public final static int activity_evn_switch = 2131689567;
	public final static int activity_evn_switch_1 = 2131689568;
	public final static int activity_evn_switch_2 = 2131689569;
	public final static int activity_evn_switch_3 = 2131689570;
	public final static int activity_evn_switch_4 = 2131689571;
	/**
	 * The jump here, from 2131689571 to 2131689656, is 85, the widest up to this point in the
	 * table.
	 */
	public final static int adjustable_description = 2131689656;
	public final static int app_call_scheme = 2131689664;
	public final static int app_name = 2131689666;
	public final static int app_name_alias = 2131689667;
	/**
	 * Declared blank and assigned in the static block at the bottom; its value 2131689668 still
	 * fits the ascending order between app_name_alias (2131689667) and app_page_scheme_old
	 * (2131689669). Because it is not a constant variable, a read of it is not folded into the
	 * caller, and it cannot serve as a switch case label, unlike its neighbours.
	 */
	public final static int app_page_scheme;
	public final static int app_page_scheme_old = 2131689669;
	public final static int appbar_scrolling_view_behavior = 2131689671;
	public final static int bad_network = 2131689697;
	public final static int bottom_sheet_behavior = 2131689755;
	public final static int camera_open_fail_hint = 2131689759;
	public final static int can_not_share_multiple_image = 2131689760;
	/**
	 * The catalyst_ run is contiguous from 2131689763 to 2131689786, 24 names on 24 values.
	 * catalyst_debugjs_off comes after catalyst_debugjs_nuclide_failure because 'n' sorts before
	 * 'o'.
	 */
	public final static int catalyst_copy_button = 2131689763;
	public final static int catalyst_debugjs = 2131689764;
	public final static int catalyst_debugjs_nuclide = 2131689765;
	public final static int catalyst_debugjs_nuclide_failure = 2131689766;
	public final static int catalyst_debugjs_off = 2131689767;
	public final static int catalyst_dismiss_button = 2131689768;
	public final static int catalyst_element_inspector = 2131689769;
	public final static int catalyst_heap_capture = 2131689770;
	public final static int catalyst_hot_module_replacement = 2131689771;
	public final static int catalyst_hot_module_replacement_off = 2131689772;
	public final static int catalyst_jsload_error = 2131689773;
	public final static int catalyst_live_reload = 2131689774;
	public final static int catalyst_live_reload_off = 2131689775;
	public final static int catalyst_loading_from_url = 2131689776;
	public final static int catalyst_perf_monitor = 2131689777;
	public final static int catalyst_perf_monitor_off = 2131689778;
	public final static int catalyst_poke_sampling_profiler = 2131689779;
	public final static int catalyst_reload_button = 2131689780;
	public final static int catalyst_reloadjs = 2131689781;
	public final static int catalyst_remotedbg_error = 2131689782;
	public final static int catalyst_remotedbg_message = 2131689783;
	public final static int catalyst_report_button = 2131689784;
	public final static int catalyst_settings = 2131689785;
	public final static int catalyst_settings_title = 2131689786;
	public final static int character_counter_pattern = 2131689793;
	public final static int china_mobile = 2131689813;
	public final static int china_telecom = 2131689814;
	public final static int china_union = 2131689815;
	/**
	 * The com_facebook_ entries run without a gap from 2131689828 to 2131689850, 23 names. They
	 * follow china_union (2131689815) because the second letter 'h' sorts before 'o'.
	 */
	public final static int com_facebook_device_auth_instructions = 2131689828;
	public final static int com_facebook_image_download_unknown_error = 2131689829;
	public final static int com_facebook_internet_permission_error_message = 2131689830;
	public final static int com_facebook_internet_permission_error_title = 2131689831;
	public final static int com_facebook_like_button_liked = 2131689832;
	public final static int com_facebook_like_button_not_liked = 2131689833;
	public final static int com_facebook_loading = 2131689834;
	public final static int com_facebook_loginview_cancel_action = 2131689835;
	public final static int com_facebook_loginview_log_in_button = 2131689836;
	public final static int com_facebook_loginview_log_in_button_continue = 2131689837;
	public final static int com_facebook_loginview_log_in_button_long = 2131689838;
	public final static int com_facebook_loginview_log_out_action = 2131689839;
	public final static int com_facebook_loginview_log_out_button = 2131689840;
	public final static int com_facebook_loginview_logged_in_as = 2131689841;
	public final static int com_facebook_loginview_logged_in_using_facebook = 2131689842;
	public final static int com_facebook_send_button_text = 2131689843;
	public final static int com_facebook_share_button_text = 2131689844;
	public final static int com_facebook_smart_device_instructions = 2131689845;
	public final static int com_facebook_smart_device_instructions_or = 2131689846;
	public final static int com_facebook_smart_login_confirmation_cancel = 2131689847;
	public final static int com_facebook_smart_login_confirmation_continue_as = 2131689848;
	public final static int com_facebook_smart_login_confirmation_title = 2131689849;
	public final static int com_facebook_tooltip_default = 2131689850;
	/**
	 * Sharing a prefix does not mean adjacent values: common_cancel is 2131689871 while the next
	 * name, common_menu_dialog, is 2131689888, so sixteen values are skipped.
	 */
	public final static int common_cancel = 2131689871;
	public final static int common_menu_dialog = 2131689888;
	public final static int common_network_error_string = 2131689889;
	public final static int common_no_qq = 2131689890;
	public final static int common_no_wx = 2131689891;
	/**
	 * The value 2131689892 is skipped between common_no_wx and this entry. From here through
	 * common_share_wx_pyq at 2131689907, fifteen names take fifteen consecutive values.
	 */
	public final static int common_share_community = 2131689893;
	public final static int common_share_copy = 2131689894;
	public final static int common_share_copy_success = 2131689895;
	public final static int common_share_create_qrcode = 2131689896;
	public final static int common_share_delete = 2131689897;
	public final static int common_share_download = 2131689898;
	public final static int common_share_edit_title = 2131689899;
	public final static int common_share_full_image = 2131689900;
	public final static int common_share_qq = 2131689901;
	public final static int common_share_qzone = 2131689902;
	public final static int common_share_sina = 2131689903;
	public final static int common_share_title = 2131689904;
	public final static int common_share_wx = 2131689905;
	public final static int common_share_wx_mini = 2131689906;
	public final static int common_share_wx_pyq = 2131689907;
	public final static int common_view_top_handler = 2131689910;
	public final static int complain_txt = 2131689912;
	public final static int complete_num = 2131689913;
	public final static int completed = 2131689914;
	public final static int default_notification_build = 2131689972;
	public final static int default_notification_build_1 = 2131689973;
	public final static int define_roundedimageview = 2131689978;
	public final static int dialog_base_progress_layout = 2131689990;
	public final static int dialog_common_alert = 2131689991;
	public final static int dialog_common_alert_1 = 2131689992;
	public final static int dialog_download_hint_layout = 2131689993;
	public final static int dialog_download_hint_layout_1 = 2131689994;
	public final static int dialog_photo_share = 2131689997;
	public final static int download_failure_prompt = 2131690005;
	public final static int download_notification = 2131690006;
	public final static int download_notification_1 = 2131690007;
	public final static int download_notification_2 = 2131690008;
	public final static int download_photo_failure = 2131690009;
	public final static int download_photo_success = 2131690010;
	public final static int download_succeeded_prompt = 2131690011;
	public final static int downloaded = 2131690012;
	public final static int downloading_prompt = 2131690013;
	public final static int env_switch_label = 2131690044;
	/**
	 * The error_cache_http_ run (2131690054 to 2131690062) and the http_error_ run further down
	 * (2131690341 to 2131690349) each hold nine names. Their values are all distinct, so a
	 * constant from one run cannot be passed where the other is expected.
	 */
	public final static int error_cache_http_connext_exception = 2131690054;
	public final static int error_cache_http_disconnect = 2131690055;
	public final static int error_cache_http_no_cache = 2131690056;
	public final static int error_cache_http_response_failed = 2131690057;
	public final static int error_cache_http_response_null = 2131690058;
	public final static int error_cache_http_self_get = 2131690059;
	public final static int error_cache_http_self_post = 2131690060;
	public final static int error_cache_http_socket_timeout = 2131690061;
	public final static int error_cache_http_unknown = 2131690062;
	public final static int expand_text_view = 2131690069;
	public final static int expand_text_view_1 = 2131690070;
	public final static int feature_launcher = 2131690101;
	/**
	 * The order day, hour, min follows the letters of the names, not the size of the unit; the
	 * three take 2131690161 to 2131690163.
	 */
	public final static int format_time_day = 2131690161;
	public final static int format_time_hour = 2131690162;
	public final static int format_time_min = 2131690163;
	public final static int game_order_view_controller_1 = 2131690242;
	public final static int game_pull_down_controller_1 = 2131690245;
	public final static int headtip_auth_wegame = 2131690327;
	public final static int host_chat_room = 2131690335;
	public final static int http_error_connect_exception = 2131690341;
	public final static int http_error_disconnect = 2131690342;
	public final static int http_error_no_cache = 2131690343;
	public final static int http_error_rsp_failed = 2131690344;
	public final static int http_error_rsp_null = 2131690345;
	public final static int http_error_self_get_request = 2131690346;
	public final static int http_error_self_post_request = 2131690347;
	public final static int http_error_socket_timeout = 2131690348;
	public final static int http_error_unknow = 2131690349;
	public final static int image_button_description = 2131690357;
	public final static int image_description = 2131690358;
	public final static int img_downloading = 2131690360;
	public final static int img_gallery_with_delete_activity = 2131690361;
	public final static int img_gallery_with_delete_activity_1 = 2131690362;
	public final static int item_comments_button_4 = 2131690387;
	public final static int item_gamestore_newitem_2 = 2131690430;
	public final static int item_hang_ads_dialog = 2131690441;
	public final static int item_hang_ads_dialog_1 = 2131690442;
	/**
	 * The five language_ entries take 2131690497 to 2131690501. language_zh_CN precedes
	 * language_zh_TW because 'C' sorts before 'T'.
	 */
	public final static int language_en = 2131690497;
	public final static int language_es = 2131690498;
	public final static int language_pt = 2131690499;
	public final static int language_zh_CN = 2131690500;
	public final static int language_zh_TW = 2131690501;
	public final static int layout_wg_empty_state_view = 2131690559;
	public final static int layout_wg_empty_state_view_1 = 2131690560;
	public final static int layout_wg_hit_bottom_item = 2131690561;
	public final static int layout_wg_page_helper_loading = 2131690562;
	/**
	 * The leak_canary_ run of 24 names and the library_roundedimageview_ run of 9 names join into
	 * one gap-free block from 2131690564 to 2131690596, 33 values in all.
	 */
	public final static int leak_canary_analysis_failed = 2131690564;
	public final static int leak_canary_class_has_leaked = 2131690565;
	public final static int leak_canary_could_not_save_text = 2131690566;
	public final static int leak_canary_could_not_save_title = 2131690567;
	public final static int leak_canary_delete = 2131690568;
	public final static int leak_canary_delete_all = 2131690569;
	public final static int leak_canary_delete_all_leaks_title = 2131690570;
	public final static int leak_canary_display_activity_label = 2131690571;
	public final static int leak_canary_excluded_row = 2131690572;
	public final static int leak_canary_failure_report = 2131690573;
	public final static int leak_canary_leak_excluded = 2131690574;
	public final static int leak_canary_leak_list_title = 2131690575;
	public final static int leak_canary_no_leak_text = 2131690576;
	public final static int leak_canary_no_leak_title = 2131690577;
	public final static int leak_canary_notification_channel = 2131690578;
	public final static int leak_canary_notification_message = 2131690579;
	public final static int leak_canary_permission_not_granted = 2131690580;
	public final static int leak_canary_permission_notification_text = 2131690581;
	public final static int leak_canary_permission_notification_title = 2131690582;
	public final static int leak_canary_share_heap_dump = 2131690583;
	public final static int leak_canary_share_leak = 2131690584;
	public final static int leak_canary_share_with = 2131690585;
	public final static int leak_canary_storage_permission_activity_label = 2131690586;
	public final static int leak_canary_toast_heap_dump = 2131690587;
	public final static int library_roundedimageview_author = 2131690588;
	public final static int library_roundedimageview_authorWebsite = 2131690589;
	public final static int library_roundedimageview_isOpenSource = 2131690590;
	public final static int library_roundedimageview_libraryDescription = 2131690591;
	public final static int library_roundedimageview_libraryName = 2131690592;
	public final static int library_roundedimageview_libraryVersion = 2131690593;
	public final static int library_roundedimageview_libraryWebsite = 2131690594;
	public final static int library_roundedimageview_licenseId = 2131690595;
	public final static int library_roundedimageview_repositoryLink = 2131690596;
	public final static int link_description = 2131690600;
	/**
	 * loading is its own value, 2131690670, distinct from aab_loading (2131689512) and
	 * com_facebook_loading (2131689834). A caller that wants one of those must use its exact name.
	 */
	public final static int loading = 2131690670;
	public final static int main_activity_2 = 2131690693;
	public final static int main_activity_3 = 2131690694;
	public final static int mark_temp_hide_for_share = 2131690697;
	public final static int maxselected_img_tip = 2131690709;
	public final static int menu_download_photo = 2131690717;
	public final static int messagebox_comment = 2131690719;
	public final static int messagebox_fans = 2131690720;
	public final static int messagebox_like = 2131690721;
	public final static int messagebox_personal = 2131690722;
	public final static int messagebox_system = 2131690723;
	public final static int messagebox_tree = 2131690724;
	public final static int middle_bottom_sheet_behavior = 2131690743;
	/**
	 * Despite the uppercase 'V', newVersion still sorts between middle_bottom_sheet_behavior and
	 * no_data, since only the first differing character counts, and the 'e' in new comes before
	 * the 'o' in no.
	 */
	public final static int newVersion = 2131690821;
	public final static int no_data = 2131690825;
	public final static int no_data_info = 2131690827;
	public final static int ok = 2131690842;
	public final static int page_helper_loading_hint = 2131690860;
	public final static int page_up = 2131690861;
	public final static int paly_err_2 = 2131690862;
	public final static int password_toggle_content_description = 2131690864;
	public final static int path_password_eye = 2131690866;
	public final static int path_password_eye_mask_strike_through = 2131690867;
	public final static int path_password_eye_mask_visible = 2131690868;
	public final static int path_password_strike_through = 2131690869;
	/**
	 * permission_SMS (2131690873) precedes permission_calendar (2131690874) because ASCII puts
	 * uppercase letters before lowercase ones. The run stays contiguous to permission_storage at
	 * 2131690885, then jumps to permission_title at 2131690889.
	 */
	public final static int permission_SMS = 2131690873;
	public final static int permission_calendar = 2131690874;
	public final static int permission_camera = 2131690875;
	public final static int permission_cancel = 2131690876;
	public final static int permission_contacts = 2131690877;
	public final static int permission_content = 2131690878;
	public final static int permission_jump_to_setting = 2131690879;
	public final static int permission_location = 2131690880;
	public final static int permission_phone = 2131690881;
	public final static int permission_record_audio = 2131690882;
	public final static int permission_set = 2131690883;
	public final static int permission_split = 2131690884;
	public final static int permission_storage = 2131690885;
	public final static int permission_title = 2131690889;
	public final static int play_tips_flow = 2131690904;
	public final static int profile_image_uploader = 2131690955;
	public final static int profile_image_uploader_1 = 2131690956;
	public final static int quick_download_init_step = 2131690981;
	public final static int quick_download_init_step_1 = 2131690982;
	public final static int refresh = 2131690993;
	public final static int report_txt = 2131691032;
	public final static int reserved_txt = 2131691033;
	public final static int right_now_txt = 2131691037;
	public final static int safe_intent = 2131691039;
	public final static int screenshot_content_observer = 2131691046;
	public final static int sd_txt = 2131691047;
	public final static int search_description = 2131691051;
	public final static int search_menu_title = 2131691055;
	public final static int seperator = 2131691089;
	public final static int share_action_image_failed = 2131691095;
	public final static int share_action_title = 2131691096;
	public final static int share_fail = 2131691100;
	public final static int share_title_more = 2131691101;
	public final static int share_title_whatsapp = 2131691102;
	public final static int share_util = 2131691103;
	public final static int share_util_1 = 2131691104;
	public final static int share_util_2 = 2131691105;
	public final static int smart_network_sensor = 2131691112;
	public final static int smart_network_sensor_1 = 2131691113;
	public final static int smart_network_sensor_2 = 2131691114;
	public final static int start_download_photo = 2131691142;
	public final static int start_download_prompt = 2131691143;
	public final static int status_bar_notification_info_overflow = 2131691145;
	/**
	 * string_utils through string_utils_m_p fill 2131691174 to 2131691183 without a gap, ten names
	 * in all. The digit suffixes _1 to _5 come before _k and _m because digits sort before
	 * letters.
	 */
	public final static int string_utils = 2131691174;
	public final static int string_utils_1 = 2131691175;
	public final static int string_utils_2 = 2131691176;
	public final static int string_utils_3 = 2131691177;
	public final static int string_utils_4 = 2131691178;
	public final static int string_utils_5 = 2131691179;
	public final static int string_utils_k = 2131691180;
	public final static int string_utils_k_p = 2131691181;
	public final static int string_utils_m = 2131691182;
	public final static int string_utils_m_p = 2131691183;
	public final static int subscribe_txt = 2131691186;
	public final static int subscribed_txt = 2131691187;
	public final static int t_g_p_setting_activity_6 = 2131691224;
	public final static int tips_need_whatsapp = 2131691254;
	/**
	 * u_i_controller_collection sorts before un_page_up because '_' (0x5F) is below 'n' (0x6E) in
	 * ASCII. The same rule places the w_g_ names ahead of web_view_fragment.
	 */
	public final static int u_i_controller_collection = 2131691297;
	public final static int u_i_controller_collection_1 = 2131691298;
	public final static int un_page_up = 2131691302;
	public final static int update_manager = 2131691307;
	public final static int util_tools = 2131691320;
	public final static int util_tools_1 = 2131691321;
	public final static int video_buffering = 2131691337;
	public final static int video_danmu_send = 2131691338;
	public final static int video_err_des_1 = 2131691343;
	public final static int video_err_des_2 = 2131691344;
	public final static int video_err_des_3 = 2131691345;
	public final static int video_err_des_4 = 2131691346;
	public final static int video_no_wifi = 2131691352;
	public final static int video_no_wifi_goon = 2131691353;
	public final static int video_no_wifi_stop = 2131691354;
	public final static int video_retry = 2131691364;
	public final static int video_retry_click = 2131691365;
	public final static int video_retry_play = 2131691366;
	public final static int video_send = 2131691367;
	public final static int video_source_level = 2131691368;
	public final static int video_source_level_2 = 2131691369;
	public final static int video_source_level_3 = 2131691370;
	public final static int video_type_name_1 = 2131691372;
	public final static int video_type_name_2 = 2131691373;
	public final static int video_type_name_3 = 2131691374;
	public final static int video_type_name_4 = 2131691375;
	public final static int video_view_controller = 2131691376;
	public final static int video_view_controller_1 = 2131691377;
	public final static int video_watch = 2131691378;
	public final static int view_pane_vod = 2131691385;
	public final static int view_pane_vod_1 = 2131691386;
	/**
	 * Ten names, vote_card_builder_bean through vote_card_not_cutoff, run contiguously from
	 * 2131691401 to 2131691410. 2131691411 is then skipped before vote_card_published_bean at
	 * 2131691412.
	 */
	public final static int vote_card_builder_bean = 2131691401;
	public final static int vote_card_builder_bean_1 = 2131691402;
	public final static int vote_card_builder_bean_2 = 2131691403;
	public final static int vote_card_builder_bean_3 = 2131691404;
	public final static int vote_card_cutoff = 2131691405;
	public final static int vote_card_cutoff_after = 2131691406;
	public final static int vote_card_day = 2131691407;
	public final static int vote_card_hour = 2131691408;
	public final static int vote_card_min = 2131691409;
	public final static int vote_card_not_cutoff = 2131691410;
	public final static int vote_card_published_bean = 2131691412;
	public final static int vote_card_published_bean_1 = 2131691413;
	public final static int vote_card_published_bean_2 = 2131691414;
	public final static int vote_card_published_bean_3 = 2131691415;
	public final static int vote_card_published_bean_4 = 2131691416;
	public final static int vote_card_published_bean_5 = 2131691417;
	public final static int vote_card_published_bean_6 = 2131691418;
	public final static int w_g_jump_page_handler = 2131691423;
	public final static int w_g_page_helper = 2131691430;
	/**
	 * Like app_page_scheme, this field is blank and set in the static block, to 2131691431. That
	 * places it between w_g_page_helper (2131691430) and w_g_time_util (2131691433), with
	 * w_g_r_n_fragment_1 at 2131691432. The first read of either field from another class runs
	 * this class's initializer, which assigns all three.
	 */
	public final static int w_g_r_n_fragment;
	public final static int w_g_r_n_fragment_1;
	public final static int w_g_time_util = 2131691433;
	public final static int w_g_time_util_1 = 2131691434;
	public final static int w_g_time_util_2 = 2131691435;
	public final static int w_g_time_util_3 = 2131691436;
	public final static int w_g_time_util_4 = 2131691437;
	public final static int web_view_fragment = 2131691446;
	public final static int web_view_fragment_1 = 2131691447;
	public final static int web_view_fragment_2 = 2131691448;
	public final static int web_view_fragment_3 = 2131691449;
	public final static int web_view_fragment_4 = 2131691450;
	/**
	 * Last and largest value, 2131691465. It sits below Integer.MAX_VALUE (2147483647) by
	 * 15792182, so every value here is a positive int and compares correctly with signed
	 * arithmetic.
	 */
	public final static int wg_http_parse = 2131691465;

	// Assigned at class initialization, so these are not compile-time constants
	static {
		// Each blank final must be assigned exactly once here, or compilation fails. These
		// statements run once, when the JVM initializes the class. Reads of the constant fields
		// above never force that, while a read of any of these three does.
		app_page_scheme = 2131689668;
		w_g_r_n_fragment = 2131691431;
		w_g_r_n_fragment_1 = 2131691432;
	}
}
