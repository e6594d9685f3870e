/*
 * Holds a flat table of int identifiers: one public static final field per name, with no methods
 * and no instance state. Most fields get their value in the declaration, so they are compile-time
 * constants that javac copies into every class that reads them. The rest are blank finals that
 * only the static initializer at the end assigns, so readers fetch them at run time, and the first
 * such read initializes this class. Read in declaration order, the values rise strictly from the
 * first field to the last, so no two fields share a value. Each value set in the static block fits
 * between the values of its declared neighbours.
 */
package com.tencent.wegame.moment;

/**
 * Declared final, so it cannot be subclassed. Every member is static, so callers read the fields
 * through the class name and never need an instance.
 */
public final class LayoutResourceIds
{
  /**
   * The values step by exactly one from here through abc_select_dialog_material: 2131427336,
   * 2131427337, and on up to 2131427362. That is twenty-seven fields in an unbroken run, matching
   * the twenty-seven abc_ declarations.
   */
  public static final int abc_action_bar_title_item = 2131427336;
  public static final int abc_action_bar_up_container = 2131427337;
  public static final int abc_action_bar_view_list_nav_layout = 2131427338;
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
   * These two take 2131427363 and 2131427364, and the next field jumps to 2131427368. The values
   * are not contiguous, so adding an offset to one field's value does not give another field's
   * value.
   */
  public static final int action_bar_photo_title = 2131427363;
  public static final int action_bar_photogrid_title = 2131427364;
  public static final int activity_actionbar_base = 2131427368;
  public static final int activity_actionbar_nav = 2131427369;
  public static final int activity_album = 2131427371;
  /**
   * Blank final: it has no initializer here, so the static block must assign it exactly once
   * during class initialization, and javac rejects the class if that assignment is dropped or
   * repeated. Its value, 2131427374, falls between activity_album (2131427371) and
   * activity_base_head_cover (2131427375), which keeps the ascending order.
   */
  public static final int activity_base;
  public static final int activity_base_head_cover = 2131427375;
  public static final int activity_chat_room = 2131427376;
  public static final int activity_comment_dialog = 2131427380;
  public static final int activity_comment_reply = 2131427382;
  public static final int activity_common_dialog = 2131427383;
  public static final int activity_crop_image = 2131427384;
  public static final int activity_demo = 2131427385;
  public static final int activity_edit = 2131427387;
  public static final int activity_evn_switch = 2131427388;
  /**
   * Like every blank final in this class, this is not a constant expression. It cannot be a case
   * label in a switch or an annotation element value; those uses work only with the fields that
   * have literal initializers. Its value, 2131427394, sits between 2131427388 and 2131427396.
   */
  public static final int activity_follow_list;
  public static final int activity_fragment_container = 2131427396;
  /**
   * Assigned 2131427399 in the static block, between activity_fragment_container (2131427396) and
   * activity_game_live_and_match (2131427402). activity_game_switch, two lines down, gets
   * 2131427406, which is below activity_image_gallery at 2131427414.
   */
  public static final int activity_game_community;
  public static final int activity_game_live_and_match = 2131427402;
  public static final int activity_game_switch;
  public static final int activity_image_gallery = 2131427414;
  public static final int activity_img_album_gallery = 2131427415;
  public static final int activity_layout_my_attention = 2131427416;
  public static final int activity_live_stream_tab_management = 2131427417;
  public static final int activity_live_tab_detail = 2131427418;
  public static final int activity_match_live_fullscreen_video_player = 2131427424;
  public static final int activity_match_test = 2131427425;
  /**
   * These three blank finals take the consecutive values 2131427428, 2131427429 and 2131427430.
   * The last is one below activity_moment_video_list at 2131427431, so the run meets the literal
   * field with no gap.
   */
  public static final int activity_moment_detail;
  public static final int activity_moment_game;
  public static final int activity_moment_main;
  public static final int activity_moment_video_list = 2131427431;
  public static final int activity_only_match = 2131427437;
  public static final int activity_owner_main = 2131427438;
  public static final int activity_photo_album = 2131427439;
  public static final int activity_photo_grid = 2131427440;
  public static final int activity_test = 2131427453;
  public static final int activity_test_placeholder = 2131427454;
  /**
   * Gets 2131427457 from the static block, between activity_test_placeholder (2131427454) and
   * activity_video_fullscreen (2131427461).
   */
  public static final int activity_topic_moment;
  public static final int activity_video_fullscreen = 2131427461;
  public static final int activity_video_player = 2131427462;
  public static final int activity_watch_history_list = 2131427464;
  public static final int activity_web_view = 2131427465;
  public static final int base_actionbar_layout = 2131427472;
  public static final int bottom_progressbar_view = 2131427474;
  public static final int chat_live_watch_item = 2131427476;
  /**
   * The five com_facebook_ fields run 2131427477 to 2131427481 with no gaps. The comment_,
   * comments_ and common_ fields after them continue one by one to 2131427484.
   */
  public static final int com_facebook_activity_layout = 2131427477;
  public static final int com_facebook_device_auth_dialog_fragment = 2131427478;
  public static final int com_facebook_login_fragment = 2131427479;
  public static final int com_facebook_smart_device_dialog_fragment = 2131427480;
  public static final int com_facebook_tooltip_bubble = 2131427481;
  public static final int comment_count_title = 2131427482;
  public static final int comments_reply_popwindow = 2131427483;
  public static final int common_feeds_layout = 2131427484;
  /**
   * This group mixes both styles. content_feed_video_view has the literal 2131427488, while its
   * neighbours get 2131427486, 2131427487, 2131427489, 2131427490 and 2131427491 from the static
   * block. Their values interleave across the two initialization styles, and only the literal one
   * is inlined into readers.
   */
  public static final int content_article_view;
  public static final int content_evaluation_view;
  public static final int content_feed_video_view = 2131427488;
  public static final int content_image_view;
  public static final int content_undefine_view;
  public static final int content_video_view;
  public static final int controller_empty = 2131427496;
  public static final int controller_footer_view = 2131427499;
  public static final int controller_title_layout = 2131427503;
  public static final int controller_title_view_layout = 2131427504;
  public static final int controller_view_layout = 2131427505;
  public static final int definition_item = 2131427506;
  /**
   * The fourteen design_ fields take every value from 2131427507 to 2131427520 in order, with no
   * gaps.
   */
  public static final int design_bottom_navigation_item = 2131427507;
  public static final int design_bottom_sheet_dialog = 2131427508;
  public static final int design_layout_snackbar = 2131427509;
  public static final int design_layout_snackbar_include = 2131427510;
  public static final int design_layout_tab_icon = 2131427511;
  public static final int design_layout_tab_text = 2131427512;
  public static final int design_menu_item_action_area = 2131427513;
  public static final int design_navigation_item = 2131427514;
  public static final int design_navigation_item_header = 2131427515;
  public static final int design_navigation_item_separator = 2131427516;
  public static final int design_navigation_item_subheader = 2131427517;
  public static final int design_navigation_menu = 2131427518;
  public static final int design_navigation_menu_item = 2131427519;
  public static final int design_text_input_password_icon = 2131427520;
  public static final int dev_loading_view = 2131427522;
  public static final int dialg_common_edittext_alert = 2131427523;
  public static final int dialog_base_menu_layout = 2131427526;
  public static final int dialog_base_progress_layout = 2131427527;
  public static final int dialog_common_alert = 2131427528;
  public static final int dialog_download_hint_layout = 2131427529;
  public static final int dialog_item_layout = 2131427531;
  public static final int dialog_notify_alert = 2131427534;
  public static final int dialog_photo_share = 2131427536;
  public static final int dialog_poster_share = 2131427537;
  public static final int dialog_share = 2131427539;
  public static final int dialog_wegame_circle_progress = 2131427542;
  public static final int dialog_wegame_progress = 2131427543;
  public static final int download_finish_notification = 2131427545;
  public static final int download_notification = 2131427546;
  public static final int empty_control_video = 2131427547;
  public static final int face_item = 2131427550;
  public static final int face_panel_tab = 2131427551;
  public static final int face_panels = 2131427552;
  public static final int feed_article_view = 2131427553;
  public static final int feed_black_ugc_view = 2131427554;
  public static final int feed_black_video_view = 2131427555;
  public static final int feed_controller_view_layout = 2131427556;
  public static final int feed_evaluation_view = 2131427557;
  public static final int feed_image_view = 2131427558;
  public static final int feed_top_view = 2131427559;
  public static final int feed_ugc_view = 2131427560;
  public static final int feed_undefine_view = 2131427561;
  public static final int feed_video_view = 2131427562;
  /**
   * The only blank final among the feed_ names. It gets 2131427563, one above feed_video_view
   * (2131427562) and below float_header_layout (2131427565).
   */
  public static final int feed_view;
  public static final int float_header_layout = 2131427565;
  /**
   * The three follow_item_ fields get 2131427566, 2131427567 and 2131427568 in the static block.
   * These fill the values between float_header_layout (2131427565) and fps_view (2131427569), so
   * this stretch is contiguous across both styles.
   */
  public static final int follow_item_more_view;
  public static final int follow_item_prior_view;
  public static final int follow_item_text_view;
  public static final int fps_view = 2131427569;
  public static final int fragment_aab_stub = 2131427570;
  public static final int fragment_chat_room = 2131427572;
  /**
   * Gets 2131427574 in the static block, between fragment_chat_room (2131427572) and
   * fragment_demo_span (2131427575). fragment_empty, two lines down, likewise gets 2131427577,
   * just under fragment_face_panel at 2131427578.
   */
  public static final int fragment_delegate_refresh_list;
  public static final int fragment_demo_span = 2131427575;
  public static final int fragment_empty;
  public static final int fragment_face_panel = 2131427578;
  public static final int fragment_follow_moment_intl;
  public static final int fragment_game = 2131427584;
  /**
   * Five blank finals in a row: 2131427587, 2131427588, 2131427592, 2131427600 and 2131427601.
   * They sit between fragment_game (2131427584) and fragment_live_and_match (2131427604), so a gap
   * between two values does not mark a change of style.
   */
  public static final int fragment_game_community_tab;
  public static final int fragment_game_community_tab2;
  public static final int fragment_game_switch;
  public static final int fragment_info_list;
  public static final int fragment_info_main;
  public static final int fragment_live_and_match = 2131427604;
  public static final int fragment_live_auto_play_list = 2131427605;
  public static final int fragment_live_auto_play_list_for_game_sub_tab = 2131427606;
  public static final int fragment_live_auto_play_list_for_topic = 2131427607;
  public static final int fragment_live_main = 2131427608;
  public static final int fragment_live_stream = 2131427609;
  public static final int fragment_live_stream_my_attention = 2131427610;
  public static final int fragment_live_stream_placeholder = 2131427611;
  public static final int fragment_live_stream_tab = 2131427612;
  public static final int fragment_live_stream_tab_management = 2131427613;
  public static final int fragment_live_stream_tab_management_pending = 2131427614;
  public static final int fragment_live_stream_view_pager = 2131427615;
  public static final int fragment_lobby;
  public static final int fragment_lobby2_moment;
  public static final int fragment_match_game = 2131427619;
  public static final int fragment_match_main = 2131427620;
  /**
   * The two styles alternate here. The static block sets 2131427622 and 2131427623, literals
   * follow at 2131427624 and 2131427625, and the static block sets 2131427626 through 2131427629
   * and then 2131427635. After that the literal fragment_test_material_design resumes at
   * 2131427642.
   */
  public static final int fragment_moment;
  public static final int fragment_moment_add_refreshable_list;
  public static final int fragment_moment_devep = 2131427624;
  public static final int fragment_moment_game = 2131427625;
  public static final int fragment_moment_main;
  public static final int fragment_moment_main_intl;
  public static final int fragment_moment_main_test;
  public static final int fragment_prefetch;
  public static final int fragment_short_video_list;
  public static final int fragment_test_material_design = 2131427642;
  public static final int fragment_test_placeholder = 2131427643;
  public static final int fragment_test_touch = 2131427644;
  public static final int fragment_wg_refreshable_list = 2131427648;
  public static final int fragment_wg_smart_refresh_list = 2131427649;
  public static final int griditem_live_tab_my = 2131427656;
  public static final int griditem_live_tab_my_group_header = 2131427657;
  public static final int griditem_live_tab_other = 2131427658;
  public static final int griditem_live_tab_other_group_header = 2131427659;
  public static final int griditem_live_tab_pinned = 2131427660;
  public static final int handy = 2131427663;
  public static final int hera_scancode_activity = 2131427672;
  public static final int img_gallery_like_comment = 2131427675;
  public static final int img_gallery_title_album = 2131427676;
  public static final int img_gallery_title_delete = 2131427677;
  public static final int img_gallery_top_view = 2131427678;
  public static final int item_chat_time = 2131427684;
  public static final int item_comment_catogery_popwindow = 2131427685;
  public static final int item_comment_stubview = 2131427687;
  public static final int item_comments_inputmethod = 2131427689;
  public static final int item_comments_view = 2131427690;
  public static final int item_empty_comment = 2131427698;
  public static final int item_hang_ads_dialog = 2131427728;
  /**
   * Both item_info_ fields are blank finals, set to 2131427730 and 2131427731. They lie between
   * item_hang_ads_dialog (2131427728) and item_list_popupwindow (2131427733).
   */
  public static final int item_info_flow;
  public static final int item_info_loading_footer;
  public static final int item_list_popupwindow = 2131427733;
  public static final int item_live_stream_empty = 2131427734;
  public static final int item_live_stream_living = 2131427735;
  public static final int item_live_stream_session = 2131427736;
  public static final int item_live_stream_space = 2131427737;
  public static final int item_live_stream_uploader_h = 2131427738;
  public static final int item_live_stream_uploader_v = 2131427739;
  /**
   * The item_moment_ group is almost all blank finals: 2131427744 to 2131427750, then 2131427752
   * to 2131427755, then item_prefetch_view at 2131427757. Only item_moment_loading_footer has a
   * literal, 2131427751, which sits inside the run. Its value is inlined into readers, while its
   * neighbours are read at run time.
   */
  public static final int item_moment_article_detail;
  public static final int item_moment_evaluation_detail;
  public static final int item_moment_forward_article;
  public static final int item_moment_forward_detail;
  public static final int item_moment_forward_evaluation;
  public static final int item_moment_forward_post;
  public static final int item_moment_forward_video;
  public static final int item_moment_loading_footer = 2131427751;
  public static final int item_moment_post_detail;
  public static final int item_moment_post_image;
  public static final int item_moment_userinfo;
  public static final int item_moment_video_detail;
  public static final int item_prefetch_view;
  public static final int layout_baseplayerview = 2131427786;
  /**
   * The three blank finals after layout_baseplayerview (2131427786) get 2131427789, 2131427791 and
   * 2131427792. They stay below layout_dialog_action_bottom at 2131427793.
   */
  public static final int layout_big_event;
  public static final int layout_dev_header;
  public static final int layout_dev_member;
  public static final int layout_dialog_action_bottom = 2131427793;
  public static final int layout_dialog_action_list = 2131427794;
  public static final int layout_dialog_alert = 2131427795;
  public static final int layout_extend_danmaku_view_identity = 2131427796;
  public static final int layout_extend_danmaku_view_welcom = 2131427797;
  public static final int layout_feed_empty_view = 2131427798;
  public static final int layout_follow_user_view;
  public static final int layout_game_header = 2131427801;
  public static final int layout_game_match;
  public static final int layout_game_moment_header = 2131427803;
  public static final int layout_game_switch_header = 2131427804;
  public static final int layout_identity_tag = 2131427808;
  public static final int layout_image_gallery_item = 2131427809;
  /**
   * Set to 2131427813 and 2131427814, just before layout_live_main_tab_indicator_item at
   * 2131427815. With the literals that follow, the values run unbroken up to 2131427821.
   */
  public static final int layout_live_anchor_info_view;
  public static final int layout_live_game_info_view;
  public static final int layout_live_main_tab_indicator_item = 2131427815;
  public static final int layout_live_recommend_label = 2131427816;
  public static final int layout_live_small_empty_view = 2131427817;
  public static final int layout_live_stream_attention_tab = 2131427818;
  public static final int layout_live_stream_fragment_tab = 2131427819;
  public static final int layout_live_stream_fragment_title = 2131427820;
  public static final int layout_live_tab_red_point = 2131427821;
  public static final int layout_lobby_tab_indicator_item;
  public static final int layout_match_program = 2131427823;
  /**
   * The two blank finals set to 2131427824 and 2131427825 close the space between
   * layout_match_program (2131427823) and layout_network_change_hit (2131427826). That stretch is
   * also contiguous across both styles.
   */
  public static final int layout_moment_empty_item;
  public static final int layout_moment_tab_indicator_item;
  public static final int layout_network_change_hit = 2131427826;
  public static final int layout_normal_community = 2131427827;
  public static final int layout_page_action_menu_view = 2131427828;
  public static final int layout_page_helper = 2131427829;
  public static final int layout_page_helper_empty = 2131427830;
  public static final int layout_page_helper_loading = 2131427831;
  public static final int layout_rn_container = 2131427833;
  public static final int layout_rn_loading = 2131427834;
  public static final int layout_share_item = 2131427837;
  public static final int layout_special_community = 2131427838;
  public static final int layout_test_placeholder;
  public static final int layout_topic_moment_header = 2131427848;
  public static final int layout_topic_moment_navbar = 2131427849;
  /**
   * From here the static block supplies 2131427850, 2131427851, 2131427852 and then 2131427854 for
   * layout_user_follow. These follow the literal layout_topic_moment_navbar (2131427849) and
   * precede layout_view_cache (2131427856).
   */
  public static final int layout_topic_moment_order_selector_popup;
  public static final int layout_topic_moment_order_selector_popup_item;
  public static final int layout_topic_moment_tab;
  public static final int layout_user_follow;
  public static final int layout_view_cache = 2131427856;
  public static final int layout_view_stub = 2131427857;
  public static final int layout_vote_card_published;
  public static final int layout_wg_default_empty_view = 2131427861;
  public static final int layout_wg_empty_item = 2131427862;
  public static final int layout_wg_empty_state_view = 2131427863;
  public static final int layout_wg_hit_bottom_item = 2131427864;
  public static final int layout_wg_load_more_item = 2131427865;
  public static final int layout_wg_page_helper = 2131427866;
  public static final int layout_wg_page_helper_empty = 2131427867;
  public static final int layout_wg_page_helper_loading = 2131427868;
  public static final int layout_wg_refreshable_recycler_view = 2131427869;
  /**
   * Gets 2131427870 in the static block. That is one below layout_youtube_fragment (2131427871)
   * and one above layout_wg_refreshable_recycler_view (2131427869), so the layout_wg_ values run
   * contiguously from 2131427861 through this field.
   */
  public static final int layout_wg_short_bottom_item;
  public static final int layout_youtube_fragment = 2131427871;
  public static final int leak_canary_display_leak = 2131427872;
  public static final int leak_canary_heap_dump_toast = 2131427873;
  public static final int leak_canary_leak_row = 2131427874;
  public static final int leak_canary_ref_row = 2131427875;
  public static final int leak_canary_ref_top_row = 2131427876;
  public static final int listitem_attention_or_recommend = 2131427877;
  /**
   * From this field through listitem_placeholder, the twenty listitem_ fields take every value
   * from 2131427881 to 2131427900 in order. listitem_recommend_anchor then skips to 2131427902.
   */
  public static final int listitem_live = 2131427881;
  public static final int listitem_live_candidate_split = 2131427882;
  public static final int listitem_live_filter_tag = 2131427883;
  public static final int listitem_live_filter_tag_ex = 2131427884;
  public static final int listitem_live_follow_or_recommend_anchor = 2131427885;
  public static final int listitem_live_follow_or_recommend_anchor_list = 2131427886;
  public static final int listitem_live_hero_all = 2131427887;
  public static final int listitem_live_hero_tag = 2131427888;
  public static final int listitem_live_hero_tag_ex = 2131427889;
  public static final int listitem_live_tag_header = 2131427890;
  public static final int listitem_live_tag_header_ex = 2131427891;
  public static final int listitem_match_day_group_label = 2131427892;
  public static final int listitem_match_game = 2131427893;
  public static final int listitem_match_match_group_banner_lol = 2131427894;
  public static final int listitem_match_match_group_banner_other = 2131427895;
  public static final int listitem_match_replay = 2131427896;
  public static final int listitem_match_vs_match = 2131427897;
  public static final int listitem_photo_album = 2131427898;
  public static final int listitem_photo_grid = 2131427899;
  public static final int listitem_placeholder = 2131427900;
  public static final int listitem_recommend_anchor = 2131427902;
  public static final int live_anchor_info_view = 2131427903;
  public static final int live_chat_room_header = 2131427904;
  public static final int live_follow_tips_dialog = 2131427905;
  public static final int live_follow_tips_dialog_full_sreen = 2131427906;
  public static final int live_match_danmu_666_view = 2131427907;
  public static final int live_match_view = 2131427908;
  public static final int live_push_item = 2131427909;
  public static final int live_push_open_tips_dialog = 2131427910;
  public static final int live_user_head = 2131427911;
  /**
   * The fifteen notification_ fields take 2131427929 through 2131427943 with no gaps.
   */
  public static final int notification_action = 2131427929;
  public static final int notification_action_tombstone = 2131427930;
  public static final int notification_media_action = 2131427931;
  public static final int notification_media_cancel_action = 2131427932;
  public static final int notification_template_big_media = 2131427933;
  public static final int notification_template_big_media_custom = 2131427934;
  public static final int notification_template_big_media_narrow = 2131427935;
  public static final int notification_template_big_media_narrow_custom = 2131427936;
  public static final int notification_template_custom_big = 2131427937;
  public static final int notification_template_icon_group = 2131427938;
  public static final int notification_template_lines_media = 2131427939;
  public static final int notification_template_media = 2131427940;
  public static final int notification_template_media_custom = 2131427941;
  public static final int notification_template_part_chronometer = 2131427942;
  public static final int notification_template_part_time = 2131427943;
  public static final int redbox_item_frame = 2131427951;
  public static final int redbox_item_title = 2131427952;
  public static final int redbox_view = 2131427953;
  public static final int refresh_layout_footer = 2131427954;
  public static final int refresh_layout_header = 2131427955;
  /**
   * All six section_ fields are blank finals, set to 2131427959 through 2131427964 in the static
   * block. The last is one below select_dialog_item_material (2131427965).
   */
  public static final int section_attach_simple_view;
  public static final int section_comment_simple_view;
  public static final int section_forward_simple_view;
  public static final int section_label_simple_view;
  public static final int section_title_simple_view;
  public static final int section_vote_simple_view;
  public static final int select_dialog_item_material = 2131427965;
  public static final int select_dialog_multichoice_material = 2131427966;
  public static final int select_dialog_singlechoice_material = 2131427967;
  /**
   * Gets 2131427973 in the static block, between select_dialog_singlechoice_material (2131427967)
   * and showcase_button (2131427975).
   */
  public static final int short_video_item_view;
  public static final int showcase_button = 2131427975;
  public static final int showcase_image_view = 2131427976;
  public static final int support_simple_spinner_dropdown_item = 2131427987;
  public static final int thumbnail_img_item = 2131427998;
  public static final int toast_common = 2131428006;
  public static final int toast_common_warn = 2131428007;
  public static final int toast_container = 2131428008;
  public static final int toast_live_push = 2131428009;
  public static final int tooltip = 2131428011;
  public static final int video_brightness = 2131428016;
  public static final int video_layout_ad = 2131428023;
  public static final int video_layout_custom = 2131428024;
  public static final int video_layout_normal = 2131428025;
  public static final int video_layout_sample_ad = 2131428026;
  public static final int video_layout_standard = 2131428027;
  public static final int video_play_guide_layout = 2131428029;
  public static final int video_progress_dialog = 2131428030;
  public static final int video_volume_dialog = 2131428031;
  public static final int view_error = 2131428034;
  public static final int view_home_top = 2131428039;
  public static final int view_item_attention_or_recommend = 2131428040;
  public static final int view_item_live_stream_living = 2131428041;
  public static final int view_load_more = 2131428044;
  public static final int view_load_more_container = 2131428045;
  public static final int view_nomore = 2131428052;
  public static final int view_pane_vod = 2131428053;
  public static final int wg_chat_room_video_setting = 2131428077;
  public static final int wg_danmu_input_view = 2131428078;
  public static final int wg_loading_layout = 2131428079;
  public static final int wg_network_change_hint_layout = 2131428080;
  public static final int wg_network_error_view = 2131428081;
  public static final int wg_open_player_layout = 2131428082;
  public static final int wg_recommend_live_item = 2131428084;
  public static final int wg_title_rigth_menu_layout = 2131428085;
  public static final int wg_video_base_title_layout = 2131428086;
  public static final int wg_video_complete_layout = 2131428087;
  public static final int wg_video_loading_layout = 2131428088;
  /**
   * The last blank final in declaration order. It gets 2131428089, one above
   * wg_video_loading_layout (2131428088) and below wifi_hint_view (2131428091).
   */
  public static final int wg_video_play_complete_view;
  /**
   * The largest value in the class, 2131428091, is still below Integer.MAX_VALUE (2147483647), so
   * every value fits in an int without overflow. The full range spans 2131428091 minus 2131427336,
   * which is 755.
   */
  public static final int wifi_hint_view = 2131428091;

  /**
   * Runs once, when the class is initialized, and no blank final above can be read from another
   * class before it finishes. A reader compiled against a literal field keeps the inlined value
   * until that reader is recompiled. A reader of a field set here picks up whatever this block
   * assigns.
   */
  static
  {
    // Each line here must name a blank final declared above. Assigning a field that already has an
    // initializer, or assigning the same field twice, is a compile error. The seventy-three
    // assignments are therefore one for each blank final, and they follow declaration order.
    activity_base = 2131427374;
    activity_follow_list = 2131427394;
    activity_game_community = 2131427399;
    activity_game_switch = 2131427406;
    activity_moment_detail = 2131427428;
    activity_moment_game = 2131427429;
    activity_moment_main = 2131427430;
    activity_topic_moment = 2131427457;
    content_article_view = 2131427486;
    content_evaluation_view = 2131427487;
    content_image_view = 2131427489;
    content_undefine_view = 2131427490;
    content_video_view = 2131427491;
    // The value set here, 2131427563, must stay between feed_video_view and float_header_layout
    // for the declaration order to remain ascending. The same holds for every value in this block.
    feed_view = 2131427563;
    follow_item_more_view = 2131427566;
    follow_item_prior_view = 2131427567;
    follow_item_text_view = 2131427568;
    fragment_delegate_refresh_list = 2131427574;
    fragment_empty = 2131427577;
    fragment_follow_moment_intl = 2131427583;
    fragment_game_community_tab = 2131427587;
    fragment_game_community_tab2 = 2131427588;
    fragment_game_switch = 2131427592;
    fragment_info_list = 2131427600;
    fragment_info_main = 2131427601;
    fragment_lobby = 2131427616;
    fragment_lobby2_moment = 2131427617;
    fragment_moment = 2131427622;
    fragment_moment_add_refreshable_list = 2131427623;
    fragment_moment_main = 2131427626;
    fragment_moment_main_intl = 2131427627;
    fragment_moment_main_test = 2131427628;
    fragment_prefetch = 2131427629;
    fragment_short_video_list = 2131427635;
    // These two values, 2131427730 and 2131427731, are the first in this block above 2131427700.
    // The next eleven lines continue the item_moment_ run up to 2131427755.
    item_info_flow = 2131427730;
    item_info_loading_footer = 2131427731;
    item_moment_article_detail = 2131427744;
    item_moment_evaluation_detail = 2131427745;
    item_moment_forward_article = 2131427746;
    item_moment_forward_detail = 2131427747;
    item_moment_forward_evaluation = 2131427748;
    item_moment_forward_post = 2131427749;
    item_moment_forward_video = 2131427750;
    item_moment_post_detail = 2131427752;
    item_moment_post_image = 2131427753;
    item_moment_userinfo = 2131427754;
    item_moment_video_detail = 2131427755;
    item_prefetch_view = 2131427757;
    // Sets 2131427789. This starts a series of layout_ assignments that end at 2131427870, each
    // between the literal values declared around its field.
    layout_big_event = 2131427789;
    layout_dev_header = 2131427791;
    layout_dev_member = 2131427792;
    layout_follow_user_view = 2131427800;
    layout_game_match = 2131427802;
    layout_live_anchor_info_view = 2131427813;
    layout_live_game_info_view = 2131427814;
    layout_lobby_tab_indicator_item = 2131427822;
    layout_moment_empty_item = 2131427824;
    layout_moment_tab_indicator_item = 2131427825;
    layout_test_placeholder = 2131427846;
    layout_topic_moment_order_selector_popup = 2131427850;
    layout_topic_moment_order_selector_popup_item = 2131427851;
    layout_topic_moment_tab = 2131427852;
    layout_user_follow = 2131427854;
    layout_vote_card_published = 2131427860;
    layout_wg_short_bottom_item = 2131427870;
    // The six section_ assignments take consecutive values 2131427959 to 2131427964, one per line.
    section_attach_simple_view = 2131427959;
    section_comment_simple_view = 2131427960;
    section_forward_simple_view = 2131427961;
    section_label_simple_view = 2131427962;
    section_title_simple_view = 2131427963;
    section_vote_simple_view = 2131427964;
    short_video_item_view = 2131427973;
    // The last and largest value set in this block, 2131428089. Once it is assigned, the static
    // initializer ends and every field in the class holds its final value.
    wg_video_play_complete_view = 2131428089;
  }
}
