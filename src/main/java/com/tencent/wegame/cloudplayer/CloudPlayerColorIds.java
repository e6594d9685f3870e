/*
 * Holds a flat table of named int constants and nothing else: no methods, no state and no
 * behaviour of its own. Each field is a public static final int with a literal initializer, so it
 * is a compile-time constant that the compiler copies into every class that reads it. Editing a
 * value here therefore has no effect on a caller until that caller is recompiled as well. The
 * names are declared in ASCII string order, uppercase-initial ones first, and the values rise
 * strictly with that order from 2131099648 to 2131100058, so no two names share a value.
 */
package com.tencent.wegame.cloudplayer;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but every member is static and is reached through the class name.
 * Because all 199 fields are compile-time constants, any of them can serve as a case label in a
 * switch over an int, which only compiles while the values used together stay distinct.
 */
public final class CloudPlayerColorIds {
    /**
     * This is the smallest value in the table. Each later field is larger than the one above it,
     * and that strict rise is what keeps every value unique.
     */
    public static final int C1 = 2131099648;
    public static final int C10 = 2131099649;
    /**
     * A name with a suffix after a base name sorts directly after that base and takes the next
     * values. For example, C10 is 2131099649, C10_30alpha is 2131099650 and C10_70alpha is
     * 2131099651, before C11 continues at 2131099652.
     */
    public static final int C10_30alpha = 2131099650;
    public static final int C10_70alpha = 2131099651;
    public static final int C11 = 2131099652;
    public static final int C12 = 2131099653;
    public static final int C13 = 2131099654;
    public static final int C14 = 2131099655;
    /**
     * C2 comes after C14 because names are ordered as strings, not by the number inside them.
     * Since '1' sorts before '2', C1 and C10 to C14 come first, and C2 takes 2131099656.
     */
    public static final int C2 = 2131099656;
    public static final int C2_88alpha = 2131099657;
    public static final int C3 = 2131099658;
    /**
     * The value jumps by two here, from C3 at 2131099658 to 2131099660, so 2131099659 is held by
     * no field in this table. A new name placed between these two could take it without breaking
     * the ascending order.
     */
    public static final int C3_25alpha = 2131099660;
    public static final int C3_80alpha = 2131099661;
    public static final int C3_92alpha = 2131099662;
    public static final int C4 = 2131099663;
    public static final int C4_90alpha = 2131099664;
    public static final int C5 = 2131099665;
    public static final int C5_70alpha = 2131099666;
    public static final int C6 = 2131099667;
    public static final int C7 = 2131099668;
    public static final int C7_30alpha = 2131099669;
    public static final int C7_50alpha = 2131099670;
    public static final int C7_60alpha = 2131099671;
    public static final int C7_70alpha = 2131099672;
    public static final int C7_80alpha = 2131099673;
    public static final int C8 = 2131099674;
    public static final int C9 = 2131099675;
    /**
     * D4D4D4 sorts after every C name and before the SHARE names because of its first letter. It
     * continues the run without a gap at 2131099676.
     */
    public static final int D4D4D4 = 2131099676;
    /**
     * SHARE_C0 through SHARE_C13 repeat the string order seen with the C names. SHARE_C10 to
     * SHARE_C13 (2131099679 to 2131099682) come before SHARE_C2 (2131099683), and SHARE_C9 closes
     * the group at 2131099690.
     */
    public static final int SHARE_C0 = 2131099677;
    public static final int SHARE_C1 = 2131099678;
    public static final int SHARE_C10 = 2131099679;
    public static final int SHARE_C11 = 2131099680;
    public static final int SHARE_C12 = 2131099681;
    public static final int SHARE_C13 = 2131099682;
    public static final int SHARE_C2 = 2131099683;
    public static final int SHARE_C3 = 2131099684;
    public static final int SHARE_C4 = 2131099685;
    public static final int SHARE_C5 = 2131099686;
    public static final int SHARE_C6 = 2131099687;
    public static final int SHARE_C7 = 2131099688;
    public static final int SHARE_C8 = 2131099689;
    public static final int SHARE_C9 = 2131099690;
    /**
     * Lowercase-initial names start here because ASCII places every uppercase letter before every
     * lowercase one. The value jumps by ten, from SHARE_C9 at 2131099690 to 2131099700, which
     * leaves 2131099691 to 2131099699 unused in this table.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099700;
    public static final int abc_background_cache_hint_selector_material_light = 2131099701;
    public static final int abc_btn_colored_borderless_text_material = 2131099702;
    public static final int abc_btn_colored_text_material = 2131099703;
    public static final int abc_color_highlight_material = 2131099704;
    public static final int abc_hint_foreground_material_dark = 2131099705;
    public static final int abc_hint_foreground_material_light = 2131099706;
    public static final int abc_input_method_navigation_guard = 2131099707;
    public static final int abc_primary_text_disable_only_material_dark = 2131099708;
    public static final int abc_primary_text_disable_only_material_light = 2131099709;
    public static final int abc_primary_text_material_dark = 2131099710;
    public static final int abc_primary_text_material_light = 2131099711;
    public static final int abc_search_url_text = 2131099712;
    public static final int abc_search_url_text_normal = 2131099713;
    public static final int abc_search_url_text_pressed = 2131099714;
    public static final int abc_search_url_text_selected = 2131099715;
    public static final int abc_secondary_text_material_dark = 2131099716;
    public static final int abc_secondary_text_material_light = 2131099717;
    public static final int abc_tint_btn_checkable = 2131099718;
    public static final int abc_tint_default = 2131099719;
    public static final int abc_tint_edittext = 2131099720;
    public static final int abc_tint_seek_thumb = 2131099721;
    public static final int abc_tint_spinner = 2131099722;
    public static final int abc_tint_switch_track = 2131099723;
    /**
     * Another gap appears here: abc_tint_switch_track is 2131099723 and accent_material_dark is
     * 2131099725, so 2131099724 is not assigned.
     */
    public static final int accent_material_dark = 2131099725;
    public static final int accent_material_light = 2131099726;
    public static final int background_floating_material_dark = 2131099742;
    public static final int background_floating_material_light = 2131099743;
    public static final int background_material_dark = 2131099744;
    public static final int background_material_light = 2131099745;
    public static final int biz_audio_progress = 2131099746;
    public static final int biz_audio_progress_first = 2131099747;
    public static final int biz_audio_progress_second = 2131099748;
    public static final int bright_foreground_disabled_material_dark = 2131099754;
    public static final int bright_foreground_disabled_material_light = 2131099755;
    public static final int bright_foreground_inverse_material_dark = 2131099756;
    public static final int bright_foreground_inverse_material_light = 2131099757;
    public static final int bright_foreground_material_dark = 2131099758;
    public static final int bright_foreground_material_light = 2131099759;
    public static final int btn_text_selector = 2131099763;
    public static final int button_material_dark = 2131099765;
    public static final int button_material_light = 2131099766;
    public static final int cardview_dark_background = 2131099768;
    public static final int cardview_light_background = 2131099769;
    public static final int cardview_shadow_end_color = 2131099770;
    public static final int cardview_shadow_start_color = 2131099771;
    public static final int chat_room_bg_color = 2131099773;
    /**
     * colorAccent sorts after chat_room_bg_color and before the com_ names because the comparison
     * goes character by character: 'h' (104) is below 'o' (111), and 'l' (108) is below 'm' (109).
     * colorPrimaryDark follows colorPrimary because a shorter prefix sorts first.
     */
    public static final int colorAccent = 2131099774;
    public static final int colorPrimary = 2131099775;
    public static final int colorPrimaryDark = 2131099776;
    public static final int com_facebook_blue = 2131099806;
    public static final int com_facebook_button_background_color = 2131099807;
    public static final int com_facebook_button_background_color_disabled = 2131099808;
    public static final int com_facebook_button_background_color_focused = 2131099809;
    public static final int com_facebook_button_background_color_focused_disabled = 2131099810;
    public static final int com_facebook_button_background_color_pressed = 2131099811;
    public static final int com_facebook_button_background_color_selected = 2131099812;
    public static final int com_facebook_button_border_color_focused = 2131099813;
    public static final int com_facebook_button_login_background_color = 2131099814;
    public static final int com_facebook_button_login_silver_background_color = 2131099815;
    public static final int com_facebook_button_login_silver_background_color_pressed = 2131099816;
    public static final int com_facebook_button_text_color = 2131099817;
    public static final int com_facebook_device_auth_text = 2131099818;
    public static final int com_facebook_likeboxcountview_border_color = 2131099819;
    public static final int com_facebook_likeboxcountview_text_color = 2131099820;
    public static final int com_facebook_likeview_text_color = 2131099821;
    /**
     * com_smart_login_code sorts before common_background because the underscore (95) is below 'm'
     * (109) in ASCII. That is why these two are adjacent at 2131099822 and 2131099823, with the
     * value then leaping to 2131099853 for common_divider1.
     */
    public static final int com_smart_login_code = 2131099822;
    public static final int common_background = 2131099823;
    public static final int common_divider1 = 2131099853;
    public static final int common_divider2 = 2131099854;
    public static final int design_bottom_navigation_shadow_color = 2131099875;
    public static final int design_error = 2131099876;
    public static final int design_fab_shadow_end_color = 2131099877;
    public static final int design_fab_shadow_mid_color = 2131099878;
    public static final int design_fab_shadow_start_color = 2131099879;
    public static final int design_fab_stroke_end_inner_color = 2131099880;
    public static final int design_fab_stroke_end_outer_color = 2131099881;
    public static final int design_fab_stroke_top_inner_color = 2131099882;
    public static final int design_fab_stroke_top_outer_color = 2131099883;
    public static final int design_snackbar_background_color = 2131099884;
    public static final int design_tint_password_toggle = 2131099885;
    public static final int dialog_item_disable = 2131099886;
    public static final int dim_foreground_disabled_material_dark = 2131099887;
    public static final int dim_foreground_disabled_material_light = 2131099888;
    public static final int dim_foreground_material_dark = 2131099889;
    public static final int dim_foreground_material_light = 2131099890;
    public static final int drak_empty_bg = 2131099892;
    public static final int error_color_material = 2131099893;
    public static final int feed_pressed = 2131099895;
    /**
     * fifty_transparent, sixty_transparent and transparent are separate names with unrelated
     * values (2131099900, 2131100033 and 2131100051). Nothing in this class links them, so each
     * one is only reachable by its own name.
     */
    public static final int fifty_transparent = 2131099900;
    public static final int foreground_material_dark = 2131099902;
    public static final int foreground_material_light = 2131099903;
    public static final int full_transparent = 2131099907;
    public static final int game_community_top_bg = 2131099908;
    public static final int grey_background = 2131099910;
    public static final int highlighted_text_material_dark = 2131099912;
    public static final int highlighted_text_material_light = 2131099913;
    public static final int image_placeholder_bkg_color = 2131099926;
    public static final int item_pressed_color = 2131099928;
    public static final int light_empty_bg = 2131099930;
    public static final int list_dialog_item_bg = 2131099936;
    public static final int material_blue_grey_800 = 2131099964;
    public static final int material_blue_grey_900 = 2131099965;
    public static final int material_blue_grey_950 = 2131099966;
    public static final int material_deep_teal_200 = 2131099967;
    public static final int material_deep_teal_500 = 2131099968;
    public static final int material_grey_100 = 2131099969;
    public static final int material_grey_300 = 2131099970;
    /**
     * material_grey_50 falls between material_grey_300 and material_grey_600 for the same
     * string-order reason: '5' sorts after '3' and before '6'. This gives the consecutive run
     * 2131099969, 2131099970, 2131099971 and 2131099972 for the 100, 300, 50 and 600 names.
     */
    public static final int material_grey_50 = 2131099971;
    public static final int material_grey_600 = 2131099972;
    public static final int material_grey_800 = 2131099973;
    public static final int material_grey_850 = 2131099974;
    public static final int material_grey_900 = 2131099975;
    public static final int msg_bg_color = 2131099980;
    public static final int nav_divider_color = 2131099984;
    public static final int notification_action_color_filter = 2131099994;
    public static final int notification_icon_bg_color = 2131099995;
    public static final int notification_material_background_media_default_color = 2131099996;
    /**
     * From here on the values pass 2131100000, yet they stay far below Integer.MAX_VALUE
     * (2147483647). Every field is therefore a positive int, and none of them needs a long.
     */
    public static final int possible_result_points = 2131100006;
    public static final int primary_dark_material_dark = 2131100007;
    public static final int primary_dark_material_light = 2131100008;
    public static final int primary_material_dark = 2131100009;
    public static final int primary_material_light = 2131100010;
    public static final int primary_text_default_material_dark = 2131100011;
    public static final int primary_text_default_material_light = 2131100012;
    public static final int primary_text_disabled_material_dark = 2131100013;
    public static final int primary_text_disabled_material_light = 2131100014;
    /**
     * The record_ names take four consecutive values, 2131100015 to 2131100018. They are ordered
     * by their first differing character after the shared prefix, so record_progress comes before
     * record_progress_bg and record_progress_pending.
     */
    public static final int record_next_selector = 2131100015;
    public static final int record_progress = 2131100016;
    public static final int record_progress_bg = 2131100017;
    public static final int record_progress_pending = 2131100018;
    public static final int result_view = 2131100019;
    public static final int ripple_material_dark = 2131100020;
    public static final int ripple_material_light = 2131100021;
    public static final int secondary_text_default_material_dark = 2131100025;
    public static final int secondary_text_default_material_light = 2131100026;
    public static final int secondary_text_disabled_material_dark = 2131100027;
    public static final int secondary_text_disabled_material_light = 2131100028;
    public static final int selector_dialog_item_color = 2131100030;
    public static final int sixty_transparent = 2131100033;
    public static final int switch_thumb_disabled_material_dark = 2131100037;
    public static final int switch_thumb_disabled_material_light = 2131100038;
    public static final int switch_thumb_material_dark = 2131100039;
    public static final int switch_thumb_material_light = 2131100040;
    public static final int switch_thumb_normal_material_dark = 2131100041;
    public static final int switch_thumb_normal_material_light = 2131100042;
    public static final int title_btn_color = 2131100046;
    public static final int title_divider = 2131100047;
    public static final int tooltip_background_dark = 2131100048;
    public static final int tooltip_background_light = 2131100049;
    public static final int transparent = 2131100051;
    public static final int video_player_definition = 2131100052;
    public static final int video_player_open_view_bg = 2131100053;
    public static final int viewfinder_frame = 2131100054;
    public static final int viewfinder_laser = 2131100055;
    public static final int viewfinder_mask = 2131100056;
    /**
     * This is the largest value, 2131100058. The table spans 411 integers from 2131099648 but
     * holds only 199 names, so many values in that range are skipped. A name added after this one
     * must take a higher value to keep the strict rise, and so the uniqueness, that the rest of
     * the table follows.
     */
    public static final int white = 2131100058;
}
