/*
 * Maps names to fixed integer resource ids, so code elsewhere can refer to each resource by name
 * instead of by number. Most fields get their value where they are declared, which makes them
 * compile-time constants that javac copies into every class that reads them. The rest are blank
 * finals that the static initializer at the end assigns exactly once, and they are read from this
 * class at run time. From the first field to the last, the values rise strictly and no two are
 * equal, and they follow the sorted order of the field names. Every field is final, so the only
 * ordering involved is class initialization for the blank finals.
 */
package com.tencent.motegame.channel;

/**
 * String resource ids of the Mote channel module.
 */
public final class ChannelResourceIds {
    /**
     * This is the lowest value in the class, 2131689472. Names are ordered by character code,
     * where every capital letter sorts below every lower-case one, so the fields whose names start
     * with N, T or V come before the lower-case block and hold its smallest ids.
     */
    public static final int N_A = 2131689472;

    public static final int TrackType_audio = 2131689473;

    public static final int TrackType_metadata = 2131689474;

    public static final int TrackType_subtitle = 2131689475;

    public static final int TrackType_timedtext = 2131689476;

    public static final int TrackType_unknown = 2131689477;

    public static final int TrackType_video = 2131689478;

    /**
     * Within a shared prefix, digits compare one character at a time, so "16_9" sorts before "4_3"
     * because '1' is below '4'. That gives this field 2131689479 and the next one 2131689480.
     */
    public static final int VideoView_ar_16_9_fit_parent = 2131689479;

    public static final int VideoView_ar_4_3_fit_parent = 2131689480;

    public static final int VideoView_ar_aspect_fill_parent = 2131689481;

    public static final int VideoView_ar_aspect_fit_parent = 2131689482;

    public static final int VideoView_ar_aspect_wrap_content = 2131689483;

    public static final int VideoView_ar_match_parent = 2131689484;

    public static final int VideoView_error_button = 2131689485;

    public static final int VideoView_error_play = 2131689486;

    public static final int VideoView_error_text_invalid_progressive_playback = 2131689487;

    public static final int VideoView_error_text_unknown = 2131689488;

    public static final int VideoView_error_tilte = 2131689489;

    public static final int VideoView_player_AndroidMediaPlayer = 2131689490;

    public static final int VideoView_player_IjkExoMediaPlayer = 2131689491;

    public static final int VideoView_player_IjkMediaPlayer = 2131689492;

    public static final int VideoView_player_none = 2131689493;

    public static final int VideoView_render_none = 2131689494;

    public static final int VideoView_render_surface_view = 2131689495;

    /**
     * This ends the run of consecutive ids that starts at N_A. Every step from 2131689472 up to
     * this 2131689496 is exactly one.
     */
    public static final int VideoView_render_texture_view = 2131689496;

    /**
     * The run breaks here: 2131689510 minus 2131689496 is 14. Ids in this class are not
     * contiguous, so one id cannot be computed by adding an offset to a neighbour.
     */
    public static final int a_cache = 2131689510;

    /**
     * Even neighbours can skip a value. a_cache is 2131689510 and this field is 2131689512, so
     * 2131689511 belongs to no field here.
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
     * Another gap: 2131689555 minus the previous 2131689545 is 10. The values still rise with the
     * name order.
     */
    public static final int activity_base_head_cover = 2131689555;

    public static final int activity_evn_switch = 2131689567;

    public static final int activity_evn_switch_1 = 2131689568;

    public static final int activity_evn_switch_2 = 2131689569;

    public static final int activity_evn_switch_3 = 2131689570;

    public static final int activity_evn_switch_4 = 2131689571;

    /**
     * This field has no initializer, so it is a blank final. The static block must assign it
     * exactly once, and Java refuses to compile the class if that assignment is missing or
     * repeated. Its value there, 2131689579, falls between activity_evn_switch_4 (2131689571) and
     * activity_game_list_new (2131689580), so the ascending order still holds.
     */
    public static final int activity_game_community;

    public static final int activity_game_list_new = 2131689580;

    public static final int activity_game_list_new_1 = 2131689581;

    /**
     * Names sort as strings, not by the number in their suffix. "_10" comes before "_2" because
     * '1' is below '2', so _1 is 2131689581, _10 is 2131689582 and _2 is 2131689583.
     */
    public static final int activity_game_list_new_10 = 2131689582;

    public static final int activity_game_list_new_2 = 2131689583;

    public static final int activity_game_list_new_3 = 2131689584;

    public static final int activity_game_list_new_4 = 2131689585;

    public static final int activity_game_list_new_5 = 2131689586;

    public static final int activity_game_list_new_6 = 2131689587;

    public static final int activity_game_list_new_7 = 2131689588;

    public static final int activity_game_list_new_8 = 2131689589;

    /**
     * The highest suffix in this group is _9 at 2131689590. The eleven fields from the unsuffixed
     * name through _9 take the consecutive values 2131689580 to 2131689590.
     */
    public static final int activity_game_list_new_9 = 2131689590;

    public static final int activity_guide = 2131689592;

    public static final int activity_mote_scan = 2131689598;

    public static final int activity_mote_scan_1 = 2131689599;

    public static final int activity_mote_scan_2 = 2131689600;

    public static final int activity_mote_scan_3 = 2131689601;

    public static final int activity_mote_server = 2131689602;

    public static final int activity_mote_server_1 = 2131689603;

    public static final int activity_mote_server_2 = 2131689604;

    public static final int activity_mote_server_3 = 2131689605;

    public static final int activity_mote_server_4 = 2131689606;

    public static final int activity_mote_server_5 = 2131689607;

    public static final int activity_mote_server_6 = 2131689608;

    public static final int activity_mote_server_input_ip = 2131689609;

    public static final int activity_mote_server_input_ip_1 = 2131689610;

    public static final int activity_mote_server_input_ip_2 = 2131689611;

    public static final int activity_mote_server_input_ip_3 = 2131689612;

    public static final int activity_mote_server_input_ip_4 = 2131689613;

    public static final int activity_mote_server_input_ip_5 = 2131689614;

    public static final int activity_mote_server_input_ip_6 = 2131689615;

    /**
     * This jumps from the previous 2131689615 to 2131689664, a gap of 49. It is the widest gap
     * between two neighbouring fields in this part of the class.
     */
    public static final int app_call_scheme = 2131689664;

    public static final int app_name = 2131689666;

    public static final int app_name_alias = 2131689667;

    /**
     * This is a blank final assigned 2131689668 in the static block, one above app_name_alias and
     * one below app_page_scheme_old. It is not a constant expression, so it cannot be used as a
     * switch case label. app_page_scheme_old, which is initialized here, can be.
     */
    public static final int app_page_scheme;

    public static final int app_page_scheme_old = 2131689669;

    public static final int appbar_scrolling_view_behavior = 2131689671;

    /**
     * These four blank finals are assigned 2131689679 through 2131689682, consecutive values in
     * name order. Because they are not inlined, callers read them from this class and do not hold
     * copies of the numbers.
     */
    public static final int async_bytes_channel;

    public static final int async_bytes_channel_1;

    public static final int async_bytes_channel_2;

    public static final int async_bytes_channel_3;

    public static final int bad_network = 2131689697;

    public static final int bit_rate = 2131689748;

    public static final int bottom_sheet_behavior = 2131689755;

    public static final int camera_open_fail_hint = 2131689759;

    public static final int can_not_share_multiple_image = 2131689760;

    public static final int character_counter_pattern = 2131689793;

    public static final int china_mobile = 2131689813;

    public static final int china_telecom = 2131689814;

    public static final int china_union = 2131689815;

    public static final int close = 2131689824;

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
     * This is a blank final with value 2131689851 from the static block. It sorts after the fields
     * with the com_ prefix, which end at 2131689850, because 'm' in "coming" is above '_' in
     * "com_".
     */
    public static final int coming_soon;

    /**
     * This is a blank final with value 2131689871. It lies 20 above coming_soon and 17 below
     * common_menu_dialog, at 2131689888.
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

    /**
     * This is a blank final with value 2131689910. It lies between common_share_wx_pyq
     * (2131689907) and complain_txt (2131689912), and 2131689908, 2131689909 and 2131689911 belong
     * to no field.
     */
    public static final int common_view_top_handler;

    public static final int complain_txt = 2131689912;

    /**
     * This is a blank final with value 2131689917. It sits between complain_txt (2131689912) and
     * connect_computer (2131689918), in line with "conf" sorting below "conn".
     */
    public static final int confirm_txt;

    public static final int connect_computer = 2131689918;

    public static final int connect_computer_tip = 2131689919;

    /**
     * "d_" sorts before "de" because '_' is below 'e', so this blank final precedes
     * default_notification_build. Its static value, 2131689948, lies between connect_computer_tip
     * (2131689919) and 2131689972.
     */
    public static final int d_n_f_career_controller;

    public static final int default_notification_build = 2131689972;

    public static final int default_notification_build_1 = 2131689973;

    public static final int define_roundedimageview = 2131689978;

    public static final int dialog_base_progress_layout = 2131689990;

    public static final int dialog_common_alert = 2131689991;

    public static final int dialog_common_alert_1 = 2131689992;

    public static final int dialog_download_hint_layout = 2131689993;

    public static final int dialog_download_hint_layout_1 = 2131689994;

    public static final int dialog_photo_share = 2131689997;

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

    public static final int environment_check_warning = 2131690045;

    public static final int error_cache_http_connext_exception = 2131690054;

    public static final int error_cache_http_disconnect = 2131690055;

    public static final int error_cache_http_no_cache = 2131690056;

    public static final int error_cache_http_response_failed = 2131690057;

    public static final int error_cache_http_response_null = 2131690058;

    public static final int error_cache_http_self_get = 2131690059;

    public static final int error_cache_http_self_post = 2131690060;

    public static final int error_cache_http_socket_timeout = 2131690061;

    public static final int error_cache_http_unknown = 2131690062;

    public static final int exit = 2131690068;

    public static final int expand_text_view = 2131690069;

    public static final int expand_text_view_1 = 2131690070;

    public static final int feature_launcher = 2131690101;

    public static final int format_time_day = 2131690161;

    public static final int format_time_hour = 2131690162;

    public static final int format_time_min = 2131690163;

    public static final int fps = 2131690166;

    public static final int game_count = 2131690195;

    /**
     * The six fields from game_item through game_item_5 are blank finals with the consecutive
     * values 2131690199 to 2131690204. Any added or removed member has to be matched by an
     * assignment change in the static block.
     */
    public static final int game_item;

    public static final int game_item_1;

    public static final int game_item_2;

    public static final int game_item_3;

    public static final int game_item_4;

    public static final int game_item_5;

    public static final int game_link_message_service;

    public static final int game_link_message_service_1;

    public static final int game_list = 2131690215;

    /**
     * game_list (2131690215) precedes every game_list_ name because a shorter prefix sorts first.
     * The activity group then starts right after it, at 2131690216.
     */
    public static final int game_list_activity;

    public static final int game_list_activity_1;

    public static final int game_list_activity_2;

    public static final int game_list_activity_3;

    public static final int game_list_activity_4;

    public static final int game_list_activity_5;

    /**
     * This is the first of this group that is initialized where it is declared. _5 is a blank
     * final with 2131690221, and this field is a constant with 2131690222, so inline or static
     * placement does not follow the value. If the value changes, classes that inlined it keep the
     * old number until they are recompiled.
     */
    public static final int game_list_activity_6 = 2131690222;

    public static final int game_list_activity_7 = 2131690223;

    /**
     * These two blank finals, with 2131690224 and 2131690225, fill the space between
     * game_list_activity_7 (2131690223) and game_list_item_new (2131690226).
     */
    public static final int game_list_adapter;

    public static final int game_list_adapter_1;

    public static final int game_list_item_new = 2131690226;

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

    public static final int item_comments_button_4 = 2131690387;

    public static final int item_gamestore_newitem_2 = 2131690430;

    public static final int item_hang_ads_dialog = 2131690441;

    public static final int item_hang_ads_dialog_1 = 2131690442;

    public static final int language_en = 2131690497;

    public static final int language_es = 2131690498;

    public static final int language_pt = 2131690499;

    public static final int language_zh_CN = 2131690500;

    public static final int language_zh_TW = 2131690501;

    public static final int launching_game = 2131690507;

    public static final int layout_wg_empty_state_view = 2131690559;

    public static final int layout_wg_empty_state_view_1 = 2131690560;

    public static final int layout_wg_hit_bottom_item = 2131690561;

    public static final int layout_wg_page_helper_loading = 2131690562;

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

    public static final int load_cost = 2131690668;

    public static final int main_activity_2 = 2131690693;

    public static final int main_activity_3 = 2131690694;

    public static final int mark_temp_hide_for_share = 2131690697;

    public static final int media_information = 2131690716;

    public static final int menu_download_photo = 2131690717;

    public static final int messagebox_comment = 2131690719;

    public static final int messagebox_fans = 2131690720;

    public static final int messagebox_like = 2131690721;

    public static final int messagebox_personal = 2131690722;

    public static final int messagebox_system = 2131690723;

    public static final int messagebox_tree = 2131690724;

    /**
     * A double underscore sorts below any letter, so "mi__selected" names come before
     * "mi_bit_rate". That gives the three track fields 2131690726 to 2131690728 and mi_bit_rate
     * 2131690729.
     */
    public static final int mi__selected_audio_track = 2131690726;

    public static final int mi__selected_subtitle_track = 2131690727;

    public static final int mi__selected_video_track = 2131690728;

    public static final int mi_bit_rate = 2131690729;

    public static final int mi_channels = 2131690730;

    public static final int mi_codec = 2131690731;

    public static final int mi_frame_rate = 2131690732;

    public static final int mi_language = 2131690733;

    public static final int mi_length = 2131690734;

    public static final int mi_media = 2131690735;

    public static final int mi_pixel_format = 2131690736;

    public static final int mi_player = 2131690737;

    public static final int mi_profile_level = 2131690738;

    public static final int mi_resolution = 2131690739;

    public static final int mi_sample_rate = 2131690740;

    public static final int mi_stream_fmt1 = 2131690741;

    public static final int mi_type = 2131690742;

    public static final int middle_bottom_sheet_behavior = 2131690743;

    public static final int mobile_stream_tip = 2131690747;

    public static final int mote_base_activity = 2131690758;

    /**
     * The four blank finals from here to _3 take 2131690759 to 2131690762. They come right after
     * mote_base_activity at 2131690758.
     */
    public static final int mote_channel_guide_activity;

    public static final int mote_channel_guide_activity_1;

    public static final int mote_channel_guide_activity_2;

    public static final int mote_channel_guide_activity_3;

    public static final int mote_channel_manager;

    public static final int mote_channel_manager_1;

    public static final int mote_channel_manager_2;

    /**
     * This is the only inline constant among the mote_channel_manager fields. Its 2131690766 lies
     * between _2 (2131690765) and _4 (2131690767), both of which the static block assigns, so the
     * numeric sequence crosses between the two styles of declaration.
     */
    public static final int mote_channel_manager_3 = 2131690766;

    public static final int mote_channel_manager_4;

    public static final int mote_channel_manager_5;

    public static final int mote_channel_manager_6;

    /**
     * The seven blank finals from here to _6 take 2131690770 to 2131690776. Each needs its own
     * line in the static block.
     */
    public static final int mote_channel_utils;

    public static final int mote_channel_utils_1;

    public static final int mote_channel_utils_2;

    public static final int mote_channel_utils_3;

    public static final int mote_channel_utils_4;

    public static final int mote_channel_utils_5;

    public static final int mote_channel_utils_6;

    public static final int mote_connect_pc_tips = 2131690777;

    public static final int mote_connect_pc_tips_1 = 2131690778;

    /**
     * This is a blank final with value 2131690779. It is followed by the three input_ip fields at
     * 2131690780 to 2131690782, because "mote_pc_list_" sorts below "mote_pc_list_input".
     */
    public static final int mote_pc_list_activity;

    public static final int mote_pc_list_input_ip_activity;

    public static final int mote_pc_list_input_ip_activity_1;

    public static final int mote_pc_list_input_ip_activity_2;

    public static final int mote_server_adapter_new;

    public static final int mote_server_adapter_new_1;

    /**
     * Because names sort as strings, _10 through _13 take 2131690785 to 2131690788, and _2 only
     * gets 2131690789. _9 holds the highest value of the group, 2131690796, and _13 is just one
     * below _2.
     */
    public static final int mote_server_adapter_new_10;

    public static final int mote_server_adapter_new_11;

    public static final int mote_server_adapter_new_12;

    public static final int mote_server_adapter_new_13;

    public static final int mote_server_adapter_new_2;

    public static final int mote_server_adapter_new_3;

    public static final int mote_server_adapter_new_4;

    public static final int mote_server_adapter_new_5;

    public static final int mote_server_adapter_new_6;

    public static final int mote_server_adapter_new_7;

    public static final int mote_server_adapter_new_8;

    public static final int mote_server_adapter_new_9;

    /**
     * This constant, 2131690797, lies between mote_server_adapter_new_9 (2131690796) and
     * mote_wifi_already_connect (2131690798). Both of those are blank finals, so an inline
     * constant sits between two statically assigned ids.
     */
    public static final int mote_server_count = 2131690797;

    /**
     * This is a blank final with value 2131690798. It is a different number from
     * wifi_already_connect further down (2131691471), so the two fields do not refer to the same
     * resource id.
     */
    public static final int mote_wifi_already_connect;

    public static final int newVersion = 2131690821;

    public static final int no_data = 2131690825;

    public static final int no_data_info = 2131690827;

    public static final int no_mote_server = 2131690830;

    public static final int ok = 2131690842;

    public static final int page_helper_loading_hint = 2131690860;

    public static final int page_up = 2131690861;

    public static final int paly_err_2 = 2131690862;

    public static final int password_toggle_content_description = 2131690864;

    public static final int path_password_eye = 2131690866;

    public static final int path_password_eye_mask_strike_through = 2131690867;

    public static final int path_password_eye_mask_visible = 2131690868;

    public static final int path_password_strike_through = 2131690869;

    public static final int pc_connect_fail_view = 2131690870;

    public static final int pc_connect_fail_view_1 = 2131690871;

    public static final int permission_SMS = 2131690873;

    public static final int permission_calendar = 2131690874;

    public static final int permission_camera = 2131690875;

    /**
     * This is a blank final with value 2131690876, between permission_camera (2131690875) and
     * permission_contacts (2131690877). Its assignment is the last one in the static block.
     */
    public static final int permission_cancel;

    public static final int permission_contacts = 2131690877;

    public static final int permission_content = 2131690878;

    public static final int permission_jump_to_setting = 2131690879;

    public static final int permission_location = 2131690880;

    public static final int permission_phone = 2131690881;

    public static final int permission_record_audio = 2131690882;

    public static final int permission_set = 2131690883;

    public static final int permission_split = 2131690884;

    public static final int permission_storage = 2131690885;

    /**
     * This jumps four from permission_storage, 2131690885 to 2131690889. The values 2131690886 to
     * 2131690888 are not used by any field here.
     */
    public static final int permission_title = 2131690889;

    public static final int play_tips_flow = 2131690904;

    public static final int pref_key_enable_background_play = 2131690911;

    public static final int pref_key_enable_detached_surface_texture = 2131690912;

    public static final int pref_key_enable_no_view = 2131690913;

    public static final int pref_key_enable_surface_view = 2131690914;

    public static final int pref_key_enable_texture_view = 2131690915;

    public static final int pref_key_last_directory = 2131690916;

    public static final int pref_key_media_codec_handle_resolution_change = 2131690917;

    public static final int pref_key_pixel_format = 2131690918;

    public static final int pref_key_player = 2131690919;

    public static final int pref_key_using_android_player = 2131690920;

    public static final int pref_key_using_media_codec = 2131690921;

    public static final int pref_key_using_media_codec_auto_rotate = 2131690922;

    public static final int pref_key_using_mediadatasource = 2131690923;

    public static final int pref_key_using_opensl_es = 2131690924;

    public static final int pref_summary_enable_background_play = 2131690925;

    public static final int pref_summary_enable_detached_surface_texture = 2131690926;

    public static final int pref_summary_enable_no_view = 2131690927;

    public static final int pref_summary_enable_surface_view = 2131690928;

    public static final int pref_summary_enable_texture_view = 2131690929;

    public static final int pref_summary_media_codec_handle_resolution_change = 2131690930;

    public static final int pref_summary_using_android_player = 2131690931;

    public static final int pref_summary_using_media_codec = 2131690932;

    public static final int pref_summary_using_media_codec_auto_rotate = 2131690933;

    public static final int pref_summary_using_mediadatasource = 2131690934;

    public static final int pref_summary_using_opensl_es = 2131690935;

    public static final int pref_title_enable_background_play = 2131690936;

    public static final int pref_title_enable_detached_surface_texture = 2131690937;

    public static final int pref_title_enable_no_view = 2131690938;

    public static final int pref_title_enable_surface_view = 2131690939;

    public static final int pref_title_enable_texture_view = 2131690940;

    public static final int pref_title_general = 2131690941;

    public static final int pref_title_ijkplayer_audio = 2131690942;

    public static final int pref_title_ijkplayer_video = 2131690943;

    public static final int pref_title_media_codec_handle_resolution_change = 2131690944;

    public static final int pref_title_misc = 2131690945;

    public static final int pref_title_pixel_format = 2131690946;

    public static final int pref_title_player = 2131690947;

    public static final int pref_title_render_view = 2131690948;

    public static final int pref_title_using_android_player = 2131690949;

    public static final int pref_title_using_media_codec = 2131690950;

    public static final int pref_title_using_media_codec_auto_rotate = 2131690951;

    public static final int pref_title_using_mediadatasource = 2131690952;

    public static final int pref_title_using_opensl_es = 2131690953;

    public static final int profile_image_uploader = 2131690955;

    public static final int profile_image_uploader_1 = 2131690956;

    public static final int quick_download_init_step = 2131690981;

    public static final int quick_download_init_step_1 = 2131690982;

    public static final int recent = 2131690984;

    public static final int refresh = 2131690993;

    public static final int remote_device_item_new = 2131691027;

    public static final int report_txt = 2131691032;

    public static final int reserved_txt = 2131691033;

    public static final int right_now_txt = 2131691037;

    public static final int safe_intent = 2131691039;

    public static final int sample = 2131691040;

    public static final int screenshot_content_observer = 2131691046;

    public static final int sd_txt = 2131691047;

    public static final int search_menu_title = 2131691055;

    public static final int searching_mote_server = 2131691062;

    public static final int seek_cost = 2131691065;

    public static final int seek_load_cost = 2131691066;

    public static final int seperator = 2131691089;

    public static final int settings = 2131691094;

    public static final int share_action_image_failed = 2131691095;

    public static final int share_action_title = 2131691096;

    public static final int share_fail = 2131691100;

    public static final int share_title_more = 2131691101;

    public static final int share_title_whatsapp = 2131691102;

    public static final int share_util = 2131691103;

    public static final int share_util_1 = 2131691104;

    public static final int share_util_2 = 2131691105;

    public static final int show_info = 2131691109;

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
     * Digits sort below letters, so string_utils_5 (2131691179) comes before string_utils_k
     * (2131691180). "string_utils_k" in turn sorts before "string_utils_k_p" because a shorter
     * prefix comes first.
     */
    public static final int string_utils_k = 2131691180;

    public static final int string_utils_k_p = 2131691181;

    public static final int string_utils_m = 2131691182;

    public static final int string_utils_m_p = 2131691183;

    public static final int subscribe_txt = 2131691186;

    public static final int subscribed_txt = 2131691187;

    /**
     * "t_g" sorts below "tcp" because '_' is below 'c'. That gives this field 2131691224, which is
     * less than tcp_speed at 2131691248.
     */
    public static final int t_g_p_setting_activity_6 = 2131691224;

    public static final int tcp_speed = 2131691248;

    public static final int tips_need_whatsapp = 2131691254;

    public static final int toggle_player = 2131691276;

    public static final int toggle_ratio = 2131691277;

    public static final int toggle_render = 2131691278;

    public static final int tracks = 2131691288;

    public static final int trying_stream = 2131691294;

    public static final int u_i_controller_collection = 2131691297;

    public static final int u_i_controller_collection_1 = 2131691298;

    public static final int un_page_up = 2131691302;

    public static final int update_manager = 2131691307;

    public static final int util_tools = 2131691320;

    public static final int util_tools_1 = 2131691321;

    public static final int v_cache = 2131691322;

    public static final int vdec = 2131691323;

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

    /**
     * "w_g" sorts below "web" because '_' is below 'e'. The w_g_ fields, 2131691423 to 2131691437,
     * therefore come before web_view_fragment, which starts at 2131691446.
     */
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
     * "wg" sorts above "web" because 'g' is above 'e'. So this field's 2131691465 follows
     * web_view_fragment_4 (2131691450), even though its name is shorter.
     */
    public static final int wg_http_parse = 2131691465;

    public static final int wifi_already_connect = 2131691471;

    public static final int wifi_disconnect = 2131691472;

    /**
     * This is the highest value in the class. 2131691473 minus the lowest, N_A's 2131689472, is
     * 2001. That is more than the number of fields, because of the gaps.
     */
    public static final int wifi_setting = 2131691473;

    // Assigned at class initialization, so these ids are not inlined as compile-time constants.
    static {
        // The JVM runs this block once, when the class is first initialized. Reading any blank
        // final above triggers that initialization, but reading an inline constant does not,
        // because javac has already copied its value into the reader.
        activity_game_community = 2131689579;
        app_page_scheme = 2131689668;
        async_bytes_channel = 2131689679;
        async_bytes_channel_1 = 2131689680;
        async_bytes_channel_2 = 2131689681;
        async_bytes_channel_3 = 2131689682;
        coming_soon = 2131689851;
        // Each line here must name a field declared above without an initializer. Assigning a
        // field that already has an initializer, or assigning any field twice, is a compile error.
        common_cancel = 2131689871;
        common_view_top_handler = 2131689910;
        confirm_txt = 2131689917;
        d_n_f_career_controller = 2131689948;
        game_item = 2131690199;
        game_item_1 = 2131690200;
        game_item_2 = 2131690201;
        game_item_3 = 2131690202;
        game_item_4 = 2131690203;
        game_item_5 = 2131690204;
        game_link_message_service = 2131690213;
        game_link_message_service_1 = 2131690214;
        game_list_activity = 2131690216;
        game_list_activity_1 = 2131690217;
        game_list_activity_2 = 2131690218;
        game_list_activity_3 = 2131690219;
        game_list_activity_4 = 2131690220;
        // This assignment and the inline game_list_activity_6 (2131690222) must stay one apart.
        // Otherwise the strictly rising order of the class breaks.
        game_list_activity_5 = 2131690221;
        game_list_adapter = 2131690224;
        game_list_adapter_1 = 2131690225;
        mote_channel_guide_activity = 2131690759;
        mote_channel_guide_activity_1 = 2131690760;
        mote_channel_guide_activity_2 = 2131690761;
        mote_channel_guide_activity_3 = 2131690762;
        mote_channel_manager = 2131690763;
        mote_channel_manager_1 = 2131690764;
        mote_channel_manager_2 = 2131690765;
        // The sequence skips mote_channel_manager_3 here because that field is initialized at its
        // declaration. Its value, 2131690766, fills the step between 2131690765 and 2131690767.
        mote_channel_manager_4 = 2131690767;
        mote_channel_manager_5 = 2131690768;
        mote_channel_manager_6 = 2131690769;
        mote_channel_utils = 2131690770;
        mote_channel_utils_1 = 2131690771;
        mote_channel_utils_2 = 2131690772;
        mote_channel_utils_3 = 2131690773;
        mote_channel_utils_4 = 2131690774;
        mote_channel_utils_5 = 2131690775;
        mote_channel_utils_6 = 2131690776;
        mote_pc_list_activity = 2131690779;
        mote_pc_list_input_ip_activity = 2131690780;
        mote_pc_list_input_ip_activity_1 = 2131690781;
        mote_pc_list_input_ip_activity_2 = 2131690782;
        mote_server_adapter_new = 2131690783;
        mote_server_adapter_new_1 = 2131690784;
        // Following the string order of the names, _10 is assigned 2131690785, directly after _1's
        // 2131690784 and ahead of _2's 2131690789.
        mote_server_adapter_new_10 = 2131690785;
        mote_server_adapter_new_11 = 2131690786;
        mote_server_adapter_new_12 = 2131690787;
        mote_server_adapter_new_13 = 2131690788;
        mote_server_adapter_new_2 = 2131690789;
        mote_server_adapter_new_3 = 2131690790;
        mote_server_adapter_new_4 = 2131690791;
        mote_server_adapter_new_5 = 2131690792;
        mote_server_adapter_new_6 = 2131690793;
        mote_server_adapter_new_7 = 2131690794;
        mote_server_adapter_new_8 = 2131690795;
        mote_server_adapter_new_9 = 2131690796;
        // This comes two above mote_server_adapter_new_9's 2131690796. The gap value, 2131690797,
        // is held by the inline constant mote_server_count.
        mote_wifi_already_connect = 2131690798;
        // This is the last assignment. permission_cancel's 2131690876 lies between the inline
        // permission_camera (2131690875) and permission_contacts (2131690877).
        permission_cancel = 2131690876;
    }
}
