/*
 * Holds one int per named entry as public static final fields, so other code can name an entry
 * instead of writing its number. Most fields carry an initializer and are constant variables,
 * which javac folds into every class that reads them. The rest are blank finals that the static
 * block at the end fills in, so reading one of those goes through this class at run time and first
 * runs its static initializer. Nothing changes after class initialization, so there is no mutable
 * shared state and no call order to respect. Fields are declared in ASCII order of their names,
 * and each value is strictly larger than the one before it, so no two names share a number.
 */
package com.tencent.wegame.gamestore;

/**
 * The actual list of resource ids goes into this final class.
 */
public final class StringResourceIds {

    /**
     * This field holds the lowest value in the class, 2131689472. Like every field written with an
     * initializer, it is a constant variable. javac copies the number into each class that reads
     * it, so a change made here reaches callers only when they are recompiled. Such fields may
     * serve as switch case labels or annotation element values, and reading one does not make the
     * JVM initialize this class.
     */
    public static final int N_A = 2131689472;
    /**
     * Names are sorted by raw ASCII. Uppercase initials therefore come ahead of every lowercase
     * name, and a shared prefix keeps its entries together. The six track entries take 2131689473
     * to 2131689478, one step each.
     */
    public static final int TrackType_audio = 2131689473;
    public static final int TrackType_metadata = 2131689474;
    public static final int TrackType_subtitle = 2131689475;
    public static final int TrackType_timedtext = 2131689476;
    public static final int TrackType_unknown = 2131689477;
    public static final int TrackType_video = 2131689478;
    /**
     * From here the values climb by one, 2131689479 at this field up to 2131689485 at the error
     * button entry. The next entry holds 2131689487, so 2131689486 belongs to no field in this
     * class.
     */
    public static final int VideoView_ar_16_9_fit_parent = 2131689479;
    public static final int VideoView_ar_4_3_fit_parent = 2131689480;
    public static final int VideoView_ar_aspect_fill_parent = 2131689481;
    public static final int VideoView_ar_aspect_fit_parent = 2131689482;
    public static final int VideoView_ar_aspect_wrap_content = 2131689483;
    public static final int VideoView_ar_match_parent = 2131689484;
    public static final int VideoView_error_button = 2131689485;
    public static final int VideoView_error_text_invalid_progressive_playback = 2131689487;
    public static final int VideoView_error_text_unknown = 2131689488;
    /**
     * A second one-value hole opens here: the entry above is 2131689488 and this one is
     * 2131689490, so 2131689489 has no name. The player and render entries then step by one up to
     * 2131689496.
     */
    public static final int VideoView_player_AndroidMediaPlayer = 2131689490;
    public static final int VideoView_player_IjkExoMediaPlayer = 2131689491;
    public static final int VideoView_player_IjkMediaPlayer = 2131689492;
    public static final int VideoView_player_none = 2131689493;
    public static final int VideoView_render_none = 2131689494;
    public static final int VideoView_render_surface_view = 2131689495;
    public static final int VideoView_render_texture_view = 2131689496;
    /**
     * This is a jump from 2131689496 to 2131689510, so the thirteen values between them have no
     * field. A new entry placed here must keep two things: the ASCII name order and the strict
     * ascent of values. Only that ascent guarantees distinct numbers.
     */
    public static final int a_cache = 2131689510;
    public static final int a_p_k_download_item = 2131689511;
    public static final int aab_loading = 2131689512;
    public static final int aab_no_content = 2131689513;
    public static final int aab_retry = 2131689514;
    /**
     * Thirty-one fields in a row, from this one to the toolbar collapse entry, take 2131689515 to
     * 2131689545 with no hole.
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
    /**
     * The twelve font family entries take 2131689525 through 2131689536. Their suffixes differ by
     * letters and digits, and ASCII order places body_1 before body_2 and display_1 to display_4
     * together.
     */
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
     * This field has no initializer, so it is a blank final that the static block must assign
     * exactly once. It is not a constant expression, so it cannot serve as a switch case label or
     * annotation value. Any class that reads it forces this class to initialize first. Its value,
     * 2131689546, still keeps the ascent, above 2131689545 before it and below 2131689549 after
     * it.
     */
    public static final int achievement_complete_format;
    /**
     * The comment activity entries step by one from 2131689549 to 2131689552. The next field is
     * 2131689555, leaving 2131689553 and 2131689554 unnamed.
     */
    public static final int activity_add_comment = 2131689549;
    public static final int activity_add_comment_1 = 2131689550;
    public static final int activity_add_comment_2 = 2131689551;
    public static final int activity_add_comment_3 = 2131689552;
    public static final int activity_base_head_cover = 2131689555;
    public static final int activity_chat_room = 2131689556;
    public static final int activity_chat_room_1 = 2131689557;
    public static final int activity_chat_room_2 = 2131689558;
    public static final int activity_chat_room_3 = 2131689559;
    /**
     * The entry above is 2131689559 and this one is 2131689564, so four values are skipped. The
     * edit and switch entries then run without a hole to 2131689571, and the next field jumps to
     * 2131689579.
     */
    public static final int activity_edit = 2131689564;
    public static final int activity_edit_1 = 2131689565;
    public static final int activity_edit_2 = 2131689566;
    public static final int activity_evn_switch = 2131689567;
    public static final int activity_evn_switch_1 = 2131689568;
    public static final int activity_evn_switch_2 = 2131689569;
    public static final int activity_evn_switch_3 = 2131689570;
    public static final int activity_evn_switch_4 = 2131689571;
    public static final int activity_game_community = 2131689579;
    public static final int activity_live_stream_tab_management = 2131689593;
    public static final int activity_media_grid = 2131689594;
    public static final int activity_media_grid_1 = 2131689595;
    public static final int activity_period = 2131689618;
    public static final int activity_test = 2131689630;
    public static final int activity_topic_moment = 2131689632;
    /**
     * From this base entry through the _16 suffix, every field is a blank final set in the static
     * block. Names sort as text, so _10, _11 and _13 to _16 come before _2, and their values are
     * lower too. There is no _12 entry.
     */
    public static final int add_comment_activity;
    public static final int add_comment_activity_1;
    public static final int add_comment_activity_10;
    public static final int add_comment_activity_11;
    public static final int add_comment_activity_13;
    public static final int add_comment_activity_14;
    public static final int add_comment_activity_15;
    public static final int add_comment_activity_16;
    /**
     * The initialized siblings resume at _2 with 2131689646. The _16 entry's 2131689643 is
     * followed by two unnamed values, 2131689644 and 2131689645. Because only these _2 to _9
     * entries are constants, a switch over this family can name only them in case labels.
     */
    public static final int add_comment_activity_2 = 2131689646;
    public static final int add_comment_activity_3 = 2131689647;
    public static final int add_comment_activity_4 = 2131689648;
    public static final int add_comment_activity_5 = 2131689649;
    public static final int add_comment_activity_6 = 2131689650;
    public static final int add_comment_activity_7 = 2131689651;
    public static final int add_comment_activity_8 = 2131689652;
    public static final int add_comment_activity_9 = 2131689653;
    public static final int add_elite = 2131689654;
    public static final int add_subscribe = 2131689655;
    public static final int adjustable_description = 2131689656;
    public static final int all_comment_view_controller = 2131689657;
    public static final int all_comment_view_controller_1 = 2131689658;
    public static final int all_txt = 2131689660;
    public static final int app_call_scheme = 2131689664;
    public static final int app_name = 2131689666;
    public static final int app_name_alias = 2131689667;
    /**
     * This blank final receives 2131689668, directly between the field above at 2131689667 and the
     * _old variant's 2131689669. Callers read it with a field load rather than an inlined
     * constant.
     */
    public static final int app_page_scheme;
    public static final int app_page_scheme_old = 2131689669;
    /**
     * This blank final receives 2131689670, one above and one below its initialized neighbours, so
     * no free integer lies on either side of it.
     */
    public static final int app_price;
    public static final int appbar_scrolling_view_behavior = 2131689671;
    public static final int appropriate_price_view_controller = 2131689672;
    public static final int appropriate_price_view_controller_1 = 2131689673;
    public static final int attention_or_recommend_item = 2131689683;
    public static final int attention_or_recommend_item_1 = 2131689684;
    public static final int attention_or_recommend_item_2 = 2131689685;
    public static final int attention_protocol = 2131689686;
    /**
     * This blank final receives 2131689697, between 2131689686 above and 2131689699 below. The
     * field keeps its alphabetical slot even though its value arrives later in the static block.
     */
    public static final int bad_network;
    public static final int base_comments_view_controller = 2131689699;
    public static final int base_comments_view_controller_1 = 2131689700;
    public static final int base_comments_view_controller_2 = 2131689701;
    public static final int base_comments_view_controller_3 = 2131689702;
    public static final int base_comments_view_controller_4 = 2131689703;
    public static final int base_input_method_view_controller = 2131689712;
    public static final int base_input_method_view_controller_1 = 2131689713;
    public static final int base_photo_choose_activity = 2131689714;
    public static final int base_video_player = 2131689715;
    public static final int base_video_player_1 = 2131689716;
    public static final int base_video_player_2 = 2131689717;
    public static final int base_video_player_3 = 2131689718;
    public static final int base_video_player_4 = 2131689719;
    /**
     * The values jump from 2131689719 to 2131689748 here, and the twenty-eight numbers in between
     * have no field in this class.
     */
    public static final int bit_rate = 2131689748;
    public static final int bottom_sheet_behavior = 2131689755;
    public static final int camera_open_fail_hint = 2131689759;
    public static final int can_not_share_multiple_image = 2131689760;
    /**
     * This prefix group holds twenty-four consecutive values, 2131689763 to 2131689786. The next
     * field, at 2131689787, continues it with no hole.
     */
    public static final int catalyst_copy_button = 2131689763;
    public static final int catalyst_debugjs = 2131689764;
    public static final int catalyst_debugjs_nuclide = 2131689765;
    public static final int catalyst_debugjs_nuclide_failure = 2131689766;
    public static final int catalyst_debugjs_off = 2131689767;
    public static final int catalyst_dismiss_button = 2131689768;
    public static final int catalyst_element_inspector = 2131689769;
    public static final int catalyst_heap_capture = 2131689770;
    public static final int catalyst_hot_module_replacement = 2131689771;
    public static final int catalyst_hot_module_replacement_off = 2131689772;
    public static final int catalyst_jsload_error = 2131689773;
    public static final int catalyst_live_reload = 2131689774;
    public static final int catalyst_live_reload_off = 2131689775;
    public static final int catalyst_loading_from_url = 2131689776;
    public static final int catalyst_perf_monitor = 2131689777;
    public static final int catalyst_perf_monitor_off = 2131689778;
    public static final int catalyst_poke_sampling_profiler = 2131689779;
    public static final int catalyst_reload_button = 2131689780;
    public static final int catalyst_reloadjs = 2131689781;
    public static final int catalyst_remotedbg_error = 2131689782;
    public static final int catalyst_remotedbg_message = 2131689783;
    public static final int catalyst_report_button = 2131689784;
    public static final int catalyst_settings = 2131689785;
    public static final int catalyst_settings_title = 2131689786;
    public static final int center_fragment = 2131689787;
    public static final int cf_name = 2131689790;
    public static final int channel_adapter = 2131689791;
    public static final int channel_adapter_1 = 2131689792;
    public static final int character_counter_pattern = 2131689793;
    public static final int chat_live_watch_item = 2131689794;
    /**
     * The suffixes _1 to _8 are single digits, so text order and numeric order agree. The values
     * climb by one from 2131689795 to 2131689803, and the manager run below continues straight on
     * to 2131689812.
     */
    public static final int chat_room_activity = 2131689795;
    public static final int chat_room_activity_1 = 2131689796;
    public static final int chat_room_activity_2 = 2131689797;
    public static final int chat_room_activity_3 = 2131689798;
    public static final int chat_room_activity_4 = 2131689799;
    public static final int chat_room_activity_5 = 2131689800;
    public static final int chat_room_activity_6 = 2131689801;
    public static final int chat_room_activity_7 = 2131689802;
    public static final int chat_room_activity_8 = 2131689803;
    public static final int chat_room_manager_ex = 2131689804;
    public static final int chat_room_manager_ex_1 = 2131689805;
    public static final int chat_room_manager_ex_2 = 2131689806;
    public static final int chat_room_manager_ex_3 = 2131689807;
    public static final int chat_room_manager_ex_4 = 2131689808;
    public static final int chat_room_manager_ex_5 = 2131689809;
    public static final int chat_room_manager_ex_6 = 2131689810;
    public static final int chat_room_manager_ex_7 = 2131689811;
    public static final int chat_room_manager_ex_8 = 2131689812;
    public static final int china_mobile = 2131689813;
    public static final int china_telecom = 2131689814;
    public static final int china_union = 2131689815;
    public static final int close = 2131689824;
    /**
     * Twenty-three consecutive values, 2131689828 to 2131689850, fill this run. The blank final
     * right after it continues the count.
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
     * The static block assigns this field 2131689851, one above the last entry of the preceding
     * run. It is not a constant expression, so code dispatching on ids must test it with an if or
     * a map lookup rather than a case label.
     */
    public static final int coming_soon;
    public static final int comment_category_near = 2131689852;
    public static final int comment_category_newst = 2131689853;
    public static final int comment_category_praist = 2131689854;
    public static final int comment_count_title = 2131689855;
    public static final int comment_long_click_title = 2131689856;
    public static final int comment_reply_activity = 2131689858;
    public static final int comment_reply_activity_1 = 2131689859;
    public static final int comment_reply_activity_2 = 2131689860;
    public static final int comment_reply_activity_3 = 2131689861;
    public static final int comment_reply_activity_4 = 2131689862;
    public static final int comment_reply_pic_title = 2131689863;
    public static final int comment_txt = 2131689865;
    public static final int comments_reply_popwindow = 2131689866;
    public static final int comments_reply_popwindow_1 = 2131689867;
    public static final int comments_reply_popwindow_2 = 2131689868;
    public static final int comments_view_controller = 2131689869;
    public static final int comments_view_controller_1 = 2131689870;
    /**
     * This field holds 2131689871 and the next holds 2131689888, so the sixteen values between
     * them are unnamed.
     */
    public static final int common_cancel = 2131689871;
    public static final int common_menu_dialog = 2131689888;
    public static final int common_network_error_string = 2131689889;
    public static final int common_no_qq = 2131689890;
    public static final int common_no_wx = 2131689891;
    /**
     * The share entries run from 2131689893 to 2131689907 with no hole. The value just before this
     * run, 2131689892, belongs to no field.
     */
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
    public static final int complete_num = 2131689913;
    public static final int completed = 2131689914;
    /**
     * This blank final receives 2131689917. Its neighbours are 2131689914 and 2131689920, so two
     * unnamed values lie on each side of it.
     */
    public static final int confirm_txt;
    public static final int content_article_view = 2131689920;
    public static final int content_feed_video_view = 2131689921;
    public static final int content_image_view = 2131689922;
    public static final int content_ugc_view = 2131689923;
    public static final int content_ugc_view_1 = 2131689924;
    public static final int content_ugc_view_2 = 2131689925;
    public static final int crop_image_activity = 2131689944;
    public static final int crop_image_activity_1 = 2131689945;
    public static final int d_n_f_career_controller = 2131689948;
    public static final int default_notification_build = 2131689972;
    public static final int default_notification_build_1 = 2131689973;
    public static final int default_txt = 2131689975;
    public static final int define_roundedimageview = 2131689978;
    public static final int demo_span_fragment = 2131689979;
    public static final int demo_span_fragment_1 = 2131689980;
    public static final int demo_span_fragment_2 = 2131689981;
    /**
     * This blank final receives 2131689985. It sits between 2131689981 above and 2131689986 below,
     * which leaves 2131689982 to 2131689984 unnamed.
     */
    public static final int details_txt;
    public static final int dev_moment_header = 2131689986;
    public static final int dev_moment_header_1 = 2131689987;
    public static final int dev_moment_header_2 = 2131689988;
    public static final int devep_moment_empty_item = 2131689989;
    public static final int dialog_base_progress_layout = 2131689990;
    public static final int dialog_common_alert = 2131689991;
    public static final int dialog_common_alert_1 = 2131689992;
    public static final int dialog_download_hint_layout = 2131689993;
    public static final int dialog_download_hint_layout_1 = 2131689994;
    public static final int dialog_photo_share = 2131689997;
    /**
     * This blank final receives 2131690003. The next field, at 2131690004, follows with no gap.
     * The field above holds 2131689997, so 2131689998 to 2131690002 have no name.
     */
    public static final int discount_txt;
    public static final int dnf_name = 2131690004;
    public static final int download_failure_prompt = 2131690005;
    public static final int download_notification = 2131690006;
    public static final int download_notification_1 = 2131690007;
    public static final int download_notification_2 = 2131690008;
    public static final int download_photo_failure = 2131690009;
    public static final int download_photo_success = 2131690010;
    public static final int download_succeeded_prompt = 2131690011;
    public static final int downloaded = 2131690012;
    public static final int downloading_prompt = 2131690013;
    public static final int dynamic_wg = 2131690015;
    /**
     * Text order puts _10 through _19 between _1 and _2. So _1 is 2131690017, _10 is 2131690018,
     * _19 is 2131690027 and _2 is 2131690028. No entry here has the value of this base plus its
     * suffix number, so each id must be read from its own field.
     */
    public static final int edit_activity = 2131690016;
    public static final int edit_activity_1 = 2131690017;
    public static final int edit_activity_10 = 2131690018;
    public static final int edit_activity_11 = 2131690019;
    public static final int edit_activity_12 = 2131690020;
    public static final int edit_activity_13 = 2131690021;
    public static final int edit_activity_14 = 2131690022;
    public static final int edit_activity_15 = 2131690023;
    public static final int edit_activity_16 = 2131690024;
    public static final int edit_activity_17 = 2131690025;
    public static final int edit_activity_18 = 2131690026;
    public static final int edit_activity_19 = 2131690027;
    public static final int edit_activity_2 = 2131690028;
    public static final int edit_activity_20 = 2131690029;
    public static final int edit_activity_21 = 2131690030;
    public static final int edit_activity_22 = 2131690031;
    public static final int edit_activity_23 = 2131690032;
    /**
     * The _2 entry holds 2131690028 and _3 holds 2131690033. They are five apart because _20 to
     * _23 sort between them and take the values in the middle.
     */
    public static final int edit_activity_3 = 2131690033;
    public static final int edit_activity_4 = 2131690034;
    public static final int edit_activity_5 = 2131690035;
    public static final int edit_activity_6 = 2131690036;
    public static final int edit_activity_7 = 2131690037;
    public static final int edit_activity_8 = 2131690038;
    public static final int edit_activity_9 = 2131690039;
    public static final int env_switch_label = 2131690044;
    /**
     * The cache error entries take 2131690054 to 2131690062 without a hole. A later group with
     * similar suffixes starts at 2131690341. The two groups are separate fields whose values
     * differ by 287.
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
    public static final int error_youtube_player = 2131690064;
    public static final int ex4_behavior_home_header = 2131690066;
    public static final int exit = 2131690068;
    public static final int expand_text_view = 2131690069;
    public static final int expand_text_view_1 = 2131690070;
    /**
     * This jump runs from 2131690070 to 2131690101, so the thirty values strictly between them are
     * unnamed.
     */
    public static final int feature_launcher = 2131690101;
    public static final int feed_content_empty = 2131690102;
    public static final int feed_error_text = 2131690103;
    public static final int feed_list_elite_name = 2131690107;
    /**
     * Nine consecutive values, 2131690108 to 2131690116, cover this base entry and its _1 to _8
     * suffixes.
     */
    public static final int feed_menu_helper = 2131690108;
    public static final int feed_menu_helper_1 = 2131690109;
    public static final int feed_menu_helper_2 = 2131690110;
    public static final int feed_menu_helper_3 = 2131690111;
    public static final int feed_menu_helper_4 = 2131690112;
    public static final int feed_menu_helper_5 = 2131690113;
    public static final int feed_menu_helper_6 = 2131690114;
    public static final int feed_menu_helper_7 = 2131690115;
    public static final int feed_menu_helper_8 = 2131690116;
    public static final int feed_name_new_comment = 2131690117;
    public static final int feed_name_new_hot = 2131690118;
    public static final int feed_name_new_public = 2131690119;
    public static final int feed_undefine_text = 2131690126;
    /**
     * This blank final receives 2131690135. The field above holds 2131690126 and the one below
     * holds 2131690137. That leaves 2131690127 to 2131690134 and 2131690136 without a field.
     */
    public static final int finished_achievement;
    public static final int first_recommend_controller = 2131690137;
    public static final int first_recommend_controller_1 = 2131690138;
    public static final int first_recommend_controller_2 = 2131690139;
    public static final int follow_hot_feed = 2131690146;
    public static final int follow_interest = 2131690147;
    public static final int follow_list_activity = 2131690148;
    public static final int follow_moment_empty_item = 2131690149;
    public static final int follow_moment_fragment = 2131690150;
    /**
     * These names end in a digit with no underscore, yet they still sort between the shorter
     * follow names around them. They take 2131690151 and 2131690152.
     */
    public static final int follow_more_interest1 = 2131690151;
    public static final int follow_more_interest2 = 2131690152;
    public static final int follow_no_more = 2131690153;
    public static final int followed_txt = 2131690155;
    public static final int follows_txt = 2131690156;
    public static final int format_time_day = 2131690161;
    public static final int format_time_hour = 2131690162;
    public static final int format_time_min = 2131690163;
    public static final int fort_night = 2131690164;
    public static final int forward_simple_view = 2131690165;
    public static final int fps = 2131690166;
    public static final int fragment_focus_games = 2131690168;
    public static final int fragment_game_mobile = 2131690170;
    public static final int fragment_game_mobile_1 = 2131690171;
    public static final int fragment_live_main = 2131690172;
    public static final int fragment_live_main_1 = 2131690173;
    public static final int fragment_match_game = 2131690175;
    public static final int fragment_moment_devep = 2131690176;
    public static final int fragment_test_placeholder = 2131690177;
    public static final int framework_image_click_image = 2131690178;
    /**
     * Two blank finals in a row, 2131690179 and 2131690180, sit between initialized fields at
     * 2131690178 and 2131690181. Together the four form one unbroken stretch.
     */
    public static final int free_demo;
    public static final int free_txt;
    public static final int from_where = 2131690181;
    public static final int full_content = 2131690182;
    public static final int full_match_live_activity = 2131690183;
    public static final int game_community_activity = 2131690189;
    public static final int game_community_activity_1 = 2131690190;
    public static final int game_community_activity_2 = 2131690191;
    /**
     * These three blank finals have suffixes none, _2 and _3. Their values, 2131690192 to
     * 2131690194, follow the field above at 2131690191 with no gap.
     */
    public static final int game_container_fragment;
    public static final int game_container_fragment_2;
    public static final int game_container_fragment_3;
    public static final int game_empty_error = 2131690198;
    /**
     * The four adapter entries and the four controller entries below are all blank finals. Classes
     * that read any of them load the value from this class at run time. A change to their
     * assignments in the static block therefore reaches those classes without recompiling them,
     * which is not true of the initialized fields.
     */
    public static final int game_item_pager_adapter;
    public static final int game_item_pager_adapter_1;
    public static final int game_item_pager_adapter_2;
    public static final int game_item_pager_adapter_3;
    public static final int game_item_view_controller;
    public static final int game_item_view_controller_3;
    public static final int game_item_view_controller_4;
    public static final int game_item_view_controller_5;
    public static final int game_live_and_match_fragment = 2131690231;
    public static final int game_live_fragment = 2131690232;
    /**
     * These three blank finals, 2131690233 to 2131690235, are bracketed by initialized fields at
     * 2131690232 and 2131690236, so no free integer is left between these neighbours.
     */
    public static final int game_mobile_fragment;
    public static final int game_mobile_fragment_1;
    public static final int game_mobile_fragment_2;
    public static final int game_moment_fragment = 2131690236;
    public static final int game_moment_fragment_1 = 2131690237;
    public static final int game_more_fragment = 2131690238;
    /**
     * The order controller entries start at _1 with 2131690242. The _2 entry, at 2131690243, is
     * followed directly by the pull-down group's 2131690244, with no hole.
     */
    public static final int game_order_view_controller_1;
    public static final int game_order_view_controller_2;
    public static final int game_pull_down_controller;
    public static final int game_pull_down_controller_1;
    public static final int game_pull_down_controller_2;
    public static final int game_pull_down_controller_3;
    /**
     * This blank final receives 2131690255, one below the initialized field that follows. The
     * field above holds 2131690247, so seven values before it are unnamed.
     */
    public static final int game_store_utils;
    public static final int game_switch_fragment = 2131690256;
    /**
     * These blank finals receive 2131690261 and 2131690262. The value 2131690263 lies between the
     * second one and the next field, at 2131690264, and has no name.
     */
    public static final int game_tab_point;
    public static final int game_tab_tree;
    public static final int game_title_dev = 2131690264;
    public static final int game_title_total = 2131690269;
    public static final int game_top_success = 2131690270;
    /**
     * As text, _11 sorts before _8, and it also holds the smaller value: 2131690274 against
     * 2131690281.
     */
    public static final int game_topic_tab_list_protocol_11 = 2131690274;
    public static final int game_topic_tab_list_protocol_8 = 2131690281;
    public static final int game_untop_success = 2131690284;
    public static final int get_live_label_list_protocol = 2131690300;
    public static final int get_live_label_list_protocol_1 = 2131690301;
    public static final int get_live_label_list_protocol_2 = 2131690302;
    public static final int get_live_label_list_protocol_3 = 2131690303;
    public static final int griditem_live_tab_my = 2131690311;
    public static final int griditem_live_tab_my_group_header = 2131690312;
    public static final int griditem_live_tab_other_group_header = 2131690313;
    public static final int guide_str = 2131690318;
    public static final int headtip_auth_wegame = 2131690327;
    public static final int hide_txt = 2131690331;
    public static final int host_chat_room = 2131690335;
    public static final int host_txt = 2131690336;
    public static final int hot_review = 2131690337;
    /**
     * This group reuses the suffixes of the cache error group but holds 2131690341 to 2131690349.
     * Code that maps an error kind to text must pick the field from the intended group, because
     * equal suffixes do not mean equal values.
     */
    public static final int http_error_connect_exception = 2131690341;
    public static final int http_error_disconnect = 2131690342;
    public static final int http_error_no_cache = 2131690343;
    public static final int http_error_rsp_failed = 2131690344;
    public static final int http_error_rsp_null = 2131690345;
    public static final int http_error_self_get_request = 2131690346;
    public static final int http_error_self_post_request = 2131690347;
    public static final int http_error_socket_timeout = 2131690348;
    public static final int http_error_unknow = 2131690349;
    public static final int ijkplayer_dummy = 2131690355;
    public static final int illegal_url = 2131690356;
    public static final int image_button_description = 2131690357;
    public static final int image_description = 2131690358;
    public static final int images_num = 2131690359;
    public static final int img_downloading = 2131690360;
    public static final int img_gallery_with_delete_activity = 2131690361;
    public static final int img_gallery_with_delete_activity_1 = 2131690362;
    public static final int info_no_data = 2131690363;
    public static final int item_article_detail_3 = 2131690378;
    public static final int item_comment_catogery_popwindow = 2131690380;
    public static final int item_comment_catogery_popwindow_1 = 2131690381;
    public static final int item_comments_button_4 = 2131690387;
    public static final int item_comments_view = 2131690388;
    public static final int item_console_game = 2131690389;
    public static final int item_empty_comment = 2131690396;
    public static final int item_game_achievement = 2131690400;
    public static final int item_game_achievement_1 = 2131690401;
    public static final int item_game_achievement_2 = 2131690402;
    public static final int item_game_card = 2131690403;
    public static final int item_game_card_1 = 2131690404;
    public static final int item_game_card_2 = 2131690405;
    public static final int item_game_card_4 = 2131690406;
    public static final int item_game_mobile = 2131690413;
    public static final int item_game_mobile_1 = 2131690414;
    public static final int item_game_mobile_2 = 2131690415;
    public static final int item_game_more = 2131690416;
    /**
     * A long unbroken run starts here. Each field from this one to the second vertical uploader
     * entry takes the next integer, 2131690417 through 2131690448.
     */
    public static final int item_gamestore_appropriateprice = 2131690417;
    public static final int item_gamestore_appropriateprice_1 = 2131690418;
    /**
     * In ASCII an underscore precedes lowercase letters. So the name ending item_1 sorts before
     * the one ending itemv_2, and their values are 2131690419 and 2131690420.
     */
    public static final int item_gamestore_appropriatepriceitem_1 = 2131690419;
    public static final int item_gamestore_appropriatepriceitemv_2 = 2131690420;
    public static final int item_gamestore_appropriatepricev_2 = 2131690421;
    public static final int item_gamestore_dailyrecommented = 2131690422;
    public static final int item_gamestore_dailyrecommenteditem = 2131690423;
    public static final int item_gamestore_dailyrecommenteditem_1 = 2131690424;
    public static final int item_gamestore_gameinfoitem = 2131690425;
    public static final int item_gamestore_gameinfoitem_1 = 2131690426;
    public static final int item_gamestore_gameinfoitem_2 = 2131690427;
    public static final int item_gamestore_newitem = 2131690428;
    public static final int item_gamestore_newitem_1 = 2131690429;
    public static final int item_gamestore_newitem_2 = 2131690430;
    public static final int item_gamestore_orderlayout = 2131690432;
    public static final int item_gamestore_ordersubview = 2131690433;
    public static final int item_gamestore_ordersubview_1 = 2131690434;
    public static final int item_gamestore_pulldownlayout = 2131690435;
    public static final int item_gamestore_pulldownlayout_1 = 2131690436;
    public static final int item_gamestore_pulldownlayout_2 = 2131690437;
    public static final int item_gamestore_pulldownlayout_3 = 2131690438;
    public static final int item_gamestore_pulldownlayout_4 = 2131690439;
    public static final int item_gamestore_pulldownlayout_5 = 2131690440;
    public static final int item_hang_ads_dialog = 2131690441;
    public static final int item_hang_ads_dialog_1 = 2131690442;
    public static final int item_info_loading_footer = 2131690443;
    public static final int item_live_stream_empty = 2131690444;
    public static final int item_live_stream_uploader_h = 2131690445;
    public static final int item_live_stream_uploader_h_1 = 2131690446;
    public static final int item_live_stream_uploader_v = 2131690447;
    public static final int item_live_stream_uploader_v_1 = 2131690448;
    public static final int item_moment_article_detail = 2131690451;
    public static final int item_moment_evaluation_detail = 2131690452;
    public static final int item_moment_userinfo = 2131690453;
    public static final int item_tag = 2131690477;
    public static final int jump_ad = 2131690485;
    public static final int label_devep_text = 2131690496;
    /**
     * The language entries are five consecutive values, 2131690497 to 2131690501. The uppercase CN
     * suffix sorts before TW, and the values follow the same order.
     */
    public static final int language_en = 2131690497;
    public static final int language_es = 2131690498;
    public static final int language_pt = 2131690499;
    public static final int language_zh_CN = 2131690500;
    public static final int language_zh_TW = 2131690501;
    public static final int layout_big_event = 2131690514;
    public static final int layout_dev_header = 2131690515;
    public static final int layout_dev_header_1 = 2131690516;
    public static final int layout_game_switch_header = 2131690519;
    public static final int layout_individual_footer = 2131690522;
    public static final int layout_live_recommend_label = 2131690523;
    public static final int layout_match_program = 2131690524;
    public static final int layout_match_program_1 = 2131690525;
    /**
     * The base entry and its _1 to _7 suffixes take eight consecutive values, 2131690529 to
     * 2131690536.
     */
    public static final int layout_special_community = 2131690529;
    public static final int layout_special_community_1 = 2131690530;
    public static final int layout_special_community_2 = 2131690531;
    public static final int layout_special_community_3 = 2131690532;
    public static final int layout_special_community_4 = 2131690533;
    public static final int layout_special_community_5 = 2131690534;
    public static final int layout_special_community_6 = 2131690535;
    public static final int layout_special_community_7 = 2131690536;
    public static final int layout_topic_moment_header = 2131690537;
    public static final int layout_topic_moment_header_1 = 2131690538;
    public static final int layout_topic_moment_navbar = 2131690539;
    public static final int layout_vote_card_published = 2131690553;
    public static final int layout_vote_card_published_1 = 2131690554;
    public static final int layout_vote_card_published_2 = 2131690555;
    public static final int layout_vote_card_published_3 = 2131690556;
    public static final int layout_vote_card_published_4 = 2131690557;
    public static final int layout_vote_card_published_5 = 2131690558;
    public static final int layout_wg_empty_state_view = 2131690559;
    public static final int layout_wg_empty_state_view_1 = 2131690560;
    public static final int layout_wg_hit_bottom_item = 2131690561;
    public static final int layout_wg_page_helper_loading = 2131690562;
    public static final int layout_wg_short_bottom_item = 2131690563;
    /**
     * This prefix group fills twenty-four consecutive values, 2131690564 to 2131690587. The next
     * prefix group continues at 2131690588 and runs with no break through 2131690596.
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
     * This blank final receives 2131690598. No field holds 2131690597 above it or 2131690599 below
     * it. Reading this field from another class triggers this class's static initializer if it has
     * not run yet.
     */
    public static final int limited_experience;
    public static final int link_description = 2131690600;
    public static final int listitem_live = 2131690605;
    public static final int listitem_live_1 = 2131690606;
    public static final int listitem_live_2 = 2131690607;
    public static final int listitem_live_candidate_split = 2131690608;
    public static final int listitem_live_follow_or_recommend_anchor = 2131690609;
    public static final int listitem_live_follow_or_recommend_anchor_list = 2131690610;
    public static final int listitem_live_hero_all = 2131690611;
    public static final int listitem_live_hero_tag = 2131690612;
    public static final int listitem_match_match_group_banner_lol = 2131690613;
    public static final int listitem_match_match_group_banner_other = 2131690614;
    public static final int listitem_match_replay = 2131690615;
    public static final int listitem_match_replay_1 = 2131690616;
    public static final int listitem_match_vs_match = 2131690617;
    public static final int listitem_recommend_anchor = 2131690620;
    public static final int listitem_recommend_anchor_1 = 2131690621;
    public static final int live_anchor_info_view = 2131690623;
    public static final int live_anchor_info_view_1 = 2131690624;
    public static final int live_anchor_list_protocol = 2131690625;
    public static final int live_chat_room_header = 2131690626;
    public static final int live_follow_tips_dialog = 2131690627;
    public static final int live_follow_tips_dialog_full_sreen = 2131690628;
    public static final int live_has_finish = 2131690629;
    public static final int live_header_adapter = 2131690630;
    /**
     * The base entry and its _1 to _6 suffixes hold seven consecutive values, 2131690631 to
     * 2131690637.
     */
    public static final int live_hot_anchor_list_protocol = 2131690631;
    public static final int live_hot_anchor_list_protocol_1 = 2131690632;
    public static final int live_hot_anchor_list_protocol_2 = 2131690633;
    public static final int live_hot_anchor_list_protocol_3 = 2131690634;
    public static final int live_hot_anchor_list_protocol_4 = 2131690635;
    public static final int live_hot_anchor_list_protocol_5 = 2131690636;
    public static final int live_hot_anchor_list_protocol_6 = 2131690637;
    public static final int live_item = 2131690638;
    public static final int live_list_protocol = 2131690639;
    public static final int live_main_fragment = 2131690640;
    public static final int live_match_danmu__6_6_6_view = 2131690641;
    public static final int live_match_danmu__6_6_6_view_1 = 2131690642;
    public static final int live_not_start = 2131690643;
    public static final int live_push_open_tips_dialog = 2131690644;
    public static final int live_stream_attention_holder = 2131690645;
    public static final int live_stream_attention_holder_1 = 2131690646;
    public static final int live_stream_attention_holder_2 = 2131690647;
    public static final int live_stream_enter = 2131690648;
    public static final int live_stream_loading = 2131690649;
    public static final int live_stream_may_attention_user = 2131690650;
    public static final int live_stream_sync_attention_list = 2131690651;
    public static final int live_stream_tab_management_activity = 2131690652;
    public static final int live_stream_tab_management_activity_1 = 2131690653;
    /**
     * The base entry plus _1 to _6 take seven values in a row, 2131690654 to 2131690660, and the
     * protocol entries below continue at 2131690661.
     */
    public static final int live_tab_detail_activity = 2131690654;
    public static final int live_tab_detail_activity_1 = 2131690655;
    public static final int live_tab_detail_activity_2 = 2131690656;
    public static final int live_tab_detail_activity_3 = 2131690657;
    public static final int live_tab_detail_activity_4 = 2131690658;
    public static final int live_tab_detail_activity_5 = 2131690659;
    public static final int live_tab_detail_activity_6 = 2131690660;
    public static final int live_tab_list_protocol = 2131690661;
    public static final int live_tab_list_protocol_1 = 2131690662;
    public static final int live_tab_red_point_protocol = 2131690663;
    public static final int live_tag_detail_activity = 2131690664;
    public static final int live_txt = 2131690665;
    public static final int load_cost = 2131690668;
    public static final int loading = 2131690670;
    public static final int lol_name = 2131690690;
    public static final int main_activity_1 = 2131690692;
    public static final int main_activity_2 = 2131690693;
    public static final int main_activity_3 = 2131690694;
    public static final int mark_temp_hide_for_share = 2131690697;
    public static final int match = 2131690698;
    public static final int match_1 = 2131690699;
    public static final int match_game_fragment = 2131690700;
    public static final int match_live_player_tag = 2131690701;
    public static final int match_live_view = 2131690702;
    public static final int match_live_view_1 = 2131690703;
    public static final int match_main_fragment = 2131690704;
    public static final int match_program_list_protocol = 2131690705;
    public static final int match_program_list_protocol_1 = 2131690706;
    public static final int match_program_list_protocol_2 = 2131690707;
    public static final int maxselected_img_tip = 2131690709;
    public static final int media_information = 2131690716;
    public static final int menu_download_photo = 2131690717;
    public static final int messagebox_comment = 2131690719;
    public static final int messagebox_fans = 2131690720;
    public static final int messagebox_like = 2131690721;
    public static final int messagebox_personal = 2131690722;
    public static final int messagebox_system = 2131690723;
    public static final int messagebox_tree = 2131690724;
    /**
     * The double underscore puts these three names ahead of the single-underscore names below,
     * because '_' precedes 'b' in ASCII. From this field to the behavior entry, the values run
     * without a gap from 2131690726 to 2131690743.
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
    public static final int mine_errmsg = 2131690744;
    public static final int minutes_2_ago = 2131690746;
    public static final int moment_current_closed = 2131690750;
    public static final int moment_detail_article_view_controller = 2131690751;
    public static final int moment_detail_article_view_controller_1 = 2131690752;
    public static final int moment_forward_article_view_controller = 2131690753;
    public static final int moment_menu_helper = 2131690754;
    public static final int month_time_format = 2131690756;
    /**
     * This field holds 2131690808 and the entry above holds 2131690756, a jump of fifty-two, and
     * none of the values between them is named.
     */
    public static final int my_attention_activity_1 = 2131690808;
    public static final int my_attention_fragment = 2131690809;
    public static final int my_attention_fragment_1 = 2131690810;
    public static final int my_attention_fragment_2 = 2131690811;
    public static final int my_attention_fragment_3 = 2131690812;
    public static final int mymoment = 2131690818;
    public static final int networkerror_please_retry = 2131690820;
    /**
     * Uppercase V sorts before lowercase e in ASCII, so this name comes before the one two lines
     * down. Its value, 2131690821, is also the smaller.
     */
    public static final int newVersion = 2131690821;
    public static final int newest_txt = 2131690823;
    public static final int no_data = 2131690825;
    /**
     * This blank final receives 2131690827. It lies between initialized fields at 2131690825 and
     * 2131690831, so 2131690826 and 2131690828 to 2131690830 have no field.
     */
    public static final int no_data_info;
    public static final int no_net = 2131690831;
    public static final int no_net_work_2 = 2131690832;
    public static final int no_network = 2131690833;
    public static final int no_network_1 = 2131690834;
    public static final int no_url = 2131690836;
    public static final int normal_msg_item = 2131690838;
    public static final int ok = 2131690842;
    public static final int other_errmsg = 2131690854;
    public static final int owner_moment_fragment = 2131690856;
    public static final int owner_moment_fragment_1 = 2131690857;
    public static final int owner_moment_fragment_2 = 2131690858;
    public static final int owner_moment_fragment_3 = 2131690859;
    public static final int page_helper_loading_hint = 2131690860;
    public static final int page_up = 2131690861;
    public static final int paly_err_2 = 2131690862;
    public static final int parameter_error = 2131690863;
    public static final int password_toggle_content_description = 2131690864;
    public static final int path_password_eye = 2131690866;
    public static final int path_password_eye_mask_strike_through = 2131690867;
    public static final int path_password_eye_mask_visible = 2131690868;
    public static final int path_password_strike_through = 2131690869;
    /**
     * Uppercase SMS sorts ahead of the lowercase permission names, so this entry holds the lowest
     * value of the group, 2131690873.
     */
    public static final int permission_SMS = 2131690873;
    public static final int permission_calendar = 2131690874;
    public static final int permission_camera = 2131690875;
    /**
     * This blank final receives 2131690876, inside an otherwise initialized run from 2131690873 to
     * 2131690885 that has no hole. Any other value in that range would duplicate a neighbour.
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
    public static final int permission_title = 2131690889;
    public static final int photo_album_activity = 2131690891;
    public static final int photo_grid_activity = 2131690892;
    public static final int picture_name_2 = 2131690901;
    public static final int play_by_consuming = 2131690902;
    public static final int play_tips_flow = 2131690904;
    public static final int post_txt = 2131690909;
    public static final int praise_manager = 2131690910;
    /**
     * This blank final receives 2131690954. The entry above holds 2131690910, so forty-three
     * values between them are unnamed.
     */
    public static final int preorder_txt;
    public static final int profile_image_uploader = 2131690955;
    public static final int profile_image_uploader_1 = 2131690956;
    public static final int program_item = 2131690957;
    public static final int program_item_1 = 2131690958;
    public static final int program_item_2 = 2131690959;
    public static final int program_item_3 = 2131690960;
    public static final int push_live_item = 2131690973;
    public static final int q_t_video_player = 2131690978;
    public static final int quick_download_init_step = 2131690981;
    public static final int quick_download_init_step_1 = 2131690982;
    public static final int recent = 2131690984;
    /**
     * This blank final receives 2131690987, with 2131690984 above and 2131690988 below.
     */
    public static final int recommend_txt;
    public static final int recomment_new_game_title = 2131690988;
    public static final int refresh = 2131690993;
    public static final int reply_err_3 = 2131691028;
    public static final int reply_num = 2131691029;
    public static final int reply_num_2 = 2131691030;
    public static final int reply_to_someone = 2131691031;
    public static final int report_txt = 2131691032;
    /**
     * These two blank finals receive 2131691033 and 2131691034. They follow the initialized
     * 2131691032 directly, and 2131691035 goes unnamed before the next field.
     */
    public static final int reserved_txt;
    public static final int retrieve_achievement_data_error;
    public static final int review_err_3 = 2131691036;
    public static final int right_now_txt = 2131691037;
    public static final int safe_intent = 2131691039;
    public static final int sample = 2131691040;
    public static final int screenshot_content_observer = 2131691046;
    public static final int sd_txt = 2131691047;
    public static final int search_description = 2131691051;
    public static final int search_menu_title = 2131691055;
    public static final int search_result_view_controller = 2131691056;
    public static final int seek_cost = 2131691065;
    public static final int seek_load_cost = 2131691066;
    public static final int send_err = 2131691086;
    public static final int send_request_fail_checknet = 2131691088;
    public static final int seperator = 2131691089;
    public static final int session_txt = 2131691091;
    public static final int settings = 2131691094;
    public static final int share_action_image_failed = 2131691095;
    public static final int share_action_title = 2131691096;
    public static final int share_base_view_controller = 2131691097;
    public static final int share_base_view_controller_1 = 2131691098;
    public static final int share_base_view_controller_2 = 2131691099;
    public static final int share_fail = 2131691100;
    public static final int share_title_more = 2131691101;
    public static final int share_title_whatsapp = 2131691102;
    public static final int share_util = 2131691103;
    public static final int share_util_1 = 2131691104;
    public static final int share_util_2 = 2131691105;
    public static final int short_video_base_item = 2131691106;
    public static final int short_video_base_item_1 = 2131691107;
    public static final int short_video_base_item_2 = 2131691108;
    public static final int show_info = 2131691109;
    public static final int smart_network_sensor = 2131691112;
    public static final int smart_network_sensor_1 = 2131691113;
    public static final int smart_network_sensor_2 = 2131691114;
    public static final int some_one_publish_dynamic = 2131691115;
    public static final int space_header_adapter = 2131691116;
    public static final int space_header_adapter_1 = 2131691117;
    public static final int spanner_builder = 2131691118;
    public static final int spanner_builder_2 = 2131691119;
    public static final int square_txt = 2131691121;
    /**
     * This prefix group holds seventeen consecutive values, 2131691123 to 2131691139.
     */
    public static final int srl_component_falsify = 2131691123;
    public static final int srl_content_empty = 2131691124;
    public static final int srl_footer_failed = 2131691125;
    public static final int srl_footer_finish = 2131691126;
    public static final int srl_footer_loading = 2131691127;
    public static final int srl_footer_nothing = 2131691128;
    public static final int srl_footer_pulling = 2131691129;
    public static final int srl_footer_refreshing = 2131691130;
    public static final int srl_footer_release = 2131691131;
    public static final int srl_header_failed = 2131691132;
    public static final int srl_header_finish = 2131691133;
    public static final int srl_header_loading = 2131691134;
    public static final int srl_header_pulling = 2131691135;
    public static final int srl_header_refreshing = 2131691136;
    public static final int srl_header_release = 2131691137;
    public static final int srl_header_secondary = 2131691138;
    public static final int srl_header_update = 2131691139;
    public static final int start_download_photo = 2131691142;
    public static final int start_download_prompt = 2131691143;
    public static final int status_bar_notification_info_overflow = 2131691145;
    public static final int stream_play_failed = 2131691173;
    /**
     * The base entry, _1 to _5, then _k, _k_p, _m and _m_p take ten consecutive values from
     * 2131691174. In ASCII, digit suffixes sort before letter suffixes.
     */
    public static final int string_utils = 2131691174;
    public static final int string_utils_1 = 2131691175;
    public static final int string_utils_2 = 2131691176;
    public static final int string_utils_3 = 2131691177;
    public static final int string_utils_4 = 2131691178;
    public static final int string_utils_5 = 2131691179;
    public static final int string_utils_k = 2131691180;
    public static final int string_utils_k_p = 2131691181;
    public static final int string_utils_m = 2131691182;
    public static final int string_utils_m_p = 2131691183;
    public static final int subscibe_num = 2131691184;
    public static final int subscribe_txt = 2131691186;
    public static final int subscribed_txt = 2131691187;
    /**
     * There is no _2 suffix in this run. The values 2131691199 and 2131691201 leave 2131691200
     * unnamed.
     */
    public static final int t_g_p_crop_image_u_i = 2131691198;
    public static final int t_g_p_crop_image_u_i_1 = 2131691199;
    public static final int t_g_p_crop_image_u_i_3 = 2131691201;
    public static final int t_g_p_feedback_activity_1 = 2131691204;
    /**
     * The _11 entry sorts before _6 and holds 2131691213, which is eleven below _6's 2131691224.
     */
    public static final int t_g_p_setting_activity_11 = 2131691213;
    public static final int t_g_p_setting_activity_6 = 2131691224;
    public static final int t_v_k_video_player = 2131691240;
    public static final int tamoment = 2131691245;
    public static final int tcp_speed = 2131691248;
    public static final int test_explore = 2131691252;
    public static final int time_last_live = 2131691253;
    public static final int tips_need_whatsapp = 2131691254;
    public static final int tips_not_wifi = 2131691255;
    public static final int tips_not_wifi_cancel = 2131691256;
    public static final int tips_not_wifi_confirm = 2131691257;
    public static final int toast_live_push = 2131691272;
    public static final int toast_live_push_1 = 2131691273;
    public static final int toggle_player = 2131691276;
    public static final int toggle_ratio = 2131691277;
    public static final int toggle_render = 2131691278;
    public static final int toolate_offline = 2131691279;
    public static final int topic_num_read_post = 2131691281;
    public static final int topic_order_by_like = 2131691282;
    public static final int topic_order_by_time = 2131691283;
    public static final int tracks = 2131691288;
    public static final int transmit_from_someone = 2131691290;
    /**
     * This is the last blank final in declaration order, at 2131691296. The static block also
     * lists its assignment last.
     */
    public static final int txt_game;
    public static final int u_i_controller_collection = 2131691297;
    public static final int u_i_controller_collection_1 = 2131691298;
    public static final int ugc_video_list_protocol = 2131691299;
    public static final int ugc_video_list_protocol_1 = 2131691300;
    public static final int un_elite = 2131691301;
    public static final int un_page_up = 2131691302;
    public static final int unknown_video_source = 2131691305;
    public static final int update_manager = 2131691307;
    public static final int user_follow_request = 2131691309;
    public static final int user_follow_request_1 = 2131691310;
    public static final int user_title_fragment_3 = 2131691318;
    public static final int util_tools = 2131691320;
    public static final int util_tools_1 = 2131691321;
    public static final int v_cache = 2131691322;
    public static final int vdec = 2131691323;
    public static final int video_buffering = 2131691337;
    public static final int video_danmu_send = 2131691338;
    public static final int video_detail_info_layout = 2131691339;
    public static final int video_err_des_1 = 2131691343;
    public static final int video_err_des_2 = 2131691344;
    public static final int video_err_des_3 = 2131691345;
    public static final int video_err_des_4 = 2131691346;
    public static final int video_error_codeis = 2131691347;
    public static final int video_no_wifi = 2131691352;
    public static final int video_no_wifi_goon = 2131691353;
    public static final int video_no_wifi_stop = 2131691354;
    public static final int video_paused_tips = 2131691355;
    public static final int video_play_guide_layout = 2131691356;
    public static final int video_play_guide_layout_1 = 2131691357;
    /**
     * The six quality entries take consecutive values, 2131691358 to 2131691363, and the retry
     * entries below continue at 2131691364.
     */
    public static final int video_quality_fhd = 2131691358;
    public static final int video_quality_hd = 2131691359;
    public static final int video_quality_msd = 2131691360;
    public static final int video_quality_sd = 2131691361;
    public static final int video_quality_shd = 2131691362;
    public static final int video_quality_undefn = 2131691363;
    public static final int video_retry = 2131691364;
    public static final int video_retry_click = 2131691365;
    public static final int video_retry_play = 2131691366;
    public static final int video_send = 2131691367;
    public static final int video_source_level = 2131691368;
    public static final int video_source_level_2 = 2131691369;
    public static final int video_source_level_3 = 2131691370;
    public static final int video_too_long = 2131691371;
    public static final int video_type_name_1 = 2131691372;
    public static final int video_type_name_2 = 2131691373;
    public static final int video_type_name_3 = 2131691374;
    public static final int video_type_name_4 = 2131691375;
    public static final int video_view_controller = 2131691376;
    public static final int video_view_controller_1 = 2131691377;
    public static final int video_watch = 2131691378;
    public static final int view_item_attention_or_recommend = 2131691381;
    public static final int view_item_live_stream_living = 2131691382;
    public static final int view_pane_vod = 2131691385;
    public static final int view_pane_vod_1 = 2131691386;
    public static final int views_num = 2131691398;
    /**
     * From this entry through the vote count entry, twenty-one fields take consecutive values
     * 2131691401 to 2131691421.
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
    public static final int vote_card_num_ticket = 2131691411;
    public static final int vote_card_published_bean = 2131691412;
    public static final int vote_card_published_bean_1 = 2131691413;
    public static final int vote_card_published_bean_2 = 2131691414;
    public static final int vote_card_published_bean_3 = 2131691415;
    public static final int vote_card_published_bean_4 = 2131691416;
    public static final int vote_card_published_bean_5 = 2131691417;
    public static final int vote_card_published_bean_6 = 2131691418;
    public static final int vote_card_published_item = 2131691419;
    public static final int vote_card_selected_by_me = 2131691420;
    public static final int vote_card_vote_num = 2131691421;
    /**
     * Seventeen consecutive values, 2131691423 to 2131691439, run from this field to the second
     * video util entry. The value 2131691422 has no name.
     */
    public static final int w_g_jump_page_handler = 2131691423;
    public static final int w_g_live_anchor_info_view = 2131691424;
    public static final int w_g_live_anchor_info_view_1 = 2131691425;
    public static final int w_g_live_video_play_error_view = 2131691426;
    public static final int w_g_load_more_item = 2131691427;
    public static final int w_g_loading_footer = 2131691428;
    public static final int w_g_net_change_hint_view = 2131691429;
    public static final int w_g_page_helper = 2131691430;
    public static final int w_g_r_n_fragment = 2131691431;
    public static final int w_g_r_n_fragment_1 = 2131691432;
    public static final int w_g_time_util = 2131691433;
    public static final int w_g_time_util_1 = 2131691434;
    public static final int w_g_time_util_2 = 2131691435;
    public static final int w_g_time_util_3 = 2131691436;
    public static final int w_g_time_util_4 = 2131691437;
    public static final int w_g_video_util = 2131691438;
    public static final int w_g_video_util_1 = 2131691439;
    public static final int watch_history_list_activity = 2131691442;
    public static final int watch_history_list_activity_1 = 2131691443;
    public static final int watch_live_item = 2131691444;
    public static final int web_view_fragment = 2131691446;
    public static final int web_view_fragment_1 = 2131691447;
    public static final int web_view_fragment_2 = 2131691448;
    public static final int web_view_fragment_3 = 2131691449;
    public static final int web_view_fragment_4 = 2131691450;
    public static final int wg_chat_room_video_setting = 2131691461;
    public static final int wg_chat_room_video_setting_1 = 2131691462;
    public static final int wg_chat_room_video_setting_2 = 2131691463;
    public static final int wg_chat_room_video_setting_3 = 2131691464;
    public static final int wg_http_parse = 2131691465;
    public static final int wg_recommend_live_item = 2131691466;
    public static final int wg_recommend_live_item_1 = 2131691467;
    public static final int wg_title_rigth_menu_layout = 2131691468;
    public static final int wg_video_complete_layout = 2131691469;
    public static final int wg_video_complete_layout_1 = 2131691470;
    /**
     * This is the highest value in the class, 2131691476. A new entry that sorts after this name
     * must exceed it to keep every neighbouring pair ascending.
     */
    public static final int year_time_format = 2131691476;

    // These ids are assigned at class initialization, so they are not compile-time constants.
    static {
        // The compiler requires each blank final declared above to be definitely assigned exactly
        // once in this block; a missing or repeated assignment fails compilation. Each right-hand
        // side is a plain literal that depends on no other field. So the order of these lines
        // changes no result, although it matches declaration order.
        achievement_complete_format = 2131689546;
        // With the base entry, this block's first nine assignments from the base entry through _16
        // fill 2131689636 to 2131689643 without a hole. All of them are below the initialized _2
        // sibling's 2131689646.
        add_comment_activity = 2131689636;
        add_comment_activity_1 = 2131689637;
        add_comment_activity_10 = 2131689638;
        add_comment_activity_11 = 2131689639;
        add_comment_activity_13 = 2131689640;
        add_comment_activity_14 = 2131689641;
        add_comment_activity_15 = 2131689642;
        add_comment_activity_16 = 2131689643;
        app_page_scheme = 2131689668;
        app_price = 2131689670;
        bad_network = 2131689697;
        coming_soon = 2131689851;
        confirm_txt = 2131689917;
        details_txt = 2131689985;
        discount_txt = 2131690003;
        finished_achievement = 2131690135;
        free_demo = 2131690179;
        free_txt = 2131690180;
        // These three container assignments give 2131690192 to 2131690194. Those values meet the
        // initialized neighbours on both sides, so any of them can change only by renumbering
        // fields around it.
        game_container_fragment = 2131690192;
        game_container_fragment_2 = 2131690193;
        game_container_fragment_3 = 2131690194;
        // The adapter and controller assignments give eight consecutive values, 2131690205 to
        // 2131690212. The controller names skip _1 and _2, yet the numbers do not skip.
        game_item_pager_adapter = 2131690205;
        game_item_pager_adapter_1 = 2131690206;
        game_item_pager_adapter_2 = 2131690207;
        game_item_pager_adapter_3 = 2131690208;
        game_item_view_controller = 2131690209;
        game_item_view_controller_3 = 2131690210;
        game_item_view_controller_4 = 2131690211;
        game_item_view_controller_5 = 2131690212;
        game_mobile_fragment = 2131690233;
        game_mobile_fragment_1 = 2131690234;
        game_mobile_fragment_2 = 2131690235;
        // The order and pull-down assignments cover 2131690242 to 2131690247 with no gap. The next
        // assignment jumps to 2131690255.
        game_order_view_controller_1 = 2131690242;
        game_order_view_controller_2 = 2131690243;
        game_pull_down_controller = 2131690244;
        game_pull_down_controller_1 = 2131690245;
        game_pull_down_controller_2 = 2131690246;
        game_pull_down_controller_3 = 2131690247;
        game_store_utils = 2131690255;
        game_tab_point = 2131690261;
        game_tab_tree = 2131690262;
        // The last eight assignments are spread from 2131690598 to 2131691296. A field's place
        // among the declarations, not its line in this block, is what the ascending order is kept
        // against.
        limited_experience = 2131690598;
        no_data_info = 2131690827;
        permission_cancel = 2131690876;
        preorder_txt = 2131690954;
        recommend_txt = 2131690987;
        reserved_txt = 2131691033;
        retrieve_achievement_data_error = 2131691034;
        txt_game = 2131691296;
    }
}
