/*
 * Holds one int constant per named string entry, for other code to read by field name. The class
 * has no methods and no state beyond these final fields. Most fields are compile-time constants,
 * so javac copies their numbers into every class that reads them. Seven are blank finals, assigned
 * in the static block and read from this class at run time instead. Values rise strictly from top
 * to bottom, and names also ascend in character-code order, so sorting by name or by value gives
 * the same sequence and a number or name can be found by scanning in either direction.
 */
package com.tencent.wegame.photogallery;

/**
 * String resource ids.
 */
public final class PhotoGalleryStringIds {
	/**
	 * Neighbouring names often take consecutive values. This field and the 33 below it, through
	 * abc_toolbar_collapse_description, run from 2131689512 to 2131689545 in steps of one. Each is
	 * a constant variable with a literal initializer, so a reading class gets the number inlined
	 * at compile time. If the number here changes and those readers are not recompiled, they keep
	 * the old value.
	 */
	public static final int aab_loading = 2131689512;
	public static final int aab_no_content = 2131689513;
	public static final int aab_retry = 2131689514;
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
	 * Values need not be consecutive. This one follows 2131689545 with a gap of ten, and no field
	 * in this class uses any number in between.
	 */
	public static final int activity_base_head_cover = 2131689555;
	public static final int activity_evn_switch = 2131689567;
	public static final int activity_evn_switch_1 = 2131689568;
	public static final int activity_evn_switch_2 = 2131689569;
	public static final int activity_evn_switch_3 = 2131689570;
	public static final int activity_evn_switch_4 = 2131689571;
	/**
	 * Blank final with no initializer, so it is not a constant variable. Readers load it from this
	 * class at run time, which triggers class initialization first. It cannot serve as a switch
	 * case label or an annotation element value. The static block gives it 2131689664, which still
	 * keeps the ascending order between activity_evn_switch_4 at 2131689571 and app_name at
	 * 2131689666.
	 */
	public static final int app_call_scheme;
	public static final int app_name = 2131689666;
	public static final int app_name_alias = 2131689667;
	public static final int app_page_scheme = 2131689668;
	public static final int app_page_scheme_old = 2131689669;
	public static final int appbar_scrolling_view_behavior = 2131689671;
	/**
	 * Another jump, from 2131689671 to 2131689697; gaps like this one and the larger one below, to
	 * 2131689755, are normal in this listing.
	 */
	public static final int bad_network = 2131689697;
	public static final int bottom_sheet_behavior = 2131689755;
	public static final int camera_open_fail_hint = 2131689759;
	public static final int can_not_share_multiple_image = 2131689760;
	public static final int character_counter_pattern = 2131689793;
	public static final int china_mobile = 2131689813;
	public static final int china_telecom = 2131689814;
	public static final int china_union = 2131689815;
	/**
	 * This run of 23 fields shares one name prefix and takes the consecutive values 2131689828
	 * through 2131689850, a count that can be checked as 850 minus 828 plus one.
	 */
	public static final int com_facebook_device_auth_instructions = 2131689828;
	public static final int com_facebook_image_download_unknown_error = 2131689829;
	public static final int com_facebook_internet_permission_error_message = 2131689830;
	public static final int com_facebook_internet_permission_error_title = 2131689831;
	public static final int com_facebook_like_button_liked = 2131689832;
	public static final int com_facebook_like_button_not_liked = 2131689833;
	public static final int com_facebook_loading = 2131689834;
	public static final int com_facebook_loginview_cancel_action = 2131689835;
	public static final int com_facebook_loginview_log_in_button = 2131689836;
	public static final int com_facebook_loginview_log_in_button_continue = 2131689837;
	public static final int com_facebook_loginview_log_in_button_long = 2131689838;
	public static final int com_facebook_loginview_log_out_action = 2131689839;
	public static final int com_facebook_loginview_log_out_button = 2131689840;
	public static final int com_facebook_loginview_logged_in_as = 2131689841;
	public static final int com_facebook_loginview_logged_in_using_facebook = 2131689842;
	public static final int com_facebook_send_button_text = 2131689843;
	public static final int com_facebook_share_button_text = 2131689844;
	public static final int com_facebook_smart_device_instructions = 2131689845;
	public static final int com_facebook_smart_device_instructions_or = 2131689846;
	public static final int com_facebook_smart_login_confirmation_cancel = 2131689847;
	public static final int com_facebook_smart_login_confirmation_continue_as = 2131689848;
	public static final int com_facebook_smart_login_confirmation_title = 2131689849;
	public static final int com_facebook_tooltip_default = 2131689850;
	/**
	 * Blank final; the static block gives it 2131689871. That lands in the gap between 2131689850
	 * above and 2131689888 below, so the value order holds even though the number is not written
	 * on this line.
	 */
	public static final int common_cancel;
	public static final int common_menu_dialog = 2131689888;
	public static final int common_network_error_string = 2131689889;
	public static final int common_no_qq = 2131689890;
	public static final int common_no_wx = 2131689891;
	public static final int common_share_community = 2131689893;
	public static final int common_share_copy = 2131689894;
	public static final int common_share_copy_success = 2131689895;
	public static final int common_share_create_qrcode = 2131689896;
	public static final int common_share_delete = 2131689897;
	public static final int common_share_download = 2131689898;
	public static final int common_share_edit_title = 2131689899;
	public static final int common_share_full_image = 2131689900;
	public static final int common_share_qq = 2131689901;
	public static final int common_share_qzone = 2131689902;
	public static final int common_share_sina = 2131689903;
	public static final int common_share_title = 2131689904;
	public static final int common_share_wx = 2131689905;
	public static final int common_share_wx_mini = 2131689906;
	public static final int common_share_wx_pyq = 2131689907;
	public static final int common_view_top_handler = 2131689910;
	public static final int complain_txt = 2131689912;
	/**
	 * Blank final whose static value, 2131689913, sits exactly between its neighbours 2131689912
	 * and 2131689914. It closes what would otherwise be a one-number hole in that run. The name
	 * also sorts correctly: complete_num comes before completed because the underscore has a lower
	 * character code than the letter d.
	 */
	public static final int complete_num;
	public static final int completed = 2131689914;
	/**
	 * Values jump here from 2131689914 to 2131689972, and the two default_notification_build
	 * fields take 2131689972 and 2131689973.
	 */
	public static final int default_notification_build = 2131689972;
	public static final int default_notification_build_1 = 2131689973;
	public static final int define_roundedimageview = 2131689978;
	public static final int dialog_base_progress_layout = 2131689990;
	public static final int dialog_common_alert = 2131689991;
	public static final int dialog_common_alert_1 = 2131689992;
	public static final int dialog_download_hint_layout = 2131689993;
	public static final int dialog_download_hint_layout_1 = 2131689994;
	public static final int dialog_photo_share = 2131689997;
	/**
	 * Nine consecutive values, 2131690005 through 2131690013. The downloaded and
	 * downloading_prompt fields close the run because "downloade" sorts before "downloadi".
	 */
	public static final int download_failure_prompt = 2131690005;
	public static final int download_notification = 2131690006;
	public static final int download_notification_1 = 2131690007;
	public static final int download_notification_2 = 2131690008;
	public static final int download_photo_failure = 2131690009;
	public static final int download_photo_success = 2131690010;
	public static final int download_succeeded_prompt = 2131690011;
	public static final int downloaded = 2131690012;
	public static final int downloading_prompt = 2131690013;
	public static final int env_switch_label = 2131690044;
	public static final int error_cache_http_connext_exception = 2131690054;
	public static final int error_cache_http_disconnect = 2131690055;
	public static final int error_cache_http_no_cache = 2131690056;
	public static final int error_cache_http_response_failed = 2131690057;
	public static final int error_cache_http_response_null = 2131690058;
	public static final int error_cache_http_self_get = 2131690059;
	public static final int error_cache_http_self_post = 2131690060;
	public static final int error_cache_http_socket_timeout = 2131690061;
	public static final int error_cache_http_unknown = 2131690062;
	public static final int expand_text_view = 2131690069;
	public static final int expand_text_view_1 = 2131690070;
	public static final int feature_launcher = 2131690101;
	public static final int format_time_day = 2131690161;
	public static final int format_time_hour = 2131690162;
	public static final int format_time_min = 2131690163;
	/**
	 * Values here climb in wider steps, 2131690163 to 2131690242 to 2131690245, while names keep
	 * their ascending order.
	 */
	public static final int game_order_view_controller_1 = 2131690242;
	public static final int game_pull_down_controller_1 = 2131690245;
	public static final int headtip_auth_wegame = 2131690327;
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
	public static final int img_downloading = 2131690360;
	/**
	 * This field and the next are blank finals, given 2131690361 and 2131690362 in the static
	 * block. They continue the step-of-one run from img_downloading at 2131690360.
	 */
	public static final int img_gallery_with_delete_activity;
	public static final int img_gallery_with_delete_activity_1;
	public static final int item_comments_button_4 = 2131690387;
	public static final int item_gamestore_newitem_2 = 2131690430;
	public static final int item_hang_ads_dialog = 2131690441;
	public static final int item_hang_ads_dialog_1 = 2131690442;
	public static final int language_en = 2131690497;
	public static final int language_es = 2131690498;
	public static final int language_pt = 2131690499;
	public static final int language_zh_CN = 2131690500;
	public static final int language_zh_TW = 2131690501;
	public static final int layout_wg_empty_state_view = 2131690559;
	public static final int layout_wg_empty_state_view_1 = 2131690560;
	public static final int layout_wg_hit_bottom_item = 2131690561;
	public static final int layout_wg_page_helper_loading = 2131690562;
	/**
	 * From this field through library_roundedimageview_repositoryLink, 33 fields take the unbroken
	 * values 2131690564 to 2131690596. Inserting a field inside such a run with a fresh number
	 * would break either the name order or the value order.
	 */
	public static final int leak_canary_analysis_failed = 2131690564;
	public static final int leak_canary_class_has_leaked = 2131690565;
	public static final int leak_canary_could_not_save_text = 2131690566;
	public static final int leak_canary_could_not_save_title = 2131690567;
	public static final int leak_canary_delete = 2131690568;
	public static final int leak_canary_delete_all = 2131690569;
	public static final int leak_canary_delete_all_leaks_title = 2131690570;
	public static final int leak_canary_display_activity_label = 2131690571;
	public static final int leak_canary_excluded_row = 2131690572;
	public static final int leak_canary_failure_report = 2131690573;
	public static final int leak_canary_leak_excluded = 2131690574;
	public static final int leak_canary_leak_list_title = 2131690575;
	public static final int leak_canary_no_leak_text = 2131690576;
	public static final int leak_canary_no_leak_title = 2131690577;
	public static final int leak_canary_notification_channel = 2131690578;
	public static final int leak_canary_notification_message = 2131690579;
	public static final int leak_canary_permission_not_granted = 2131690580;
	public static final int leak_canary_permission_notification_text = 2131690581;
	public static final int leak_canary_permission_notification_title = 2131690582;
	public static final int leak_canary_share_heap_dump = 2131690583;
	public static final int leak_canary_share_leak = 2131690584;
	public static final int leak_canary_share_with = 2131690585;
	public static final int leak_canary_storage_permission_activity_label = 2131690586;
	public static final int leak_canary_toast_heap_dump = 2131690587;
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
	 * After the run above ends at 2131690596, values resume at 2131690693.
	 */
	public static final int main_activity_2 = 2131690693;
	public static final int main_activity_3 = 2131690694;
	public static final int mark_temp_hide_for_share = 2131690697;
	/**
	 * Blank final set to 2131690709 in the static block. It sits between mark_temp_hide_for_share
	 * at 2131690697 and menu_download_photo at 2131690717.
	 */
	public static final int maxselected_img_tip;
	public static final int menu_download_photo = 2131690717;
	public static final int messagebox_comment = 2131690719;
	public static final int messagebox_fans = 2131690720;
	public static final int messagebox_like = 2131690721;
	public static final int messagebox_personal = 2131690722;
	public static final int messagebox_system = 2131690723;
	public static final int messagebox_tree = 2131690724;
	public static final int middle_bottom_sheet_behavior = 2131690743;
	public static final int newVersion = 2131690821;
	public static final int no_data = 2131690825;
	public static final int no_data_info = 2131690827;
	/**
	 * Last of the seven blank finals, set to 2131690842 in the static block. Like the other six it
	 * has no literal on its own line, so a search for this number must include the static block.
	 */
	public static final int ok;
	public static final int page_helper_loading_hint = 2131690860;
	public static final int page_up = 2131690861;
	public static final int paly_err_2 = 2131690862;
	public static final int password_toggle_content_description = 2131690864;
	public static final int path_password_eye = 2131690866;
	public static final int path_password_eye_mask_strike_through = 2131690867;
	public static final int path_password_eye_mask_visible = 2131690868;
	public static final int path_password_strike_through = 2131690869;
	/**
	 * permission_SMS sorts before permission_calendar because names are ordered by character code,
	 * where upper-case letters come before lower-case ones. The value order agrees: 2131690873,
	 * then 2131690874.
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
	public static final int play_tips_flow = 2131690904;
	public static final int profile_image_uploader = 2131690955;
	public static final int profile_image_uploader_1 = 2131690956;
	public static final int quick_download_init_step = 2131690981;
	public static final int quick_download_init_step_1 = 2131690982;
	public static final int refresh = 2131690993;
	public static final int report_txt = 2131691032;
	public static final int reserved_txt = 2131691033;
	public static final int right_now_txt = 2131691037;
	public static final int safe_intent = 2131691039;
	public static final int screenshot_content_observer = 2131691046;
	public static final int sd_txt = 2131691047;
	public static final int search_menu_title = 2131691055;
	public static final int seperator = 2131691089;
	public static final int share_action_image_failed = 2131691095;
	public static final int share_action_title = 2131691096;
	/**
	 * Six consecutive values, 2131691100 through 2131691105, cover share_fail through
	 * share_util_2.
	 */
	public static final int share_fail = 2131691100;
	public static final int share_title_more = 2131691101;
	public static final int share_title_whatsapp = 2131691102;
	public static final int share_util = 2131691103;
	public static final int share_util_1 = 2131691104;
	public static final int share_util_2 = 2131691105;
	public static final int smart_network_sensor = 2131691112;
	public static final int smart_network_sensor_1 = 2131691113;
	public static final int smart_network_sensor_2 = 2131691114;
	public static final int start_download_photo = 2131691142;
	public static final int start_download_prompt = 2131691143;
	public static final int status_bar_notification_info_overflow = 2131691145;
	public static final int string_utils = 2131691174;
	public static final int string_utils_1 = 2131691175;
	public static final int string_utils_2 = 2131691176;
	public static final int string_utils_3 = 2131691177;
	public static final int string_utils_4 = 2131691178;
	public static final int string_utils_5 = 2131691179;
	/**
	 * string_utils_k follows string_utils_5 because digits have lower character codes than
	 * letters. string_utils_k_p follows string_utils_k because a name that is a prefix of another
	 * sorts first. The values follow the same order, 2131691179, 2131691180, 2131691181.
	 */
	public static final int string_utils_k = 2131691180;
	public static final int string_utils_k_p = 2131691181;
	public static final int string_utils_m = 2131691182;
	public static final int string_utils_m_p = 2131691183;
	public static final int subscribe_txt = 2131691186;
	public static final int subscribed_txt = 2131691187;
	/**
	 * t_g_p_setting_activity_6 sorts before tips_need_whatsapp because the underscore's code is
	 * below that of the letter i. The same rule puts u_i_controller_collection before un_page_up
	 * and the w_g_ fields before web_view_fragment.
	 */
	public static final int t_g_p_setting_activity_6 = 2131691224;
	public static final int tips_need_whatsapp = 2131691254;
	public static final int u_i_controller_collection = 2131691297;
	public static final int u_i_controller_collection_1 = 2131691298;
	public static final int un_page_up = 2131691302;
	public static final int update_manager = 2131691307;
	public static final int util_tools = 2131691320;
	public static final int util_tools_1 = 2131691321;
	public static final int video_buffering = 2131691337;
	public static final int video_danmu_send = 2131691338;
	public static final int video_err_des_1 = 2131691343;
	public static final int video_err_des_2 = 2131691344;
	public static final int video_err_des_3 = 2131691345;
	public static final int video_err_des_4 = 2131691346;
	public static final int video_no_wifi = 2131691352;
	public static final int video_no_wifi_goon = 2131691353;
	public static final int video_no_wifi_stop = 2131691354;
	public static final int video_retry = 2131691364;
	public static final int video_retry_click = 2131691365;
	public static final int video_retry_play = 2131691366;
	public static final int video_send = 2131691367;
	public static final int video_source_level = 2131691368;
	public static final int video_source_level_2 = 2131691369;
	public static final int video_source_level_3 = 2131691370;
	public static final int video_type_name_1 = 2131691372;
	public static final int video_type_name_2 = 2131691373;
	public static final int video_type_name_3 = 2131691374;
	public static final int video_type_name_4 = 2131691375;
	public static final int video_view_controller = 2131691376;
	public static final int video_view_controller_1 = 2131691377;
	public static final int video_watch = 2131691378;
	public static final int view_pane_vod = 2131691385;
	public static final int view_pane_vod_1 = 2131691386;
	/**
	 * Ten consecutive values, 2131691401 through 2131691410, cover the vote_card_builder_bean
	 * fields through vote_card_not_cutoff. The published fields resume after a one-number gap at
	 * 2131691412.
	 */
	public static final int vote_card_builder_bean = 2131691401;
	public static final int vote_card_builder_bean_1 = 2131691402;
	public static final int vote_card_builder_bean_2 = 2131691403;
	public static final int vote_card_builder_bean_3 = 2131691404;
	public static final int vote_card_cutoff = 2131691405;
	public static final int vote_card_cutoff_after = 2131691406;
	public static final int vote_card_day = 2131691407;
	public static final int vote_card_hour = 2131691408;
	public static final int vote_card_min = 2131691409;
	public static final int vote_card_not_cutoff = 2131691410;
	public static final int vote_card_published_bean = 2131691412;
	public static final int vote_card_published_bean_1 = 2131691413;
	public static final int vote_card_published_bean_2 = 2131691414;
	public static final int vote_card_published_bean_3 = 2131691415;
	public static final int vote_card_published_bean_4 = 2131691416;
	public static final int vote_card_published_bean_5 = 2131691417;
	public static final int vote_card_published_bean_6 = 2131691418;
	public static final int w_g_jump_page_handler = 2131691423;
	public static final int w_g_page_helper = 2131691430;
	public static final int w_g_time_util = 2131691433;
	public static final int w_g_time_util_1 = 2131691434;
	public static final int w_g_time_util_2 = 2131691435;
	public static final int w_g_time_util_3 = 2131691436;
	public static final int w_g_time_util_4 = 2131691437;
	public static final int web_view_fragment = 2131691446;
	public static final int web_view_fragment_1 = 2131691447;
	public static final int web_view_fragment_2 = 2131691448;
	public static final int web_view_fragment_3 = 2131691449;
	public static final int web_view_fragment_4 = 2131691450;
	/**
	 * The largest value in the class, 2131691465. Every value lies between 2131689512 and this
	 * number, and both are below Integer.MAX_VALUE, so each fits in a positive int.
	 */
	public static final int wg_http_parse = 2131691465;

	static {
		// Runs once, when the class is first initialized. Each of the seven blank finals must be
		// assigned here exactly once, since Java rejects a static final field that is left
		// unassigned or assigned twice. Until this block finishes, those fields read as zero. No
		// other static code in the class reads them, and another class that reads one triggers
		// this block and waits for it to finish, so it sees the assigned value.
		app_call_scheme = 2131689664;
		common_cancel = 2131689871;
		complete_num = 2131689913;
		img_gallery_with_delete_activity = 2131690361;
		img_gallery_with_delete_activity_1 = 2131690362;
		maxselected_img_tip = 2131690709;
		// None of these assignments depends on another, so their order inside the block does not
		// change any value. Moving a number onto its field's declaration and deleting the
		// assignment here would turn that field into a compile-time constant that other classes
		// inline.
		ok = 2131690842;
	}
}
