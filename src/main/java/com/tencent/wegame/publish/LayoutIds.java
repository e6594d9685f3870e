/*
 * Holds a flat table of named int identifiers, one public static final field per name, with no
 * methods and no mutable state. Most fields take their value from an initializer on their own
 * declaration line; thirteen are declared blank and get their value in the static initializer at
 * the end of the class. The two groups differ in when the value is fixed. Fields with initializers
 * are compile-time constants, so the compiler copies their values into any code that references
 * them, while the blank ones are read from this class at run time once it has been initialized.
 */
package com.tencent.wegame.publish;

/**
 * Declared final, so it cannot be extended, and every member is static, so callers go through the
 * class name and never need an instance.
 */
public final class LayoutIds {
    /**
     * Declaration order follows the ASCII order of the names, and each value is larger than the
     * one before it, so a new entry keeps the table sorted only if its value falls between those
     * of its alphabetical neighbours. This first run of 27 names is gap-free, from 2131427336 to
     * 2131427362, but elsewhere numbers are skipped: for example, 2131427365 is followed by
     * 2131427368.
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
    public static final int action_bar_photo_title = 2131427363;
    public static final int action_bar_photogrid_title = 2131427364;
    public static final int action_bar_publish_comment = 2131427365;
    /**
     * The values skip from 2131427365 to 2131427368 here, so adjacent names do not always differ
     * by one.
     */
    public static final int activity_actionbar_base = 2131427368;
    public static final int activity_actionbar_nav = 2131427369;
    public static final int activity_album = 2131427371;
    public static final int activity_base = 2131427374;
    public static final int activity_base_head_cover = 2131427375;
    public static final int activity_common_dialog = 2131427383;
    public static final int activity_crop_image = 2131427384;
    public static final int activity_evn_switch = 2131427388;
    public static final int activity_fragment_container = 2131427396;
    public static final int activity_image_gallery = 2131427414;
    public static final int activity_img_album_gallery = 2131427415;
    public static final int activity_media_grid = 2131427426;
    /**
     * A blank final with no initializer, so Java requires the static block below to assign it
     * exactly once. Because it is not a compile-time constant, callers read its value at run time,
     * and it cannot be used as a switch case label, unlike the fields that have initializers.
     */
    public static final int activity_moment_category;
    public static final int activity_photo_album = 2131427439;
    public static final int activity_photo_grid = 2131427440;
    /**
     * Also blank, assigned 2131427448 in the static block, which keeps the ascending order between
     * 2131427440 above and 2131427465 below.
     */
    public static final int activity_select_topic_list;
    /**
     * Assigned 2131427463 in the static block, just under the 2131427465 of the next field.
     */
    public static final int activity_vote_card_builder_list;
    public static final int activity_web_view = 2131427465;
    public static final int base_actionbar_layout = 2131427472;
    public static final int bottom_progressbar_view = 2131427474;
    /**
     * These five names take consecutive values from 2131427477 to 2131427481, the only gap-free
     * run in this part of the table.
     */
    public static final int com_facebook_activity_layout = 2131427477;
    public static final int com_facebook_device_auth_dialog_fragment = 2131427478;
    public static final int com_facebook_login_fragment = 2131427479;
    public static final int com_facebook_smart_device_dialog_fragment = 2131427480;
    public static final int com_facebook_tooltip_bubble = 2131427481;
    public static final int controller_empty = 2131427496;
    public static final int controller_footer_view = 2131427499;
    public static final int controller_title_view_layout = 2131427504;
    public static final int controller_view_layout = 2131427505;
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
    public static final int dialg_common_edittext_alert = 2131427523;
    public static final int dialog_base_menu_layout = 2131427526;
    public static final int dialog_base_progress_layout = 2131427527;
    public static final int dialog_common_alert = 2131427528;
    public static final int dialog_download_hint_layout = 2131427529;
    public static final int dialog_item_layout = 2131427531;
    /**
     * Assigned 2131427534 in the static block, which places it between its neighbours 2131427531
     * and 2131427536, so the table stays sorted even though the value is not on this line.
     */
    public static final int dialog_notify_alert;
    public static final int dialog_photo_share = 2131427536;
    public static final int dialog_poster_share = 2131427537;
    public static final int dialog_share = 2131427539;
    public static final int dialog_wegame_circle_progress = 2131427542;
    public static final int dialog_wegame_progress = 2131427543;
    public static final int download_finish_notification = 2131427545;
    public static final int download_notification = 2131427546;
    public static final int face_item = 2131427550;
    public static final int face_panel_tab = 2131427551;
    public static final int face_panels = 2131427552;
    public static final int fragment_aab_stub = 2131427570;
    public static final int fragment_face_panel = 2131427578;
    public static final int hera_scancode_activity = 2131427672;
    public static final int img_gallery_like_comment = 2131427675;
    public static final int img_gallery_title_album = 2131427676;
    public static final int img_gallery_title_delete = 2131427677;
    public static final int img_gallery_top_view = 2131427678;
    /**
     * Assigned 2131427680 in the static block, two above the 2131427678 of the line before and
     * below the 2131427728 of the next.
     */
    public static final int input_face_main;
    public static final int item_hang_ads_dialog = 2131427728;
    public static final int item_take_photo = 2131427774;
    public static final int keyboard_ext_with_video = 2131427784;
    public static final int layout_identity_tag = 2131427808;
    public static final int layout_image_gallery_item = 2131427809;
    public static final int layout_page_action_menu_view = 2131427828;
    public static final int layout_page_helper = 2131427829;
    public static final int layout_page_helper_empty = 2131427830;
    public static final int layout_page_helper_loading = 2131427831;
    public static final int layout_share_item = 2131427837;
    public static final int layout_view_cache = 2131427856;
    public static final int layout_view_stub = 2131427857;
    /**
     * This blank pair receives 2131427858 and 2131427859, which fill the gap between 2131427857
     * above and 2131427861 below.
     */
    public static final int layout_vote_card_builder;
    public static final int layout_vote_card_builder_option_bar_item;
    /**
     * The value 2131427860 is skipped between the builder pair above and this field.
     */
    public static final int layout_wg_default_empty_view = 2131427861;
    public static final int layout_wg_empty_state_view = 2131427863;
    public static final int layout_wg_page_helper = 2131427866;
    public static final int layout_wg_page_helper_empty = 2131427867;
    public static final int layout_wg_page_helper_loading = 2131427868;
    public static final int leak_canary_display_leak = 2131427872;
    public static final int leak_canary_heap_dump_toast = 2131427873;
    public static final int leak_canary_leak_row = 2131427874;
    public static final int leak_canary_ref_row = 2131427875;
    public static final int leak_canary_ref_top_row = 2131427876;
    public static final int listitem_photo_album = 2131427898;
    public static final int listitem_photo_grid = 2131427899;
    public static final int listitem_placeholder = 2131427900;
    public static final int live_user_head = 2131427911;
    public static final int media_item_ugc_video = 2131427915;
    public static final int media_listitem_photo_grid = 2131427916;
    /**
     * This blank pair receives 2131427917 and 2131427918, which continue directly from the
     * 2131427916 of the line before and stay below the 2131427929 that follows.
     */
    public static final int moment_category_item;
    public static final int moment_type_tip;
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
    public static final int select_dialog_item_material = 2131427965;
    public static final int select_dialog_multichoice_material = 2131427966;
    public static final int select_dialog_singlechoice_material = 2131427967;
    /**
     * These three blank fields receive 2131427968, 2131427969 and 2131427970, so together with the
     * fields on either side they form one unbroken run from 2131427965 to 2131427972.
     */
    public static final int select_topic_item;
    public static final int select_vote_option_item;
    public static final int selected_photo_item;
    public static final int selected_video_and_photo = 2131427971;
    public static final int selected_vote = 2131427972;
    public static final int support_simple_spinner_dropdown_item = 2131427987;
    public static final int thumbnail_img_item = 2131427998;
    public static final int toast_common = 2131428006;
    public static final int toast_common_warn = 2131428007;
    public static final int tooltip = 2131428011;
    public static final int view_error = 2131428034;
    public static final int view_home_top = 2131428039;
    public static final int view_load_more = 2131428044;
    public static final int view_load_more_container = 2131428045;
    public static final int view_nomore = 2131428052;
    public static final int view_pane_vod = 2131428053;
    /**
     * Assigned 2131428083 in the static block, which keeps it below the final field.
     */
    public static final int wg_publish_moment;
    /**
     * Last entry, holding the largest value in the table, so any name sorting after it must take a
     * value above 2131428091 to keep the order.
     */
    public static final int wifi_hint_view = 2131428091;

    static {
        // Runs once when the class is initialized. Reading any of these blank fields triggers that
        // initialization, whereas reading a field with a constant initializer does not, since that
        // value is already compiled into the caller. The assignments follow declaration order, and
        // each of the thirteen blank fields appears exactly once. Leaving one out or assigning one
        // twice is a compile error.
        activity_moment_category = 2131427427;
        activity_select_topic_list = 2131427448;
        activity_vote_card_builder_list = 2131427463;
        dialog_notify_alert = 2131427534;
        input_face_main = 2131427680;
        layout_vote_card_builder = 2131427858;
        layout_vote_card_builder_option_bar_item = 2131427859;
        moment_category_item = 2131427917;
        moment_type_tip = 2131427918;
        select_topic_item = 2131427968;
        select_vote_option_item = 2131427969;
        selected_photo_item = 2131427970;
        wg_publish_moment = 2131428083;
    }
}
