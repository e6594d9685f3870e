/*
 * Holds the largest set of named int identifiers here, again in a holder with no behavior. Most
 * fields are compile-time constants with literal initializers, and twenty-six are blank finals
 * assigned in the static block at the end. Values rise strictly in declaration order from
 * 2131296334 to 2131298834, above every DrawableIds value and below every LayoutIds value. Some
 * names also appear in DrawableIds with different values, so a reference must go through the right
 * class.
 */
package app.resources;

public final class ViewIds
{
    /**
     * Smallest value here. The action_ fields through action_mode_close_button climb by one except
     * that 2131296341 is skipped after action_bar_title, so sixteen fields cover seventeen
     * numbers.
     */
    public static final int action_bar = 2131296334;

    public static final int action_bar_activity_content = 2131296335;

    public static final int action_bar_container = 2131296336;

    public static final int action_bar_root = 2131296337;

    public static final int action_bar_spinner = 2131296338;

    public static final int action_bar_subtitle = 2131296339;

    public static final int action_bar_title = 2131296340;

    public static final int action_container = 2131296342;

    public static final int action_context_bar = 2131296343;

    public static final int action_divider = 2131296344;

    public static final int action_image = 2131296345;

    public static final int action_menu_divider = 2131296346;

    public static final int action_menu_presenter = 2131296347;

    public static final int action_mode_bar = 2131296348;

    public static final int action_mode_bar_stub = 2131296349;

    public static final int action_mode_close_button = 2131296350;

    /**
     * Skips 2131296351 and 2131296352 after action_mode_close_button at 2131296350.
     */
    public static final int action_recent = 2131296353;

    public static final int action_sample = 2131296354;

    public static final int action_settings = 2131296355;

    public static final int action_text = 2131296356;

    public static final int actions = 2131296365;

    public static final int activity_chooser_view_content = 2131296366;

    public static final int add = 2131296373;

    public static final int alertTitle = 2131296388;

    public static final int async = 2131296422;

    public static final int blocking = 2131296478;

    public static final int bottom = 2131296480;

    /**
     * The 23 button fields span 2131296525 to 2131296549, which is 25 numbers, because 2131296536
     * after buttonMenu and 2131296538 after buttonNext are not used.
     */
    public static final int buttonA = 2131296525;

    public static final int buttonB = 2131296526;

    public static final int buttonCtrl = 2131296527;

    public static final int buttonE = 2131296528;

    public static final int buttonI = 2131296529;

    public static final int buttonLB = 2131296530;

    public static final int buttonLBtn = 2131296531;

    public static final int buttonLBtnR = 2131296532;

    public static final int buttonLT = 2131296533;

    public static final int buttonM = 2131296534;

    public static final int buttonMenu = 2131296535;

    public static final int buttonNext = 2131296537;

    public static final int buttonPanel = 2131296539;

    public static final int buttonPre = 2131296540;

    public static final int buttonQ = 2131296541;

    public static final int buttonR = 2131296542;

    public static final int buttonRB = 2131296543;

    public static final int buttonRBtn = 2131296544;

    public static final int buttonRT = 2131296545;

    public static final int buttonSpace = 2131296546;

    public static final int buttonStart = 2131296547;

    public static final int buttonX = 2131296548;

    public static final int buttonY = 2131296549;

    public static final int checkbox = 2131296581;

    public static final int chronometer = 2131296585;

    public static final int content = 2131296662;

    public static final int contentPanel = 2131296664;

    /**
     * Blank final set to 2131296700 in the static block, placing it between contentPanel at
     * 2131296664 and custom at 2131296725. It and control_view are read at run time rather than
     * inlined into other classes.
     */
    public static final int continue_play;

    public static final int control_view;

    public static final int custom = 2131296725;

    public static final int customPanel = 2131296726;

    public static final int decor_content_parent = 2131296740;

    public static final int default_activity_button = 2131296741;

    public static final int dpad_view = 2131296833;

    public static final int drawer_layout;

    public static final int edit_query = 2131296849;

    public static final int edit_view;

    public static final int end = 2131296873;

    public static final int esc_view;

    public static final int expand_activities_button = 2131296908;

    public static final int expanded_menu = 2131296911;

    public static final int file_list_view = 2131296982;

    /**
     * Set to 2131297023 in the static block. float_view_background in DrawableIds is a separate
     * field with a different value, so names are not shared keys across the holders.
     */
    public static final int float_view;

    public static final int forever = 2131297058;

    public static final int full = 2131297074;

    public static final int game_pad = 2131297123;

    public static final int gone = 2131297169;

    public static final int home = 2131297218;

    public static final int hud_view;

    public static final int icon = 2131297238;

    public static final int icon_group = 2131297247;

    public static final int image = 2131297268;

    public static final int info = 2131297292;

    public static final int invisible = 2131297314;

    public static final int italic = 2131297315;

    public static final int joystick_view_keyboard = 2131297440;

    public static final int joystick_view_left = 2131297441;

    public static final int joystick_view_right = 2131297442;

    public static final int jumpAndRun = 2131297444;

    public static final int keyboard_button;

    public static final int left = 2131297492;

    public static final int line1 = 2131297519;

    public static final int line3 = 2131297520;

    public static final int link_loading_bg = 2131297526;

    /**
     * Holds 2131297527, while DrawableIds.link_logo holds 2131231579. Statically importing both
     * classes and using the simple name link_logo makes that use ambiguous and fails to compile.
     */
    public static final int link_logo = 2131297527;

    /**
     * With link_loading_bg and link_logo before it and listMode after, the three static-block
     * link_progress_ fields complete an unbroken run from 2131297526 to 2131297531.
     */
    public static final int link_progress_bar;

    public static final int link_progress_left_text;

    public static final int link_progress_text;

    public static final int listMode = 2131297531;

    public static final int list_item = 2131297535;

    public static final int ll_feature_button = 2131297549;

    /**
     * Another name reused across holders: DrawableIds.lol_key_esc is 2131231660, while this field
     * is set to 2131297572 in the static block.
     */
    public static final int lol_key_esc;

    public static final int lol_key_left_right;

    public static final int long_time_no_operation_msg_box;

    public static final int message = 2131297616;

    /**
     * The five msgbox_exit_ fields are blank finals assigned consecutive values 2131297673 to
     * 2131297677 in the static block.
     */
    public static final int msgbox_exit_btn_space;

    public static final int msgbox_exit_confirm_btn;

    public static final int msgbox_exit_content_text;

    public static final int msgbox_exit_retry_btn;

    public static final int msgbox_exit_title_text;

    public static final int multiply = 2131297680;

    public static final int name;

    /**
     * Set to 2131297746, one below the literal none at 2131297747. The pair is adjacent even
     * though one is a compile-time constant and the other is not.
     */
    public static final int no_operation_count_down;

    public static final int none = 2131297747;

    public static final int normal = 2131297748;

    public static final int notification_background = 2131297753;

    public static final int notification_main_column = 2131297754;

    public static final int notification_main_column_container = 2131297755;

    public static final int packed = 2131297851;

    public static final int parent = 2131297861;

    public static final int parentPanel = 2131297863;

    public static final int path_view = 2131297869;

    public static final int percent = 2131297878;

    /**
     * Set to 2131297879, one above the literal percent at 2131297878.
     */
    public static final int performance_info_text;

    public static final int progress_circular = 2131297954;

    public static final int progress_horizontal = 2131297956;

    public static final int racing = 2131297987;

    public static final int radio = 2131297988;

    public static final int render_view = 2131298040;

    public static final int right = 2131298054;

    public static final int right_icon = 2131298059;

    public static final int right_side = 2131298064;

    public static final int screen = 2131298121;

    public static final int scrollIndicatorDown = 2131298123;

    public static final int scrollIndicatorUp = 2131298124;

    public static final int scrollView = 2131298125;

    /**
     * Ten search_ fields hold values from 2131298133 to 2131298167 with gaps between them, for
     * example 2131298141 followed by 2131298155.
     */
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

    public static final int select_dialog_listview = 2131298190;

    public static final int shooter = 2131298225;

    public static final int shortcut = 2131298226;

    public static final int spacer = 2131298267;

    public static final int split_action_bar = 2131298270;

    public static final int spread = 2131298272;

    public static final int spread_inside = 2131298273;

    public static final int src_atop = 2131298274;

    public static final int src_in = 2131298276;

    public static final int src_over = 2131298277;

    public static final int start = 2131298279;

    public static final int submenuarrow = 2131298312;

    public static final int submit_area = 2131298313;

    public static final int tabMode = 2131298331;

    public static final int table = 2131298349;

    public static final int text = 2131298375;

    public static final int text2 = 2131298377;

    public static final int textSpacerNoButtons = 2131298382;

    public static final int textSpacerNoTitle = 2131298383;

    public static final int time = 2131298414;

    public static final int timeout_tips_string = 2131298416;

    public static final int title = 2131298424;

    public static final int titleDividerNoCustom = 2131298425;

    public static final int title_template = 2131298458;

    public static final int toolbar = 2131298478;

    public static final int top = 2131298482;

    public static final int topPanel = 2131298484;

    public static final int track_list_view = 2131298515;

    public static final int trigger_view_lt = 2131298526;

    public static final int trigger_view_rt = 2131298527;

    public static final int uniform = 2131298683;

    public static final int up = 2131298688;

    /**
     * Blank final set to 2131298734, one of four static-block values near the end of the class.
     * Reading any of them from another class forces this class to initialize.
     */
    public static final int value;

    public static final int video_view;

    public static final int viewgroup_loading;

    /**
     * Literal 2131298796 sits between viewgroup_loading (2131298795) and viewgroup_msgbox_exit
     * (2131298798), both blank finals, with viewgroup_lol_key_esc at 2131298797 between them.
     */
    public static final int viewgroup_lol_key = 2131298796;

    public static final int viewgroup_lol_key_esc = 2131298797;

    public static final int viewgroup_msgbox_exit;

    public static final int wrap = 2131298833;

    /**
     * Largest value in the class, 2131298834, one above wrap.
     */
    public static final int wrap_content = 2131298834;

    // Assigned at class initialization, so these are not compile-time constants.
    static
    {
        // Assigns all twenty-six blank finals exactly once, in declaration order. Each value is a
        // literal, so line order does not matter, but dropping or repeating an assignment stops
        // compilation.
        continue_play = 2131296700;
        control_view = 2131296701;
        drawer_layout = 2131296835;
        edit_view = 2131296856;
        esc_view = 2131296885;
        float_view = 2131297023;
        hud_view = 2131297235;
        keyboard_button = 2131297447;
        link_progress_bar = 2131297528;
        link_progress_left_text = 2131297529;
        link_progress_text = 2131297530;
        lol_key_esc = 2131297572;
        lol_key_left_right = 2131297573;
        // Takes 2131297574, right after lol_key_left_right at 2131297573. Both values come from
        // this block.
        long_time_no_operation_msg_box = 2131297574;
        msgbox_exit_btn_space = 2131297673;
        msgbox_exit_confirm_btn = 2131297674;
        msgbox_exit_content_text = 2131297675;
        msgbox_exit_retry_btn = 2131297676;
        msgbox_exit_title_text = 2131297677;
        name = 2131297695;
        no_operation_count_down = 2131297746;
        performance_info_text = 2131297879;
        value = 2131298734;
        video_view = 2131298760;
        viewgroup_loading = 2131298795;
        // Final assignment, 2131298798, which is 35 below wrap, the next literal field in
        // declaration order.
        viewgroup_msgbox_exit = 2131298798;
    }
}
