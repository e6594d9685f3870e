/*
 * Holds a flat table of named int values as public static final fields, with no methods and no
 * instance state, so callers only ever read them. Most fields take a literal on their own line,
 * while 58 are blank finals that the static initializer at the bottom assigns once, when the class
 * is initialized. Read in declaration order, the values rise strictly from the first field to the
 * last, with each blank final slotting into its place, so no two fields share a value. The two
 * styles behave differently for callers: only the literal-initialized fields are compile-time
 * constants.
 */
package com.tencent.wegame.publish;

/**
 * Silences unused-member warnings for every field in the class; it has no effect at run time and
 * changes neither the set of fields nor their values.
 */
@SuppressWarnings("unused")
public final class PublishViewIds {
    /**
     * A field with a literal initializer like this one is a constant variable. Any class that
     * reads it gets the literal copied into its own compiled code, so a new value here reaches a
     * caller only once that caller is rebuilt. Reading it does not trigger initialization of this
     * class, and it may serve as a switch case label or an annotation value.
     */
    public static final int _column_index_ = 2131296299;
    public static final int _common_adapter_view_holder_tag_ = 2131296300;
    public static final int _fragment_container_ = 2131296302;
    public static final int _item_position_tag_ = 2131296303;
    public static final int _item_view_type_tag_ = 2131296304;
    /**
     * A blank final: its value, 2131296305, is set in the static block, so it is not a constant
     * expression. Writing case PublishViewIds._list_view_ would not compile. The value fits the
     * rising order between 2131296304 just above and 2131296307 just below, and no field here
     * holds 2131296306.
     */
    public static final int _list_view_;
    public static final int _placeholder_view_ = 2131296307;
    public static final int _refreshable_recycler_view_ = 2131296313;
    public static final int _slide_bottom_dark_bar_view_ = 2131296314;
    public static final int _slide_inner_container_view_ = 2131296315;
    public static final int _slide_on_page_change_listener_ = 2131296316;
    public static final int _slide_page_view_holder_tag_ = 2131296317;
    public static final int _slide_pager_indicator_view_ = 2131296318;
    public static final int _slide_viewpager_view_ = 2131296319;
    public static final int _view_adapter_view_holder_tag_ = 2131296320;
    public static final int _view_stub_ = 2131296321;
    public static final int aab_container = 2131296322;
    public static final int action0 = 2131296331;
    public static final int action_bar = 2131296334;
    public static final int action_bar_activity_content = 2131296335;
    public static final int action_bar_container = 2131296336;
    public static final int action_bar_root = 2131296337;
    public static final int action_bar_spinner = 2131296338;
    public static final int action_bar_subtitle = 2131296339;
    /**
     * Reading this or any other blank final forces initialization of the class first, which runs
     * the static block once and assigns all 58 together. Its value, 2131296340, falls between
     * action_bar_subtitle (2131296339) and action_container (2131296342).
     */
    public static final int action_bar_title;
    public static final int action_container = 2131296342;
    public static final int action_context_bar = 2131296343;
    public static final int action_divider = 2131296344;
    public static final int action_image = 2131296345;
    public static final int action_menu_divider = 2131296346;
    public static final int action_menu_presenter = 2131296347;
    public static final int action_mode_bar = 2131296348;
    public static final int action_mode_bar_stub = 2131296349;
    public static final int action_mode_close_button = 2131296350;
    public static final int action_text = 2131296356;
    public static final int actionbar_activity_root = 2131296358;
    public static final int actionbar_divider = 2131296359;
    public static final int actionbar_left_container = 2131296361;
    public static final int actionbar_middle_container = 2131296363;
    public static final int actionbar_right_container = 2131296364;
    public static final int actions = 2131296365;
    public static final int activity_chooser_view_content = 2131296366;
    public static final int add = 2131296373;
    /**
     * Gets 2131296375, while add_option_btn_view gets 2131296378. Together with the two literal
     * fields between them (2131296376 and 2131296377), the four add_option_btn values form one
     * unbroken run, even though only the middle two are constant expressions.
     */
    public static final int add_option_btn_group_view;
    public static final int add_option_btn_icon_view = 2131296376;
    public static final int add_option_btn_text_view = 2131296377;
    public static final int add_option_btn_view;
    public static final int adsBac = 2131296384;
    public static final int adsImg = 2131296385;
    public static final int adsTitle = 2131296386;
    public static final int alertTitle = 2131296388;
    public static final int always = 2131296391;
    public static final int appBarLayout = 2131296397;
    public static final int app_icon = 2131296400;
    public static final int async = 2131296422;
    public static final int auto = 2131296429;
    public static final int automatic = 2131296431;
    /**
     * b_cancel (2131296432) and back (2131296433) follow automatic (2131296431) directly. After
     * them, barrier jumps to 2131296451, so the run of consecutive values stops here.
     */
    public static final int b_cancel;
    public static final int back;
    public static final int barrier = 2131296451;
    public static final int beginning = 2131296465;
    public static final int blocking = 2131296478;
    public static final int bottom = 2131296480;
    public static final int bottom_bar_input = 2131296482;
    public static final int bottom_container = 2131296483;
    public static final int bottom_progressbar = 2131296493;
    public static final int box_count = 2131296501;
    public static final int breakable = 2131296502;
    /**
     * Assigned 2131296509 in the static block, between breakable (2131296502) and btn_preview
     * (2131296513).
     */
    public static final int btn_del;
    public static final int btn_preview = 2131296513;
    public static final int btn_share_cancel = 2131296516;
    public static final int btn_switch_dir = 2131296518;
    public static final int butDivider = 2131296519;
    public static final int button = 2131296520;
    public static final int buttonOk = 2131296538;
    public static final int buttonPanel = 2131296539;
    public static final int button_area = 2131296550;
    public static final int button_cancel = 2131296553;
    public static final int button_ok = 2131296555;
    public static final int calligraphy_tag_id = 2131296559;
    public static final int cancel_action = 2131296562;
    public static final int cancel_button = 2131296563;
    public static final int cancel_download = 2131296564;
    public static final int center = 2131296570;
    public static final int chains = 2131296575;
    public static final int checkbox = 2131296581;
    public static final int choose_btn = 2131296583;
    public static final int choose_layout = 2131296584;
    public static final int chronometer = 2131296585;
    public static final int clamp = 2131296587;
    /**
     * close (2131296591) and close_btn_view (2131296592) run straight into club_admin_features
     * (2131296593), a literal field. A switch could label only the third of these three
     * neighbours.
     */
    public static final int close;
    public static final int close_btn_view;
    public static final int club_admin_features = 2131296593;
    public static final int collapseActionView = 2131296597;
    public static final int collapsingLayout = 2131296598;
    public static final int com_facebook_body_frame = 2131296601;
    public static final int com_facebook_button_xout = 2131296602;
    public static final int com_facebook_device_auth_instructions = 2131296603;
    public static final int com_facebook_fragment_container = 2131296604;
    public static final int com_facebook_login_fragment_progress_bar = 2131296605;
    public static final int com_facebook_smart_instructions_0 = 2131296606;
    public static final int com_facebook_smart_instructions_or = 2131296607;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296608;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131296609;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296610;
    public static final int comment = 2131296611;
    public static final int commentContentLayout = 2131296613;
    /**
     * Assigned 2131296617, between commentContentLayout (2131296613) and comment_layout
     * (2131296625).
     */
    public static final int comment_count;
    public static final int comment_layout = 2131296625;
    public static final int commit = 2131296648;
    /**
     * Holds 2131296649, one past commit (2131296648). Only commit is usable as a case label.
     */
    public static final int commit_publish;
    public static final int confirm_download = 2131296651;
    public static final int confirmation_code = 2131296653;
    public static final int container = 2131296656;
    /**
     * content (2131296662) and contentScroll (2131296665) sit on either side of the literal
     * contentPanel (2131296664). No field takes 2131296663.
     */
    public static final int content;
    public static final int contentPanel = 2131296664;
    public static final int contentScroll;
    public static final int content_area = 2131296667;
    public static final int content_view = 2131296692;
    public static final int content_view_stub = 2131296696;
    public static final int continueButton = 2131296699;
    public static final int controllerArea = 2131296702;
    public static final int coordinator = 2131296703;
    public static final int coverView = 2131296716;
    public static final int cropImg = 2131296722;
    public static final int custom = 2131296725;
    public static final int customPanel = 2131296726;
    public static final int danmu_item_view = 2131296727;
    public static final int dataBinding = 2131296732;
    public static final int decor_content_parent = 2131296740;
    public static final int default_activity_button = 2131296741;
    /**
     * Its value, 2131296745, is one below delete (2131296746), which is a literal field.
     */
    public static final int del_vote_btn_view;
    public static final int delete = 2131296746;
    public static final int design_bottom_sheet = 2131296753;
    public static final int design_menu_item_action_area = 2131296754;
    public static final int design_menu_item_action_area_stub = 2131296755;
    public static final int design_menu_item_text = 2131296756;
    public static final int design_navigation_view = 2131296757;
    public static final int dialog_item_text = 2131296773;
    public static final int dialog_items = 2131296774;
    public static final int dialog_root = 2131296775;
    public static final int dialog_title = 2131296776;
    public static final int dimensions = 2131296778;
    public static final int direct = 2131296780;
    public static final int disableHome = 2131296797;
    public static final int display_always = 2131296809;
    public static final int divider = 2131296811;
    public static final int dividerLine = 2131296814;
    /**
     * Assigned 2131296823, between dividerLine (2131296814) and download_fail_hint (2131296829).
     */
    public static final int done_btn_view;
    public static final int download_fail_hint = 2131296829;
    public static final int download_progress = 2131296831;
    public static final int drawable_callback_tag = 2131296834;
    public static final int duration = 2131296836;
    public static final int durationText = 2131296838;
    public static final int edit_container = 2131296846;
    /**
     * The edit_ group mixes both styles: edit_content (2131296847), edit_text (2131296850),
     * edit_text_watcher (2131296851), edit_title (2131296853) and edit_title_divider (2131296854)
     * are blank finals. edit_container, edit_description, edit_query and edit_view are literals. A
     * switch over this group can label only the literals, so the others need if/else comparisons.
     */
    public static final int edit_content;
    public static final int edit_description = 2131296848;
    public static final int edit_query = 2131296849;
    public static final int edit_text;
    public static final int edit_text_watcher;
    public static final int edit_title;
    public static final int edit_title_divider;
    public static final int edit_view = 2131296856;
    public static final int emoji_imageview = 2131296858;
    /**
     * Holds 2131296862, directly before empty_hint_view (2131296863).
     */
    public static final int empty_container_view;
    public static final int empty_hint_view = 2131296863;
    public static final int empty_icon_container_view = 2131296864;
    public static final int empty_icon_view = 2131296865;
    public static final int empty_retry_btn_view = 2131296867;
    public static final int empty_state_container_view = 2131296868;
    public static final int empty_state_view = 2131296869;
    public static final int end = 2131296873;
    public static final int end_padder = 2131296874;
    public static final int expand_activities_button = 2131296908;
    public static final int expanded_menu = 2131296911;
    public static final int expire_duration_bottom_line_view = 2131296913;
    /**
     * The three expire_duration buttons are blank finals: one_day 2131296914, one_week 2131296915
     * and unlimited 2131296918. The literal title (2131296916) and top line (2131296917) fill the
     * gap between them, so 2131296913 through 2131296918 are all taken.
     */
    public static final int expire_duration_one_day_btn_view;
    public static final int expire_duration_one_week_btn_view;
    public static final int expire_duration_title_view = 2131296916;
    public static final int expire_duration_top_line_view = 2131296917;
    public static final int expire_duration_unlimited_btn_view;
    /**
     * Assigned 2131296926, one below face_panels (2131296927).
     */
    public static final int face_keyboard_switch;
    public static final int face_panels = 2131296927;
    public static final int fill = 2131296983;
    public static final int finish = 2131296991;
    public static final int fixed = 2131297006;
    /**
     * Holds 2131297007, one above fixed (2131297006) and below fl_poster_container (2131297010).
     */
    public static final int fl_emotionview_main;
    public static final int fl_poster_container = 2131297010;
    public static final int flowTipsText = 2131297025;
    public static final int footText = 2131297054;
    public static final int footer = 2131297055;
    public static final int forever = 2131297058;
    public static final int frmQueue = 2131297073;
    public static final int gallery = 2131297083;
    public static final int gameName = 2131297096;
    public static final int ghost_view = 2131297151;
    public static final int glide_custom_view_target_tag = 2131297165;
    public static final int gone = 2131297169;
    public static final int gv_image = 2131297182;
    public static final int header = 2131297198;
    public static final int home = 2131297218;
    public static final int homeAsUp = 2131297219;
    public static final int horizontal_split = 2131297227;
    public static final int hs_scroll = 2131297234;
    public static final int icon = 2131297238;
    public static final int icon_group = 2131297247;
    public static final int ifRoom = 2131297263;
    public static final int image = 2131297268;
    public static final int image_cover = 2131297275;
    public static final int image_orientation = 2131297280;
    /**
     * Assigned 2131297282, between image_orientation (2131297280) and img_gallery_focus
     * (2131297283).
     */
    public static final int img;
    public static final int img_gallery_focus = 2131297283;
    public static final int info = 2131297292;
    public static final int inline = 2131297294;
    public static final int inner = 2131297295;
    public static final int inner_divider = 2131297296;
    /**
     * Assigned 2131297302, between inner_divider (2131297296) and integrated (2131297309).
     */
    public static final int input_face_main;
    public static final int integrated = 2131297309;
    public static final int invisible = 2131297314;
    public static final int italic = 2131297315;
    public static final int item_touch_helper_previous_elevation = 2131297352;
    public static final int iv_back = 2131297367;
    public static final int iv_cancel_share = 2131297372;
    public static final int iv_close = 2131297373;
    public static final int iv_danmu = 2131297375;
    public static final int iv_full_screen = 2131297388;
    public static final int iv_icon = 2131297393;
    public static final int iv_image = 2131297399;
    public static final int iv_more = 2131297404;
    public static final int iv_mute = 2131297405;
    public static final int iv_poster = 2131297414;
    public static final int iv_poster_bg = 2131297415;
    public static final int iv_screenshot = 2131297417;
    public static final int iv_selected = 2131297421;
    public static final int iv_send_danmu = 2131297422;
    public static final int iv_share = 2131297424;
    public static final int iv_start_pause_button = 2131297425;
    public static final int iv_thumb = 2131297431;
    public static final int iv_toast_icon = 2131297432;
    public static final int large = 2131297451;
    public static final int largeLabel = 2131297452;
    /**
     * Holds 2131297455, between largeLabel (2131297452) and layout_error (2131297466).
     */
    public static final int last_time;
    public static final int layout_error = 2131297466;
    public static final int layout_load_more = 2131297468;
    public static final int layout_no_more = 2131297470;
    public static final int lbl_hint = 2131297478;
    public static final int leak_canary_action = 2131297485;
    public static final int leak_canary_display_leak_failure = 2131297486;
    public static final int leak_canary_display_leak_list = 2131297487;
    public static final int leak_canary_row_connector = 2131297488;
    public static final int leak_canary_row_more = 2131297489;
    public static final int leak_canary_row_text = 2131297490;
    public static final int leak_canary_row_time = 2131297491;
    public static final int left = 2131297492;
    public static final int left_sign = 2131297501;
    public static final int like = 2131297513;
    public static final int like_layout = 2131297515;
    public static final int line1 = 2131297519;
    public static final int line3 = 2131297520;
    public static final int listMode = 2131297531;
    public static final int list_item = 2131297535;
    public static final int ll_scroll_container = 2131297553;
    public static final int ll_share_button_container = 2131297554;
    public static final int loadingView = 2131297560;
    public static final int loading_anim_view = 2131297561;
    public static final int loading_hint_view = 2131297563;
    public static final int loading_state_container_view = 2131297567;
    public static final int loading_view = 2131297568;
    public static final int lottie_layer_name = 2131297575;
    public static final int lv_album = 2131297578;
    public static final int masked = 2131297590;
    public static final int media_actions = 2131297606;
    public static final int menu_action_view = 2131297615;
    public static final int message = 2131297616;
    public static final int messageId = 2131297618;
    public static final int message_text = 2131297622;
    public static final int middle = 2131297623;
    public static final int mini = 2131297627;
    public static final int mirror = 2131297628;
    public static final int mobileNetworkMaskView = 2131297630;
    public static final int mobileNetworkView = 2131297631;
    /**
     * moment_type, moment_type_recyclerview and moment_type_selected take 2131297651 to
     * 2131297653. The literal moment_type_tip continues the run at 2131297654, so it is the only
     * one of the four that can be a case label.
     */
    public static final int moment_type;
    public static final int moment_type_recyclerview;
    public static final int moment_type_selected;
    public static final int moment_type_tip = 2131297654;
    public static final int multiply = 2131297680;
    public static final int name = 2131297695;
    public static final int nav_back_imageview = 2131297702;
    public static final int nav_right_text_button = 2131297711;
    public static final int navigation_header_container = 2131297716;
    public static final int net_hint_container = 2131297720;
    public static final int never = 2131297722;
    public static final int never_display = 2131297723;
    public static final int news_sign_video = 2131297736;
    public static final int none = 2131297747;
    public static final int normal = 2131297748;
    public static final int notification_background = 2131297753;
    public static final int notification_main_column = 2131297754;
    public static final int notification_main_column_container = 2131297755;
    public static final int onAttachStateChangeListener = 2131297777;
    public static final int onDateChanged = 2131297778;
    public static final int online_status = 2131297784;
    public static final int online_status_cover = 2131297785;
    public static final int open_graph = 2131297788;
    /**
     * All five option_bar fields are blank finals with the consecutive values 2131297827 to
     * 2131297831. None of them can be a case label, although == comparison against them still
     * works at run time.
     */
    public static final int option_bar_x_del_icon_view;
    public static final int option_bar_x_edit_view;
    public static final int option_bar_x_left_char_count_view;
    public static final int option_bar_x_required_hint_view;
    public static final int option_bars_container_view;
    public static final int original_img = 2131297846;
    public static final int outer = 2131297847;
    public static final int packed = 2131297851;
    public static final int page = 2131297853;
    public static final int page_action_menu_content_view = 2131297854;
    public static final int page_action_menu_view = 2131297855;
    /**
     * Assigned 2131297857, between page_action_menu_view (2131297855) and parallax (2131297860).
     */
    public static final int page_helper_root_view;
    public static final int parallax = 2131297860;
    public static final int parent = 2131297861;
    public static final int parentPanel = 2131297863;
    public static final int parent_matrix = 2131297865;
    public static final int percent = 2131297878;
    /**
     * Assigned 2131297886, between percent (2131297878) and pin (2131297889).
     */
    public static final int photo_grid;
    public static final int pin = 2131297889;
    public static final int playButton = 2131297896;
    public static final int point = 2131297910;
    public static final int power_view = 2131297935;
    public static final int preview_view = 2131297944;
    public static final int progress = 2131297947;
    public static final int progressBar = 2131297948;
    public static final int progressText = 2131297951;
    public static final int progress_bar = 2131297952;
    public static final int progress_circular = 2131297954;
    public static final int progress_horizontal = 2131297956;
    public static final int progress_text = 2131297957;
    public static final int publish_content = 2131297963;
    public static final int radio = 2131297988;
    public static final int radioButton1 = 2131297989;
    public static final int radioButton2 = 2131297990;
    public static final int radioButton3 = 2131297991;
    public static final int radioGroup1 = 2131297992;
    public static final int recyclerview = 2131298017;
    public static final int recycleview = 2131298019;
    public static final int redpoint = 2131298020;
    public static final int refreshLayout = 2131298021;
    /**
     * Holds 2131298036, between refreshLayout (2131298021) and repeat (2131298041).
     */
    public static final int remaining;
    public static final int repeat = 2131298041;
    public static final int restart = 2131298049;
    public static final int reverse = 2131298053;
    public static final int right = 2131298054;
    public static final int right_icon = 2131298059;
    public static final int right_menu_view = 2131298061;
    public static final int right_side = 2131298064;
    public static final int right_sign = 2131298065;
    /**
     * Holds 2131298089, between right_sign (2131298065) and rv_content_list (2131298103).
     */
    public static final int root;
    public static final int rv_content_list = 2131298103;
    public static final int save_image_matrix = 2131298107;
    public static final int save_non_transition_alpha = 2131298108;
    public static final int save_scale_type = 2131298109;
    public static final int scan_back = 2131298111;
    public static final int scan_texture_view = 2131298114;
    public static final int scaningId = 2131298116;
    public static final int screen = 2131298121;
    public static final int scrollIndicatorDown = 2131298123;
    public static final int scrollIndicatorUp = 2131298124;
    public static final int scrollView = 2131298125;
    public static final int scrollable = 2131298129;
    public static final int searchId = 2131298131;
    public static final int search_badge = 2131298133;
    public static final int search_bar = 2131298134;
    public static final int search_button = 2131298138;
    public static final int search_close_btn = 2131298139;
    public static final int search_edit_frame = 2131298141;
    public static final int search_go_btn = 2131298155;
    public static final int search_mag_icon = 2131298159;
    public static final int search_plate = 2131298160;
    public static final int search_src_text = 2131298162;
    public static final int search_voice_btn = 2131298167;
    public static final int seekBar = 2131298185;
    public static final int select_dialog_listview = 2131298190;
    public static final int select_state = 2131298193;
    public static final int select_state_click = 2131298194;
    /**
     * select_topic, select_topic_edit and select_topic_list take 2131298195 to 2131298197, and
     * select_vote and select_vote_layout take 2131298198 and 2131298199. The literal selected then
     * follows at 2131298200.
     */
    public static final int select_topic;
    public static final int select_topic_edit;
    public static final int select_topic_list;
    public static final int select_vote;
    public static final int select_vote_layout;
    public static final int selected = 2131298200;
    public static final int share_action_ll = 2131298217;
    public static final int share_channel_ll = 2131298218;
    public static final int share_content = 2131298219;
    public static final int share_img = 2131298220;
    public static final int share_img_layout = 2131298221;
    public static final int share_layout = 2131298222;
    public static final int share_opt_root = 2131298223;
    public static final int shortcut = 2131298226;
    public static final int showCustom = 2131298227;
    public static final int showHome = 2131298228;
    public static final int showTitle = 2131298229;
    public static final int signId = 2131298235;
    public static final int sign_redpoint = 2131298239;
    public static final int small = 2131298255;
    public static final int smallLabel = 2131298257;
    public static final int smart = 2131298260;
    public static final int snackbar_action = 2131298261;
    public static final int snackbar_text = 2131298262;
    public static final int spacer = 2131298267;
    public static final int span_watcher_tag = 2131298268;
    public static final int split_action_bar = 2131298270;
    public static final int split_line_view = 2131298271;
    public static final int spread = 2131298272;
    public static final int spread_inside = 2131298273;
    public static final int src_atop = 2131298274;
    public static final int src_in = 2131298276;
    public static final int src_over = 2131298277;
    public static final int standard = 2131298278;
    public static final int start = 2131298279;
    public static final int state_current = 2131298286;
    public static final int state_default = 2131298287;
    public static final int state_exit = 2131298288;
    public static final int state_origin = 2131298289;
    public static final int state_temp = 2131298290;
    public static final int state_thumb = 2131298291;
    public static final int state_touch_drag = 2131298292;
    public static final int state_touch_scale = 2131298293;
    public static final int status_bar_latest_event_content = 2131298296;
    public static final int statusbar_placeholder_view = 2131298297;
    public static final int strong = 2131298303;
    public static final int submenuarrow = 2131298312;
    public static final int submit_area = 2131298313;
    public static final int switchView = 2131298324;
    public static final int tabMode = 2131298331;
    public static final int tablayout = 2131298348;
    public static final int tag_position = 2131298355;
    /**
     * take_or_select_photo (2131298356) and take_or_select_video (2131298357) follow tag_position
     * (2131298355) without a gap.
     */
    public static final int take_or_select_photo;
    public static final int take_or_select_video;
    public static final int text = 2131298375;
    public static final int text2 = 2131298377;
    public static final int textSpacerNoButtons = 2131298382;
    public static final int textSpacerNoTitle = 2131298383;
    public static final int textView = 2131298384;
    public static final int textView2 = 2131298386;
    public static final int textWatcher = 2131298390;
    public static final int text_input_password_toggle = 2131298393;
    public static final int text_toast_message = 2131298398;
    public static final int text_view = 2131298400;
    public static final int textinput_counter = 2131298403;
    public static final int textinput_error = 2131298404;
    public static final int thumbnailRecyclerView = 2131298413;
    public static final int time = 2131298414;
    public static final int tip = 2131298418;
    public static final int tips = 2131298422;
    public static final int title = 2131298424;
    public static final int titleDividerNoCustom = 2131298425;
    public static final int titleView = 2131298430;
    public static final int title_bar = 2131298433;
    /**
     * title_edit_view (2131298443), title_left_char_count_view (2131298449) and
     * title_required_hint_view (2131298456) are interleaved with literal title_ fields. For
     * example, 2131298449 lands just above title_layout (2131298448).
     */
    public static final int title_edit_view;
    public static final int title_layout = 2131298448;
    public static final int title_left_char_count_view;
    public static final int title_required_hint_view;
    public static final int title_template = 2131298458;
    public static final int title_text = 2131298459;
    public static final int title_underline_view = 2131298464;
    public static final int toolBar = 2131298476;
    public static final int top = 2131298482;
    public static final int topPanel = 2131298484;
    public static final int top_content = 2131298489;
    public static final int total_size = 2131298510;
    public static final int touch_outside = 2131298513;
    public static final int transition_current_scene = 2131298521;
    public static final int transition_layout_save = 2131298522;
    public static final int transition_position = 2131298523;
    public static final int transition_scene_layoutid_cache = 2131298524;
    public static final int transition_transform = 2131298525;
    public static final int tv_current_play_time = 2131298573;
    public static final int tv_current_play_time_after = 2131298574;
    public static final int tv_defination = 2131298576;
    public static final int tv_duration = 2131298580;
    public static final int tv_name = 2131298633;
    public static final int tv_negative = 2131298634;
    public static final int tv_no_play = 2131298637;
    public static final int tv_play = 2131298646;
    public static final int tv_positive = 2131298648;
    public static final int tv_refresh = 2131298650;
    public static final int tv_title = 2131298669;
    /**
     * Assigned 2131298682, between tv_title (2131298669) and uniform (2131298683).
     */
    public static final int type_name;
    public static final int uniform = 2131298683;
    public static final int unknown = 2131298684;
    public static final int unread_count = 2131298685;
    public static final int unselectable = 2131298686;
    public static final int unselected_bg = 2131298687;
    public static final int up = 2131298688;
    public static final int useLogo = 2131298698;
    public static final int vertical_split = 2131298735;
    public static final int video_info = 2131298748;
    /**
     * video_item (2131298749) and video_item_photo (2131298750) continue from video_info
     * (2131298748). video_size (2131298756) and video_time (2131298757) come later, before
     * view_decoration (2131298778).
     */
    public static final int video_item;
    public static final int video_item_photo;
    public static final int video_size;
    public static final int video_time;
    public static final int view_decoration = 2131298778;
    public static final int view_image_watcher = 2131298781;
    public static final int view_offset_helper = 2131298784;
    public static final int viewfinder_view = 2131298794;
    public static final int viewpager = 2131298799;
    public static final int visible = 2131298805;
    public static final int volumeIcon = 2131298808;
    public static final int vote_divider = 2131298810;
    /**
     * vote_options_layout (2131298812) and vote_title (2131298813) follow vote_divider
     * (2131298810). They are the last blank finals in declaration order.
     */
    public static final int vote_options_layout;
    public static final int vote_title;
    public static final int weGameId = 2131298817;
    public static final int weak = 2131298818;
    public static final int webView = 2131298820;
    public static final int withText = 2131298832;
    public static final int wrap = 2131298833;
    /**
     * Holds 2131298834, the largest value in the class; every other field is smaller.
     */
    public static final int wrap_content = 2131298834;

    static {
        // Runs once, when the class is initialized, and assigns each blank final exactly once.
        // Java rejects the class if any blank final is left unassigned here or assigned twice. The
        // statements follow the field declaration order, but no statement reads another field, so
        // reordering them would not change any value.
        _list_view_ = 2131296305;
        action_bar_title = 2131296340;
        add_option_btn_group_view = 2131296375;
        add_option_btn_view = 2131296378;
        b_cancel = 2131296432;
        back = 2131296433;
        btn_del = 2131296509;
        close = 2131296591;
        close_btn_view = 2131296592;
        comment_count = 2131296617;
        commit_publish = 2131296649;
        content = 2131296662;
        contentScroll = 2131296665;
        del_vote_btn_view = 2131296745;
        done_btn_view = 2131296823;
        edit_content = 2131296847;
        edit_text = 2131296850;
        edit_text_watcher = 2131296851;
        edit_title = 2131296853;
        edit_title_divider = 2131296854;
        empty_container_view = 2131296862;
        expire_duration_one_day_btn_view = 2131296914;
        expire_duration_one_week_btn_view = 2131296915;
        expire_duration_unlimited_btn_view = 2131296918;
        face_keyboard_switch = 2131296926;
        fl_emotionview_main = 2131297007;
        img = 2131297282;
        input_face_main = 2131297302;
        // last_time gets 2131297455 here. Code inside this class that read it before this
        // statement would see 0, but no statement above reads any field.
        last_time = 2131297455;
        moment_type = 2131297651;
        moment_type_recyclerview = 2131297652;
        moment_type_selected = 2131297653;
        option_bar_x_del_icon_view = 2131297827;
        option_bar_x_edit_view = 2131297828;
        option_bar_x_left_char_count_view = 2131297829;
        option_bar_x_required_hint_view = 2131297830;
        option_bars_container_view = 2131297831;
        page_helper_root_view = 2131297857;
        photo_grid = 2131297886;
        remaining = 2131298036;
        root = 2131298089;
        select_topic = 2131298195;
        select_topic_edit = 2131298196;
        select_topic_list = 2131298197;
        select_vote = 2131298198;
        select_vote_layout = 2131298199;
        // Both take_or_select fields are set here, next to each other. A caller compiled against a
        // literal version of these fields would keep the old value until rebuilt, while callers of
        // this form read the current value at run time.
        take_or_select_photo = 2131298356;
        take_or_select_video = 2131298357;
        title_edit_view = 2131298443;
        title_left_char_count_view = 2131298449;
        title_required_hint_view = 2131298456;
        type_name = 2131298682;
        video_item = 2131298749;
        video_item_photo = 2131298750;
        video_size = 2131298756;
        video_time = 2131298757;
        vote_options_layout = 2131298812;
        // Final assignment of the block; once it completes, initialization is done and all 514
        // fields hold their values for the life of the class.
        vote_title = 2131298813;
    }
}
