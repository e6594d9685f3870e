/*
 * Holds named int constants and nothing else. Each is a static final int set from a literal, so
 * Java copies the value into every class that reads it, and a changed value reaches those classes
 * only after they are recompiled. Declaration order does not follow numeric order, so use the
 * names, never neighbouring values.
 */
package video.player.res;

public final class ResourceIds {

  public static final int illegal_url = 2131690356;

  public static final int unknown_video_source = 2131691305;

  public static final int networkerror_please_retry = 2131690820;

  public static final int error_youtube_player = 2131690064;

  public static final int toolate_offline = 2131691279;

  public static final int live_has_finish = 2131690629;

  public static final int video_error_codeis = 2131691347;

  /**
   * a_cache, 2131689510, sits just below the abc_ run that follows.
   */
  public static final int a_cache = 2131689510;

  /**
   * The abc_ constants run in steps of one, in declared order, from 2131689515 here to 2131689545
   * at abc_toolbar_collapse_description.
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
   * The twelve font family constants take 2131689525 through 2131689536.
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

  /**
   * The six search constants take 2131689537 through 2131689542.
   */
  public static final int abc_search_hint = 2131689537;

  public static final int abc_searchview_description_clear = 2131689538;

  public static final int abc_searchview_description_query = 2131689539;

  public static final int abc_searchview_description_search = 2131689540;

  public static final int abc_searchview_description_submit = 2131689541;

  public static final int abc_searchview_description_voice = 2131689542;

  public static final int abc_shareactionprovider_share_with = 2131689543;

  public static final int abc_shareactionprovider_share_with_application = 2131689544;

  public static final int abc_toolbar_collapse_description = 2131689545;

  public static final int app_name = 2131689666;

  public static final int stream_play_failed = 2131691173;

  /**
   * ijkplayer_dummy, 2131690355, is one below illegal_url, declared at the top.
   */
  public static final int ijkplayer_dummy = 2131690355;

  public static final int fps = 2131690166;

  public static final int vdec = 2131691323;

  public static final int bit_rate = 2131689748;

  /**
   * media_information, 2131690716, lies apart from the mi_ block that follows.
   */
  public static final int media_information = 2131690716;

  /**
   * The mi_ and mi__selected_ constants fill every value from 2131690726 to 2131690742 once each,
   * but not in declared order; mi_type is 2131690742, while mi_stream_fmt1, declared after it, is
   * 2131690741.
   */
  public static final int mi_bit_rate = 2131690729;

  public static final int mi_codec = 2131690731;

  public static final int mi_frame_rate = 2131690732;

  public static final int mi_language = 2131690733;

  public static final int mi_length = 2131690734;

  public static final int mi_media = 2131690735;

  public static final int mi_pixel_format = 2131690736;

  public static final int mi_player = 2131690737;

  public static final int mi_profile_level = 2131690738;

  public static final int mi_type = 2131690742;

  public static final int mi_stream_fmt1 = 2131690741;

  public static final int mi_resolution = 2131690739;

  public static final int mi_sample_rate = 2131690740;

  public static final int mi_channels = 2131690730;

  public static final int mi__selected_video_track = 2131690728;

  public static final int mi__selected_audio_track = 2131690726;

  public static final int mi__selected_subtitle_track = 2131690727;

  /**
   * N_A, 2131689472, is one below the lowest TrackType_ value.
   */
  public static final int N_A = 2131689472;

  public static final int tracks = 2131691288;

  public static final int v_cache = 2131691322;

  public static final int tcp_speed = 2131691248;

  public static final int load_cost = 2131690668;

  public static final int exit = 2131690068;

  public static final int close = 2131689824;

  public static final int sample = 2131691040;

  public static final int recent = 2131690984;

  public static final int settings = 2131691094;

  /**
   * seek_load_cost is one above seek_cost, which is declared after it.
   */
  public static final int seek_load_cost = 2131691066;

  public static final int seek_cost = 2131691065;

  public static final int status_bar_notification_info_overflow = 2131691145;

  public static final int live_not_start = 2131690643;

  public static final int search_menu_title = 2131691055;

  public static final int show_info = 2131691109;

  /**
   * toggle_player, toggle_ratio and toggle_render are 2131691276, 2131691277 and 2131691278,
   * alphabetical by suffix; toolate_offline, 2131691279, comes right after them numerically.
   */
  public static final int toggle_player = 2131691276;

  public static final int toggle_render = 2131691278;

  public static final int toggle_ratio = 2131691277;

  /**
   * The six TrackType_ values, 2131689473 to 2131689478, follow the alphabetical order of their
   * suffixes (audio first, video last), not declaration order.
   */
  public static final int TrackType_audio = 2131689473;

  public static final int TrackType_video = 2131689478;

  public static final int TrackType_subtitle = 2131689475;

  public static final int TrackType_timedtext = 2131689476;

  public static final int TrackType_metadata = 2131689474;

  public static final int TrackType_unknown = 2131689477;

  public static final int video_too_long = 2131691371;

  /**
   * The VideoView_ constants span 2131689479 to 2131689496, with no constant holding 2131689486 or
   * 2131689489.
   */
  public static final int VideoView_ar_16_9_fit_parent = 2131689479;

  public static final int VideoView_ar_4_3_fit_parent = 2131689480;

  public static final int VideoView_ar_aspect_fill_parent = 2131689481;

  public static final int VideoView_ar_aspect_fit_parent = 2131689482;

  public static final int VideoView_ar_aspect_wrap_content = 2131689483;

  public static final int VideoView_ar_match_parent = 2131689484;

  public static final int VideoView_error_text_invalid_progressive_playback = 2131689487;

  public static final int VideoView_error_text_unknown = 2131689488;

  public static final int VideoView_player_AndroidMediaPlayer = 2131689490;

  public static final int VideoView_player_IjkExoMediaPlayer = 2131689491;

  public static final int VideoView_player_IjkMediaPlayer = 2131689492;

  public static final int VideoView_player_none = 2131689493;

  public static final int VideoView_render_none = 2131689494;

  public static final int VideoView_render_surface_view = 2131689495;

  public static final int VideoView_render_texture_view = 2131689496;

  /**
   * Declared last but valued 2131689485, between the ar_ and error_text constants.
   */
  public static final int VideoView_error_button = 2131689485;
}
