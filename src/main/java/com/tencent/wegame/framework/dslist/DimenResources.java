/*
 * Holds a table of public int constants that other code reads by field name; there are no methods
 * and no instance state. All but one field are compile-time constants, so javac copies each value
 * into every class that reads it, and a changed value only reaches those classes when they are
 * recompiled. The one exception, wg_load_more_item_height, is a blank final set in the static
 * initializer at the end, so readers load it at run time after the class has been initialized.
 */
package com.tencent.wegame.framework.dslist;

/**
 * All members are static, so callers write DimenResources.NAME without an instance. Across the
 * whole table the values rise strictly with the ASCII order of the field names, uppercase first:
 * D1 is smallest at 2131165184, followed by SHARE_D0, SHARE_T0, SHARE_divider and T1, then the
 * lowercase names from abc_action_bar_content_inset_material at 2131165225 up to
 * wg_load_more_item_height at 2131165736. So no two fields share a value, although the declaration
 * order below is often not numeric order.
 */
public final class DimenResources {

	/**
	 * D1 to D8 form an unbroken run from 2131165184 to 2131165191, so Dn equals 2131165183 + n;
	 * for example, D5 is 2131165183 + 5 = 2131165188.
	 */
	public static final int D1 = 2131165184;
	public static final int D2 = 2131165185;
	public static final int D3 = 2131165186;
	public static final int D4 = 2131165187;
	public static final int D5 = 2131165188;
	public static final int D6 = 2131165189;
	public static final int D7 = 2131165190;
	public static final int D8 = 2131165191;

	/**
	 * T1 to T8 likewise run from 2131165210 to 2131165217, so Tn equals 2131165209 + n. T1
	 * directly follows SHARE_divider at 2131165209.
	 */
	public static final int T1 = 2131165210;
	public static final int T2 = 2131165211;
	public static final int T3 = 2131165212;
	public static final int T4 = 2131165213;
	public static final int T5 = 2131165214;
	public static final int T6 = 2131165215;
	public static final int T7 = 2131165216;
	public static final int T8 = 2131165217;


	/**
	 * These are numbered from zero, so SHARE_Dn equals 2131165197 + n, which puts SHARE_D5 at
	 * 2131165202. The run carries straight on into SHARE_T0.
	 */
	public static final int SHARE_D0  =  2131165197;
	public static final int SHARE_D1  =  2131165198;
	public static final int SHARE_D2  =  2131165199;
	public static final int SHARE_D3  =  2131165200;
	public static final int SHARE_D4  =  2131165201;
	public static final int SHARE_D5  =  2131165202;

	/**
	 * SHARE_Tn equals 2131165203 + n. SHARE_divider at 2131165209 ends a run of thirteen values,
	 * 2131165197 to 2131165209, that begins at SHARE_D0.
	 */
	public static final int SHARE_T0  =  2131165203;
	public static final int SHARE_T1  =  2131165204;
	public static final int SHARE_T2  =  2131165205;
	public static final int SHARE_T3  =  2131165206;
	public static final int SHARE_T4  =  2131165207;
	public static final int SHARE_T5  =  2131165208;

	public static final int SHARE_divider  =  2131165209;


	/**
	 * These three take 2131165558 to 2131165560 consecutively; the digits 3 and 5 in the names
	 * play no part in the numbering.
	 */
	public static final int list_dialog_action_item_height = 2131165558;
	public static final int list_dialog_text_size_3 = 2131165559;
	public static final int list_dialog_text_size_5 = 2131165560;

	public static final int title_height = 2131165700;
	public static final int title_layout_padding = 2131165701;

	/**
	 * This value and wg_load_more_item_height, one higher at 2131165736, are the two largest in
	 * the table.
	 */
	public static final int wg_empty_item_min_height = 2131165735;
	/**
	 * Blank final: the class compiles only because the static block assigns it exactly once. Since
	 * it is not a constant expression, it cannot be used as a switch case label or an annotation
	 * value the way the other fields can.
	 */
	public static final int wg_load_more_item_height;

	public static final int msgbox_icon_drawablepadding = 2131165631;

	public static final int std_hori_margin = 2131165690;
	public static final int std_line_height = 2131165691;
	/**
	 * round_radius at 2131165676 is numerically below the std_ pair at 2131165690 and 2131165691
	 * declared above it. scan_rect_height at 2131165677 is one below scan_rect_width, even though
	 * it is declared second.
	 */
	public static final int round_radius = 2131165676;
	public static final int scan_rect_width = 2131165678;
	public static final int scan_rect_height = 2131165677;
	public static final int top_padding_height = 2131165713;

	/**
	 * These differ by three, 2131165303 and 2131165306, and neither of the values between them
	 * belongs to any field here.
	 */
	public static final int activity_horizontal_margin = 2131165303;
	public static final int activity_vertical_margin = 2131165306;

	/**
	 * redpoint_big_width is declared second but holds the smaller value, 2131165674 against
	 * 2131165675.
	 */
	public static final int redpoint_normal_width = 2131165675;
	public static final int redpoint_big_width = 2131165674;

	/**
	 * cardview_compat_inset_shadow at 2131165339 is declared ahead of the abc_ block, whose values
	 * start lower, at 2131165225; from here on, declaration order and numeric order diverge group
	 * by group.
	 */
	public static final int cardview_compat_inset_shadow = 2131165339;
	public static final int cardview_default_elevation = 2131165340;
	public static final int cardview_default_radius = 2131165341;
	public static final int compat_button_inset_horizontal_material = 2131165360;
	public static final int compat_button_inset_vertical_material = 2131165361;
	public static final int compat_button_padding_horizontal_material = 2131165362;
	public static final int compat_button_padding_vertical_material = 2131165363;
	public static final int compat_control_corner_material = 2131165364;
	public static final int disabled_alpha_material_dark = 2131165485;
	public static final int disabled_alpha_material_light = 2131165486;
	public static final int highlight_alpha_material_colored = 2131165526;
	public static final int highlight_alpha_material_dark = 2131165527;
	public static final int highlight_alpha_material_light = 2131165528;
	public static final int hint_alpha_material_dark = 2131165529;
	public static final int hint_alpha_material_light = 2131165530;
	public static final int hint_pressed_alpha_material_dark = 2131165531;
	public static final int hint_pressed_alpha_material_light = 2131165532;
	/**
	 * The notification_ fields fill 2131165636 to 2131165650 without a gap, fifteen values in
	 * declaration order. The tooltip_ fields that follow do the same for 2131165702 to 2131165709.
	 */
	public static final int notification_action_icon_size = 2131165636;
	public static final int notification_action_text_size = 2131165637;
	public static final int notification_big_circle_margin = 2131165638;
	public static final int notification_content_margin_start = 2131165639;
	public static final int notification_large_icon_height = 2131165640;
	public static final int notification_large_icon_width = 2131165641;
	public static final int notification_main_column_padding_top = 2131165642;
	public static final int notification_media_narrow_margin = 2131165643;
	public static final int notification_right_icon_size = 2131165644;
	public static final int notification_right_side_padding_top = 2131165645;
	public static final int notification_small_icon_background_padding = 2131165646;
	public static final int notification_small_icon_size_as_large = 2131165647;
	public static final int notification_subtext_size = 2131165648;
	public static final int notification_top_pad = 2131165649;
	public static final int notification_top_pad_large_text = 2131165650;
	public static final int tooltip_corner_radius = 2131165702;
	public static final int tooltip_horizontal_padding = 2131165703;
	public static final int tooltip_margin = 2131165704;
	public static final int tooltip_precise_anchor_extra_offset = 2131165705;
	public static final int tooltip_precise_anchor_threshold = 2131165706;
	public static final int tooltip_vertical_padding = 2131165707;
	public static final int tooltip_y_offset_non_touch = 2131165708;
	public static final int tooltip_y_offset_touch = 2131165709;
	/**
	 * The abc_ fields form one unbroken run of 74 values, 2131165225 to 2131165298, in declaration
	 * order.
	 */
	public static final int abc_action_bar_content_inset_material = 2131165225;
	public static final int abc_action_bar_content_inset_with_nav = 2131165226;
	public static final int abc_action_bar_default_height_material = 2131165227;
	public static final int abc_action_bar_default_padding_end_material = 2131165228;
	public static final int abc_action_bar_default_padding_start_material = 2131165229;
	public static final int abc_action_bar_elevation_material = 2131165230;
	public static final int abc_action_bar_icon_vertical_padding_material = 2131165231;
	public static final int abc_action_bar_overflow_padding_end_material = 2131165232;
	public static final int abc_action_bar_overflow_padding_start_material = 2131165233;
	public static final int abc_action_bar_progress_bar_size = 2131165234;
	public static final int abc_action_bar_stacked_max_height = 2131165235;
	public static final int abc_action_bar_stacked_tab_max_width = 2131165236;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165237;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131165238;
	public static final int abc_action_button_min_height_material = 2131165239;
	public static final int abc_action_button_min_width_material = 2131165240;
	public static final int abc_action_button_min_width_overflow_material = 2131165241;
	public static final int abc_alert_dialog_button_bar_height = 2131165242;
	public static final int abc_button_inset_horizontal_material = 2131165243;
	public static final int abc_button_inset_vertical_material = 2131165244;
	public static final int abc_button_padding_horizontal_material = 2131165245;
	public static final int abc_button_padding_vertical_material = 2131165246;
	public static final int abc_cascading_menus_min_smallest_width = 2131165247;
	public static final int abc_config_prefDialogWidth = 2131165248;
	public static final int abc_control_corner_material = 2131165249;
	public static final int abc_control_inset_material = 2131165250;
	public static final int abc_control_padding_material = 2131165251;
	public static final int abc_dialog_fixed_height_major = 2131165252;
	public static final int abc_dialog_fixed_height_minor = 2131165253;
	public static final int abc_dialog_fixed_width_major = 2131165254;
	public static final int abc_dialog_fixed_width_minor = 2131165255;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165256;
	public static final int abc_dialog_list_padding_top_no_title = 2131165257;
	public static final int abc_dialog_min_width_major = 2131165258;
	public static final int abc_dialog_min_width_minor = 2131165259;
	public static final int abc_dialog_padding_material = 2131165260;
	public static final int abc_dialog_padding_top_material = 2131165261;
	public static final int abc_dialog_title_divider_material = 2131165262;
	public static final int abc_disabled_alpha_material_dark = 2131165263;
	public static final int abc_disabled_alpha_material_light = 2131165264;
	public static final int abc_dropdownitem_icon_width = 2131165265;
	public static final int abc_dropdownitem_text_padding_left = 2131165266;
	public static final int abc_dropdownitem_text_padding_right = 2131165267;
	public static final int abc_edit_text_inset_bottom_material = 2131165268;
	public static final int abc_edit_text_inset_horizontal_material = 2131165269;
	public static final int abc_edit_text_inset_top_material = 2131165270;
	public static final int abc_floating_window_z = 2131165271;
	public static final int abc_list_item_padding_horizontal_material = 2131165272;
	public static final int abc_panel_menu_list_width = 2131165273;
	public static final int abc_progress_bar_height_material = 2131165274;
	public static final int abc_search_view_preferred_height = 2131165275;
	public static final int abc_search_view_preferred_width = 2131165276;
	public static final int abc_seekbar_track_background_height_material = 2131165277;
	public static final int abc_seekbar_track_progress_height_material = 2131165278;
	public static final int abc_select_dialog_padding_start_material = 2131165279;
	public static final int abc_switch_padding = 2131165280;
	public static final int abc_text_size_body_1_material = 2131165281;
	public static final int abc_text_size_body_2_material = 2131165282;
	public static final int abc_text_size_button_material = 2131165283;
	public static final int abc_text_size_caption_material = 2131165284;
	public static final int abc_text_size_display_1_material = 2131165285;
	public static final int abc_text_size_display_2_material = 2131165286;
	public static final int abc_text_size_display_3_material = 2131165287;
	public static final int abc_text_size_display_4_material = 2131165288;
	public static final int abc_text_size_headline_material = 2131165289;
	public static final int abc_text_size_large_material = 2131165290;
	public static final int abc_text_size_medium_material = 2131165291;
	public static final int abc_text_size_menu_header_material = 2131165292;
	public static final int abc_text_size_menu_material = 2131165293;
	public static final int abc_text_size_small_material = 2131165294;
	public static final int abc_text_size_subhead_material = 2131165295;
	public static final int abc_text_size_subtitle_material_toolbar = 2131165296;
	public static final int abc_text_size_title_material = 2131165297;
	public static final int abc_text_size_title_material_toolbar = 2131165298;
	/**
	 * The three fastscroll_ fields are consecutive at 2131165491 to 2131165493, as are the three
	 * item_touch_helper_ fields at 2131165550 to 2131165552.
	 */
	public static final int fastscroll_default_thickness = 2131165491;
	public static final int fastscroll_margin = 2131165492;
	public static final int fastscroll_minimum_range = 2131165493;
	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165550;
	public static final int item_touch_helper_swipe_escape_max_velocity = 2131165551;
	public static final int item_touch_helper_swipe_escape_velocity = 2131165552;
	/**
	 * The com_facebook_ fields fill 2131165344 to 2131165359 with no gap, but are declared out of
	 * order. The likeboxcountview and likeview entries come first here, though their values,
	 * 2131165348 to 2131165356, lie in the middle of that range.
	 */
	public static final int com_facebook_likeboxcountview_border_radius = 2131165348;
	public static final int com_facebook_likeboxcountview_border_width = 2131165349;
	public static final int com_facebook_likeboxcountview_caret_height = 2131165350;
	public static final int com_facebook_likeboxcountview_caret_width = 2131165351;
	public static final int com_facebook_likeboxcountview_text_padding = 2131165352;
	public static final int com_facebook_likeboxcountview_text_size = 2131165353;
	public static final int com_facebook_likeview_edge_padding = 2131165354;
	public static final int com_facebook_likeview_internal_padding = 2131165355;
	public static final int com_facebook_likeview_text_size = 2131165356;
	public static final int com_facebook_auth_dialog_corner_radius = 2131165344;
	public static final int com_facebook_auth_dialog_corner_radius_oversized = 2131165345;
	public static final int com_facebook_button_corner_radius = 2131165346;
	public static final int com_facebook_button_login_corner_radius = 2131165347;
	public static final int com_facebook_profilepictureview_preset_size_large = 2131165357;
	public static final int com_facebook_profilepictureview_preset_size_normal = 2131165358;
	public static final int com_facebook_profilepictureview_preset_size_small = 2131165359;
	/**
	 * The design_ fields run unbroken from 2131165367 to 2131165404, 38 values in declaration
	 * order.
	 */
	public static final int design_appbar_elevation = 2131165367;
	public static final int design_bottom_navigation_active_item_max_width = 2131165368;
	public static final int design_bottom_navigation_active_text_size = 2131165369;
	public static final int design_bottom_navigation_elevation = 2131165370;
	public static final int design_bottom_navigation_height = 2131165371;
	public static final int design_bottom_navigation_item_max_width = 2131165372;
	public static final int design_bottom_navigation_item_min_width = 2131165373;
	public static final int design_bottom_navigation_margin = 2131165374;
	public static final int design_bottom_navigation_shadow_height = 2131165375;
	public static final int design_bottom_navigation_text_size = 2131165376;
	public static final int design_bottom_sheet_modal_elevation = 2131165377;
	public static final int design_bottom_sheet_peek_height_min = 2131165378;
	public static final int design_fab_border_width = 2131165379;
	public static final int design_fab_elevation = 2131165380;
	public static final int design_fab_image_size = 2131165381;
	public static final int design_fab_size_mini = 2131165382;
	public static final int design_fab_size_normal = 2131165383;
	public static final int design_fab_translation_z_pressed = 2131165384;
	public static final int design_navigation_elevation = 2131165385;
	public static final int design_navigation_icon_padding = 2131165386;
	public static final int design_navigation_icon_size = 2131165387;
	public static final int design_navigation_max_width = 2131165388;
	public static final int design_navigation_padding_bottom = 2131165389;
	public static final int design_navigation_separator_vertical_padding = 2131165390;
	public static final int design_snackbar_action_inline_max_width = 2131165391;
	public static final int design_snackbar_background_corner_radius = 2131165392;
	public static final int design_snackbar_elevation = 2131165393;
	public static final int design_snackbar_extra_spacing_horizontal = 2131165394;
	public static final int design_snackbar_max_width = 2131165395;
	public static final int design_snackbar_min_width = 2131165396;
	public static final int design_snackbar_padding_horizontal = 2131165397;
	public static final int design_snackbar_padding_vertical = 2131165398;
	public static final int design_snackbar_padding_vertical_2lines = 2131165399;
	public static final int design_snackbar_text_size = 2131165400;
	public static final int design_tab_max_width = 2131165401;
	public static final int design_tab_scrollable_min_width = 2131165402;
	public static final int design_tab_text_size = 2131165403;
	public static final int design_tab_text_size_2line = 2131165404;

	static {
		// Class initialization runs this before any code can read the field, so no reader sees it
		// unset.
		wg_load_more_item_height = 2131165736;
	}
}
