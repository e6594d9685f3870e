/*
 * Holds a flat table of named int constants, kept together in one final class and read by callers
 * as FeedsIds.name. Every field except _refreshable_recycler_view_ is a compile-time constant, so
 * javac copies its value into each class that uses it, and changing a number here has no effect on
 * those callers until they are recompiled. _refreshable_recycler_view_ is set in a static
 * initializer instead, so it is read from this class at run time once the class loads. The class
 * keeps no state and has no methods.
 */
package com.tencent.wegame.feeds;

/**
 * Declared final so nothing can extend it; with no explicit constructor Java supplies a public
 * no-argument one, but an instance carries nothing, so only the static fields reached through the
 * class name do any work.
 */
public final class FeedsIds {
    /**
     * Values are distinct and rise with the alphabetical order of the names, with gaps between
     * them (for example 2131296308 jumps to 2131296312); an added entry that repeated an existing
     * value would make two names compare equal as ints.
     */
    public static final int _placeholder_view_ = 2131296307;
    public static final int _placeholder_view_position = 2131296308;
    public static final int _refreshable_loading_view = 2131296312;

    static {
        // Assigning this blank final above its declaration is legal because it is a plain
        // assignment by simple name, while reading it here would be an illegal forward reference.
        // Because the value comes from an initializer block rather than a constant expression, the
        // field is not a compile-time constant: it cannot serve as a switch case label, and
        // callers pick up a changed value without being recompiled.
        _refreshable_recycler_view_ = 2131296313;
    }
    /**
     * Blank final with no initializer; the static block above gives it its single assignment, and
     * the compiler rejects the class if that assignment is removed or made twice.
     */
    public static final int _refreshable_recycler_view_;
    /**
     * Ordinary in-place constant again, so unlike the field just above it can be used as a switch
     * case label.
     */
    public static final int _view_stub_ = 2131296321;
    public static final int action0 = 2131296331;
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
    public static final int action_text = 2131296356;
    public static final int actions = 2131296365;
    public static final int activity_chooser_view_content = 2131296366;
    public static final int add = 2131296373;
    public static final int alertTitle = 2131296388;
    public static final int async = 2131296422;
    public static final int blocking = 2131296478;
    public static final int buttonPanel = 2131296539;
    public static final int cancel_action = 2131296562;
    public static final int checkbox = 2131296581;
    public static final int chronometer = 2131296585;
    public static final int contentPanel = 2131296664;
    public static final int custom = 2131296725;
    public static final int customPanel = 2131296726;
    public static final int dataBinding = 2131296732;
    public static final int decor_content_parent = 2131296740;
    public static final int default_activity_button = 2131296741;
    public static final int edit_query = 2131296849;
    public static final int end_padder = 2131296874;
    public static final int expand_activities_button = 2131296908;
    public static final int expanded_menu = 2131296911;
    /**
     * The jump from 2131296911 to 2131297058 is only a gap in the sequence; nothing in this class
     * depends on the values being consecutive.
     */
    public static final int forever = 2131297058;
    public static final int home = 2131297218;
    public static final int icon = 2131297238;
    public static final int icon_group = 2131297247;
    public static final int image = 2131297268;
    public static final int info = 2131297292;
    public static final int italic = 2131297315;
    public static final int item_touch_helper_previous_elevation = 2131297352;
    public static final int layout_error = 2131297466;
    public static final int layout_load_more = 2131297468;
    public static final int layout_no_more = 2131297470;
    public static final int line1 = 2131297519;
    public static final int line3 = 2131297520;
    public static final int listMode = 2131297531;
    public static final int list_autoplay = 2131297533;
    public static final int list_autoplay_videoview = 2131297534;
    public static final int list_item = 2131297535;
    public static final int media_actions = 2131297606;
    public static final int message = 2131297616;
    public static final int multiply = 2131297680;
    public static final int none = 2131297747;
    public static final int normal = 2131297748;
    public static final int notification_background = 2131297753;
    public static final int notification_main_column = 2131297754;
    public static final int notification_main_column_container = 2131297755;
    public static final int onAttachStateChangeListener = 2131297777;
    public static final int onDateChanged = 2131297778;
    public static final int parentPanel = 2131297863;
    public static final int progress_circular = 2131297954;
    public static final int progress_horizontal = 2131297956;
    public static final int radio = 2131297988;
    public static final int right_icon = 2131298059;
    public static final int right_side = 2131298064;
    public static final int screen = 2131298121;
    public static final int scrollIndicatorDown = 2131298123;
    public static final int scrollIndicatorUp = 2131298124;
    public static final int scrollView = 2131298125;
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
    public static final int shortcut = 2131298226;
    public static final int spacer = 2131298267;
    public static final int split_action_bar = 2131298270;
    public static final int src_atop = 2131298274;
    public static final int src_in = 2131298276;
    public static final int src_over = 2131298277;
    public static final int status_bar_latest_event_content = 2131298296;
    public static final int submenuarrow = 2131298312;
    public static final int submit_area = 2131298313;
    public static final int tabMode = 2131298331;
    public static final int text = 2131298375;
    public static final int text2 = 2131298377;
    public static final int textSpacerNoButtons = 2131298382;
    public static final int textSpacerNoTitle = 2131298383;
    public static final int textView = 2131298384;
    public static final int textWatcher = 2131298390;
    public static final int time = 2131298414;
    public static final int title = 2131298424;
    public static final int titleDividerNoCustom = 2131298425;
    public static final int title_template = 2131298458;
    public static final int topPanel = 2131298484;
    public static final int uniform = 2131298683;
    public static final int up = 2131298688;
    /**
     * Largest value in this class, 2131298834; every value here stays below 2131427336, the
     * smallest value in FeedsLayouts, so the two tables share no number.
     */
    public static final int wrap_content = 2131298834;
}
