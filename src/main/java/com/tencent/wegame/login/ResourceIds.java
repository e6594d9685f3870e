/*
 * Maps 336 names to fixed int values through public static final fields of one final class that
 * has no methods and no instance state. Most fields get a constant expression inline, which makes
 * them compile-time constants, and four blank finals are filled in by the static initializer at
 * the end. All values share the high half 0x7f0f. Their low halves run from 0x0028 to 0x07c9,
 * never repeat, and rise in declaration order, so the order by value lines up with the roughly
 * alphabetical order by name.
 */
package com.tencent.wegame.login;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so javac supplies the
 * default public no-argument one. An instance would carry nothing, since every field is static.
 */
public final class ResourceIds {
    /**
     * The low half 0x0028 is 40, so this value is 0x7f0f0000 + 40 = 2131689472 + 40 = 2131689512
     * in decimal. Every value in the class stays below Integer.MAX_VALUE, so none turns negative
     * when printed or compared as an int.
     */
    public static final int aab_loading = 0x7f0f0028;
    /**
     * Each inline-initialized field like this one is a constant variable, so javac copies its
     * number into the bytecode of every class that reads it. Changing a value here without
     * recompiling those readers leaves them on the old number, and reading it never triggers
     * initialization of this class.
     */
    public static final int aab_no_content = 0x7f0f0029;
    public static final int aab_retry = 0x7f0f002a;
    /**
     * From aab_loading at 0x0028 through abc_toolbar_collapse_description at 0x0049 the values
     * have no gaps: 34 fields for 34 values, each one its predecessor plus one.
     */
    public static final int abc_action_bar_home_description = 0x7f0f002b;
    public static final int abc_action_bar_home_description_format = 0x7f0f002c;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f0f002d;
    public static final int abc_action_bar_up_description = 0x7f0f002e;
    public static final int abc_action_menu_overflow_description = 0x7f0f002f;
    public static final int abc_action_mode_done = 0x7f0f0030;
    public static final int abc_activity_chooser_view_see_all = 0x7f0f0031;
    public static final int abc_activitychooserview_choose_application = 0x7f0f0032;
    public static final int abc_capital_off = 0x7f0f0033;
    public static final int abc_capital_on = 0x7f0f0034;
    public static final int abc_font_family_body_1_material = 0x7f0f0035;
    public static final int abc_font_family_body_2_material = 0x7f0f0036;
    public static final int abc_font_family_button_material = 0x7f0f0037;
    public static final int abc_font_family_caption_material = 0x7f0f0038;
    public static final int abc_font_family_display_1_material = 0x7f0f0039;
    public static final int abc_font_family_display_2_material = 0x7f0f003a;
    public static final int abc_font_family_display_3_material = 0x7f0f003b;
    public static final int abc_font_family_display_4_material = 0x7f0f003c;
    public static final int abc_font_family_headline_material = 0x7f0f003d;
    public static final int abc_font_family_menu_material = 0x7f0f003e;
    public static final int abc_font_family_subhead_material = 0x7f0f003f;
    public static final int abc_font_family_title_material = 0x7f0f0040;
    public static final int abc_search_hint = 0x7f0f0041;
    public static final int abc_searchview_description_clear = 0x7f0f0042;
    public static final int abc_searchview_description_query = 0x7f0f0043;
    public static final int abc_searchview_description_search = 0x7f0f0044;
    public static final int abc_searchview_description_submit = 0x7f0f0045;
    public static final int abc_searchview_description_voice = 0x7f0f0046;
    public static final int abc_shareactionprovider_share_with = 0x7f0f0047;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0f0048;
    public static final int abc_toolbar_collapse_description = 0x7f0f0049;
    /**
     * The jump from 0x0049 on the line above to 0x0053 leaves the nine values 0x004a through
     * 0x0052 without a field. An id therefore cannot be worked out by counting fields; each must
     * be read from its own name.
     */
    public static final int activity_base_head_cover = 0x7f0f0053;
    public static final int activity_evn_switch = 0x7f0f005f;
    public static final int activity_evn_switch_1 = 0x7f0f0060;
    public static final int activity_evn_switch_2 = 0x7f0f0061;
    public static final int activity_evn_switch_3 = 0x7f0f0062;
    public static final int activity_evn_switch_4 = 0x7f0f0063;
    /**
     * 0x00c1 is skipped between this field and app_name, another hole in the numbering.
     */
    public static final int app_call_scheme = 0x7f0f00c0;
    public static final int app_name = 0x7f0f00c2;
    public static final int app_name_alias = 0x7f0f00c3;
    /**
     * This is a blank final: the static initializer assigns it 0x7f0f00c4, which sits between
     * app_name_alias at 0x00c3 and app_page_scheme_old at 0x00c5, so the ascending order still
     * holds. It is not a constant expression, so it cannot be used as a switch case label or an
     * annotation element value.
     */
    public static final int app_page_scheme;
    /**
     * Unlike app_page_scheme on the line above, this field is a compile-time constant. Another
     * class that reads it gets the inlined number and does not initialize ResourceIds, while a
     * read of app_page_scheme is a real field access that runs the static initializer first.
     */
    public static final int app_page_scheme_old = 0x7f0f00c5;
    public static final int appbar_scrolling_view_behavior = 0x7f0f00c7;
    public static final int bad_network = 0x7f0f00e1;
    public static final int bottom_sheet_behavior = 0x7f0f011b;
    public static final int camera_open_fail_hint = 0x7f0f011f;
    public static final int can_not_share_multiple_image = 0x7f0f0120;
    public static final int character_counter_pattern = 0x7f0f0141;
    public static final int china_mobile = 0x7f0f0155;
    public static final int china_telecom = 0x7f0f0156;
    public static final int china_union = 0x7f0f0157;
    /**
     * The com_ prefixed run from 0x0164 to 0x017a is contiguous: 23 fields for 23 values, since
     * 0x017a - 0x0164 = 22.
     */
    public static final int com_facebook_device_auth_instructions = 0x7f0f0164;
    public static final int com_facebook_image_download_unknown_error = 0x7f0f0165;
    public static final int com_facebook_internet_permission_error_message = 0x7f0f0166;
    public static final int com_facebook_internet_permission_error_title = 0x7f0f0167;
    public static final int com_facebook_like_button_liked = 0x7f0f0168;
    public static final int com_facebook_like_button_not_liked = 0x7f0f0169;
    public static final int com_facebook_loading = 0x7f0f016a;
    public static final int com_facebook_loginview_cancel_action = 0x7f0f016b;
    public static final int com_facebook_loginview_log_in_button = 0x7f0f016c;
    public static final int com_facebook_loginview_log_in_button_continue = 0x7f0f016d;
    public static final int com_facebook_loginview_log_in_button_long = 0x7f0f016e;
    public static final int com_facebook_loginview_log_out_action = 0x7f0f016f;
    public static final int com_facebook_loginview_log_out_button = 0x7f0f0170;
    public static final int com_facebook_loginview_logged_in_as = 0x7f0f0171;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f0f0172;
    public static final int com_facebook_send_button_text = 0x7f0f0173;
    public static final int com_facebook_share_button_text = 0x7f0f0174;
    public static final int com_facebook_smart_device_instructions = 0x7f0f0175;
    public static final int com_facebook_smart_device_instructions_or = 0x7f0f0176;
    public static final int com_facebook_smart_login_confirmation_cancel = 0x7f0f0177;
    public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f0f0178;
    public static final int com_facebook_smart_login_confirmation_title = 0x7f0f0179;
    public static final int com_facebook_tooltip_default = 0x7f0f017a;
    /**
     * The step from 0x018f here to 0x019f on the next line leaves fifteen values unused.
     * common_share_community at 0x01a5 also skips 0x01a4, so the common_ group is not one unbroken
     * run.
     */
    public static final int common_cancel = 0x7f0f018f;
    public static final int common_kickoff_dialog = 0x7f0f019f;
    public static final int common_menu_dialog = 0x7f0f01a0;
    public static final int common_network_error_string = 0x7f0f01a1;
    public static final int common_no_qq = 0x7f0f01a2;
    public static final int common_no_wx = 0x7f0f01a3;
    public static final int common_share_community = 0x7f0f01a5;
    public static final int common_share_copy = 0x7f0f01a6;
    public static final int common_share_copy_success = 0x7f0f01a7;
    public static final int common_share_create_qrcode = 0x7f0f01a8;
    public static final int common_share_delete = 0x7f0f01a9;
    public static final int common_share_download = 0x7f0f01aa;
    public static final int common_share_edit_title = 0x7f0f01ab;
    public static final int common_share_full_image = 0x7f0f01ac;
    public static final int common_share_qq = 0x7f0f01ad;
    public static final int common_share_qzone = 0x7f0f01ae;
    public static final int common_share_sina = 0x7f0f01af;
    public static final int common_share_title = 0x7f0f01b0;
    public static final int common_share_wx = 0x7f0f01b1;
    public static final int common_share_wx_mini = 0x7f0f01b2;
    public static final int common_share_wx_pyq = 0x7f0f01b3;
    public static final int common_view_top_handler = 0x7f0f01b6;
    public static final int complain_txt = 0x7f0f01b8;
    public static final int default_notification_build = 0x7f0f01f4;
    public static final int default_notification_build_1 = 0x7f0f01f5;
    public static final int define_roundedimageview = 0x7f0f01fa;
    public static final int dialog_base_progress_layout = 0x7f0f0206;
    public static final int dialog_common_alert = 0x7f0f0207;
    public static final int dialog_common_alert_1 = 0x7f0f0208;
    public static final int dialog_download_hint_layout = 0x7f0f0209;
    public static final int dialog_download_hint_layout_1 = 0x7f0f020a;
    public static final int dialog_photo_share = 0x7f0f020d;
    public static final int download_failure_prompt = 0x7f0f0215;
    public static final int download_notification = 0x7f0f0216;
    public static final int download_notification_1 = 0x7f0f0217;
    public static final int download_notification_2 = 0x7f0f0218;
    public static final int download_photo_failure = 0x7f0f0219;
    public static final int download_photo_success = 0x7f0f021a;
    public static final int download_succeeded_prompt = 0x7f0f021b;
    public static final int downloaded = 0x7f0f021c;
    public static final int downloading_prompt = 0x7f0f021d;
    public static final int env_switch_label = 0x7f0f023c;
    /**
     * The error_cache_http_ fields from 0x0246 to 0x024e and the http_error_ fields from 0x0365 to
     * 0x036d each take nine consecutive values. Entries with matching suffixes are 0x011f apart,
     * for example 0x0246 + 0x011f = 0x0365 and 0x024e + 0x011f = 0x036d, but nothing in this class
     * ties the two groups together.
     */
    public static final int error_cache_http_connext_exception = 0x7f0f0246;
    public static final int error_cache_http_disconnect = 0x7f0f0247;
    public static final int error_cache_http_no_cache = 0x7f0f0248;
    public static final int error_cache_http_response_failed = 0x7f0f0249;
    public static final int error_cache_http_response_null = 0x7f0f024a;
    public static final int error_cache_http_self_get = 0x7f0f024b;
    public static final int error_cache_http_self_post = 0x7f0f024c;
    public static final int error_cache_http_socket_timeout = 0x7f0f024d;
    public static final int error_cache_http_unknown = 0x7f0f024e;
    public static final int expand_text_view = 0x7f0f0255;
    public static final int expand_text_view_1 = 0x7f0f0256;
    public static final int feature_launcher = 0x7f0f0275;
    public static final int format_time_day = 0x7f0f02b1;
    public static final int format_time_hour = 0x7f0f02b2;
    public static final int format_time_min = 0x7f0f02b3;
    public static final int game_order_view_controller_1 = 0x7f0f0302;
    public static final int game_pull_down_controller_1 = 0x7f0f0305;
    public static final int headtip_auth_wegame = 0x7f0f0357;
    public static final int host_chat_room = 0x7f0f035f;
    /**
     * This is the second of the two nine-field groups; see error_cache_http_connext_exception
     * above for the offset between them.
     */
    public static final int http_error_connect_exception = 0x7f0f0365;
    public static final int http_error_disconnect = 0x7f0f0366;
    public static final int http_error_no_cache = 0x7f0f0367;
    public static final int http_error_rsp_failed = 0x7f0f0368;
    public static final int http_error_rsp_null = 0x7f0f0369;
    public static final int http_error_self_get_request = 0x7f0f036a;
    public static final int http_error_self_post_request = 0x7f0f036b;
    public static final int http_error_socket_timeout = 0x7f0f036c;
    public static final int http_error_unknow = 0x7f0f036d;
    public static final int item_comments_button_4 = 0x7f0f0393;
    public static final int item_gamestore_newitem_2 = 0x7f0f03be;
    public static final int item_hang_ads_dialog = 0x7f0f03c9;
    public static final int item_hang_ads_dialog_1 = 0x7f0f03ca;
    /**
     * The five language_ fields hold 0x0401 through 0x0405. No field uses 0x0400 or 0x0406, so
     * holes bound the run on both sides.
     */
    public static final int language_en = 0x7f0f0401;
    public static final int language_es = 0x7f0f0402;
    public static final int language_pt = 0x7f0f0403;
    public static final int language_zh_CN = 0x7f0f0404;
    public static final int language_zh_TW = 0x7f0f0405;
    public static final int layout_wg_empty_state_view = 0x7f0f043f;
    public static final int layout_wg_empty_state_view_1 = 0x7f0f0440;
    public static final int layout_wg_hit_bottom_item = 0x7f0f0441;
    public static final int layout_wg_page_helper_loading = 0x7f0f0442;
    /**
     * The leak_canary_ and library_roundedimageview_ fields together cover 0x0444 to 0x0464
     * without a hole, 33 fields for 33 values. 0x0443, just before this line, is unused.
     */
    public static final int leak_canary_analysis_failed = 0x7f0f0444;
    public static final int leak_canary_class_has_leaked = 0x7f0f0445;
    public static final int leak_canary_could_not_save_text = 0x7f0f0446;
    public static final int leak_canary_could_not_save_title = 0x7f0f0447;
    public static final int leak_canary_delete = 0x7f0f0448;
    public static final int leak_canary_delete_all = 0x7f0f0449;
    public static final int leak_canary_delete_all_leaks_title = 0x7f0f044a;
    public static final int leak_canary_display_activity_label = 0x7f0f044b;
    public static final int leak_canary_excluded_row = 0x7f0f044c;
    public static final int leak_canary_failure_report = 0x7f0f044d;
    public static final int leak_canary_leak_excluded = 0x7f0f044e;
    public static final int leak_canary_leak_list_title = 0x7f0f044f;
    public static final int leak_canary_no_leak_text = 0x7f0f0450;
    public static final int leak_canary_no_leak_title = 0x7f0f0451;
    public static final int leak_canary_notification_channel = 0x7f0f0452;
    public static final int leak_canary_notification_message = 0x7f0f0453;
    public static final int leak_canary_permission_not_granted = 0x7f0f0454;
    public static final int leak_canary_permission_notification_text = 0x7f0f0455;
    public static final int leak_canary_permission_notification_title = 0x7f0f0456;
    public static final int leak_canary_share_heap_dump = 0x7f0f0457;
    public static final int leak_canary_share_leak = 0x7f0f0458;
    public static final int leak_canary_share_with = 0x7f0f0459;
    public static final int leak_canary_storage_permission_activity_label = 0x7f0f045a;
    public static final int leak_canary_toast_heap_dump = 0x7f0f045b;
    public static final int library_roundedimageview_author = 0x7f0f045c;
    public static final int library_roundedimageview_authorWebsite = 0x7f0f045d;
    public static final int library_roundedimageview_isOpenSource = 0x7f0f045e;
    public static final int library_roundedimageview_libraryDescription = 0x7f0f045f;
    public static final int library_roundedimageview_libraryName = 0x7f0f0460;
    public static final int library_roundedimageview_libraryVersion = 0x7f0f0461;
    public static final int library_roundedimageview_libraryWebsite = 0x7f0f0462;
    public static final int library_roundedimageview_licenseId = 0x7f0f0463;
    public static final int library_roundedimageview_repositoryLink = 0x7f0f0464;
    /**
     * These three blank finals get 0x7f0f04bc, 0x04bd and 0x04be in the static initializer, so
     * they fill part of the gap between 0x0464 above and 0x04c5 below. Like app_page_scheme, each
     * read from another class is a run-time field access that initializes this class first.
     */
    public static final int login_service;
    public static final int login_service_1;
    public static final int login_service_2;
    /**
     * Numbering resumes at 0x04c5, seven above login_service_2 at 0x04be, so 0x04bf through 0x04c4
     * are unused here. There is no main_activity or main_activity_1 field, so these suffixes start
     * at 2.
     */
    public static final int main_activity_2 = 0x7f0f04c5;
    public static final int main_activity_3 = 0x7f0f04c6;
    public static final int mark_temp_hide_for_share = 0x7f0f04c9;
    public static final int menu_download_photo = 0x7f0f04dd;
    public static final int messagebox_comment = 0x7f0f04df;
    public static final int messagebox_fans = 0x7f0f04e0;
    public static final int messagebox_like = 0x7f0f04e1;
    public static final int messagebox_personal = 0x7f0f04e2;
    public static final int messagebox_system = 0x7f0f04e3;
    public static final int messagebox_tree = 0x7f0f04e4;
    public static final int middle_bottom_sheet_behavior = 0x7f0f04f7;
    public static final int newVersion = 0x7f0f0545;
    public static final int no_data = 0x7f0f0549;
    public static final int no_data_info = 0x7f0f054b;
    /**
     * Short names such as ok share one flat namespace with the long prefixed ones. Java forbids
     * two fields with the same name in one class, so any new name must differ from every field
     * here.
     */
    public static final int ok = 0x7f0f055a;
    public static final int page_helper_loading_hint = 0x7f0f056c;
    public static final int page_up = 0x7f0f056d;
    /**
     * Code elsewhere reaches a field only through its exact name. Renaming one breaks the source
     * of every class that names it, even though their already-compiled copies of a constant value
     * keep working until they are recompiled.
     */
    public static final int paly_err_2 = 0x7f0f056e;
    public static final int password_toggle_content_description = 0x7f0f0570;
    public static final int path_password_eye = 0x7f0f0572;
    public static final int path_password_eye_mask_strike_through = 0x7f0f0573;
    public static final int path_password_eye_mask_visible = 0x7f0f0574;
    public static final int path_password_strike_through = 0x7f0f0575;
    /**
     * The thirteen fields from permission_SMS to permission_storage take 0x0579 through 0x0585
     * with no gaps.
     */
    public static final int permission_SMS = 0x7f0f0579;
    public static final int permission_calendar = 0x7f0f057a;
    public static final int permission_camera = 0x7f0f057b;
    public static final int permission_cancel = 0x7f0f057c;
    public static final int permission_contacts = 0x7f0f057d;
    public static final int permission_content = 0x7f0f057e;
    public static final int permission_jump_to_setting = 0x7f0f057f;
    public static final int permission_location = 0x7f0f0580;
    public static final int permission_phone = 0x7f0f0581;
    public static final int permission_record_audio = 0x7f0f0582;
    public static final int permission_set = 0x7f0f0583;
    public static final int permission_split = 0x7f0f0584;
    public static final int permission_storage = 0x7f0f0585;
    /**
     * 0x0586 through 0x0588 lie unused between permission_storage and this field.
     */
    public static final int permission_title = 0x7f0f0589;
    public static final int play_tips_flow = 0x7f0f0598;
    public static final int profile_image_uploader = 0x7f0f05cb;
    public static final int profile_image_uploader_1 = 0x7f0f05cc;
    public static final int quick_download_init_step = 0x7f0f05e5;
    public static final int quick_download_init_step_1 = 0x7f0f05e6;
    public static final int refresh = 0x7f0f05f1;
    public static final int report_txt = 0x7f0f0618;
    public static final int reserved_txt = 0x7f0f0619;
    public static final int right_now_txt = 0x7f0f061d;
    public static final int safe_intent = 0x7f0f061f;
    public static final int screenshot_content_observer = 0x7f0f0626;
    public static final int sd_txt = 0x7f0f0627;
    public static final int search_menu_title = 0x7f0f062f;
    public static final int seperator = 0x7f0f0651;
    public static final int share_action_image_failed = 0x7f0f0657;
    public static final int share_action_title = 0x7f0f0658;
    public static final int share_fail = 0x7f0f065c;
    public static final int share_title_more = 0x7f0f065d;
    public static final int share_title_whatsapp = 0x7f0f065e;
    /**
     * Here the suffix matches the offset: share_util_2 = 0x065f + 2 = 0x0661.
     */
    public static final int share_util = 0x7f0f065f;
    public static final int share_util_1 = 0x7f0f0660;
    public static final int share_util_2 = 0x7f0f0661;
    public static final int smart_network_sensor = 0x7f0f0668;
    public static final int smart_network_sensor_1 = 0x7f0f0669;
    public static final int smart_network_sensor_2 = 0x7f0f066a;
    public static final int start_download_photo = 0x7f0f0686;
    public static final int start_download_prompt = 0x7f0f0687;
    public static final int status_bar_notification_info_overflow = 0x7f0f0689;
    /**
     * string_utils_n equals string_utils + n for n from 1 to 5, for example 0x06a6 + 5 = 0x06ab.
     * The letter-suffixed fields string_utils_k through string_utils_m_p then continue at 0x06ac
     * to 0x06af.
     */
    public static final int string_utils = 0x7f0f06a6;
    public static final int string_utils_1 = 0x7f0f06a7;
    public static final int string_utils_2 = 0x7f0f06a8;
    public static final int string_utils_3 = 0x7f0f06a9;
    public static final int string_utils_4 = 0x7f0f06aa;
    public static final int string_utils_5 = 0x7f0f06ab;
    public static final int string_utils_k = 0x7f0f06ac;
    public static final int string_utils_k_p = 0x7f0f06ad;
    public static final int string_utils_m = 0x7f0f06ae;
    public static final int string_utils_m_p = 0x7f0f06af;
    public static final int subscribe_txt = 0x7f0f06b2;
    public static final int subscribed_txt = 0x7f0f06b3;
    public static final int t_g_p_setting_activity_6 = 0x7f0f06d8;
    public static final int tips_need_whatsapp = 0x7f0f06f6;
    public static final int u_i_controller_collection = 0x7f0f0721;
    public static final int u_i_controller_collection_1 = 0x7f0f0722;
    public static final int un_page_up = 0x7f0f0726;
    public static final int update_manager = 0x7f0f072b;
    public static final int util_tools = 0x7f0f0738;
    public static final int util_tools_1 = 0x7f0f0739;
    /**
     * The video_ group has holes. After 0x074a the numbering jumps to 0x074f, and after 0x075a it
     * jumps to 0x0764, so neither span can be filled in by counting.
     */
    public static final int video_buffering = 0x7f0f0749;
    public static final int video_danmu_send = 0x7f0f074a;
    public static final int video_err_des_1 = 0x7f0f074f;
    public static final int video_err_des_2 = 0x7f0f0750;
    public static final int video_err_des_3 = 0x7f0f0751;
    public static final int video_err_des_4 = 0x7f0f0752;
    public static final int video_no_wifi = 0x7f0f0758;
    public static final int video_no_wifi_goon = 0x7f0f0759;
    public static final int video_no_wifi_stop = 0x7f0f075a;
    public static final int video_retry = 0x7f0f0764;
    public static final int video_retry_click = 0x7f0f0765;
    public static final int video_retry_play = 0x7f0f0766;
    public static final int video_send = 0x7f0f0767;
    public static final int video_source_level = 0x7f0f0768;
    /**
     * A numeric suffix is not always an offset: video_source_level_2 is 0x0769, which is
     * video_source_level + 1, not + 2, and there is no video_source_level_1.
     */
    public static final int video_source_level_2 = 0x7f0f0769;
    public static final int video_source_level_3 = 0x7f0f076a;
    public static final int video_type_name_1 = 0x7f0f076c;
    public static final int video_type_name_2 = 0x7f0f076d;
    public static final int video_type_name_3 = 0x7f0f076e;
    public static final int video_type_name_4 = 0x7f0f076f;
    public static final int video_view_controller = 0x7f0f0770;
    public static final int video_view_controller_1 = 0x7f0f0771;
    public static final int video_watch = 0x7f0f0772;
    public static final int view_pane_vod = 0x7f0f0779;
    public static final int view_pane_vod_1 = 0x7f0f077a;
    /**
     * The vote_card_ fields run from 0x0789 to 0x079a except 0x0793. In the published_bean group
     * the suffix matches the offset, for example vote_card_published_bean_6 = 0x0794 + 6 = 0x079a.
     */
    public static final int vote_card_builder_bean = 0x7f0f0789;
    public static final int vote_card_builder_bean_1 = 0x7f0f078a;
    public static final int vote_card_builder_bean_2 = 0x7f0f078b;
    public static final int vote_card_builder_bean_3 = 0x7f0f078c;
    public static final int vote_card_cutoff = 0x7f0f078d;
    public static final int vote_card_cutoff_after = 0x7f0f078e;
    public static final int vote_card_day = 0x7f0f078f;
    public static final int vote_card_hour = 0x7f0f0790;
    public static final int vote_card_min = 0x7f0f0791;
    public static final int vote_card_not_cutoff = 0x7f0f0792;
    public static final int vote_card_published_bean = 0x7f0f0794;
    public static final int vote_card_published_bean_1 = 0x7f0f0795;
    public static final int vote_card_published_bean_2 = 0x7f0f0796;
    public static final int vote_card_published_bean_3 = 0x7f0f0797;
    public static final int vote_card_published_bean_4 = 0x7f0f0798;
    public static final int vote_card_published_bean_5 = 0x7f0f0799;
    public static final int vote_card_published_bean_6 = 0x7f0f079a;
    /**
     * The three w_g_ groups sit at 0x079f, 0x07a6 and 0x07a9 to 0x07ad, with unused values between
     * them.
     */
    public static final int w_g_jump_page_handler = 0x7f0f079f;
    public static final int w_g_page_helper = 0x7f0f07a6;
    public static final int w_g_time_util = 0x7f0f07a9;
    public static final int w_g_time_util_1 = 0x7f0f07aa;
    public static final int w_g_time_util_2 = 0x7f0f07ab;
    public static final int w_g_time_util_3 = 0x7f0f07ac;
    public static final int w_g_time_util_4 = 0x7f0f07ad;
    /**
     * web_view_fragment and its four suffixed fields take 0x07b6 through 0x07ba, each suffix equal
     * to its offset from the base field.
     */
    public static final int web_view_fragment = 0x7f0f07b6;
    public static final int web_view_fragment_1 = 0x7f0f07b7;
    public static final int web_view_fragment_2 = 0x7f0f07b8;
    public static final int web_view_fragment_3 = 0x7f0f07b9;
    public static final int web_view_fragment_4 = 0x7f0f07ba;
    /**
     * This is the highest value in the class: 0x7f0f07c9 = 2131689472 + 1993 = 2131691465. The 336
     * fields use 336 of the 1954 values from 0x0028 to 0x07c9, and nothing in the code enforces
     * the ascending order if fields are added later.
     */
    public static final int wg_http_parse = 0x7f0f07c9;

    // Assigned at class init, so these are not compile-time constants
    static {
        // javac requires each blank final to be assigned exactly once during static
        // initialization. Dropping any of these four lines, or assigning a field twice, is a
        // compile error.
        app_page_scheme = 0x7f0f00c4;
        // The three login_service fields get consecutive values, so login_service_2 = 0x04bc + 2 =
        // 0x04be and the suffix again matches the offset.
        login_service = 0x7f0f04bc;
        login_service_1 = 0x7f0f04bd;
        login_service_2 = 0x7f0f04be;
    }
}
