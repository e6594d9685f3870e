/*
 * Gives feed card and feed page code int view ids to pass to findViewById. Unlike constants that
 * read R, each value is a literal fixed at compile time, so it does not change when the resource
 * table is rebuilt.
 */
package com.tencent.wegame.main.feeds;

/**
 * View ids of the feed cards and feed pages; the values are the app's resource ids.
 */
public final class IdRes2 {
    /**
     * Every field is a public static final int literal, so Java inlines it into each class that
     * uses it; code compiled against an older value keeps that value until that code is
     * recompiled.
     */
    public static final int author = 2131296425;
    public static final int commentCount = 2131296614;
    public static final int coverImage = 2131296711;
    public static final int createDate = 2131296719;
    public static final int durationTimeText = 2131296839;
    public static final int game_container = 2131297101;
    public static final int game_edge_view = 2131297104;
    public static final int headView = 2131297188;
    public static final int operation_flag = 2131297790;
    public static final int playButtonId = 2131297897;
    public static final int playNum = 2131297898;
    public static final int recommend_game_item_container = 2131298004;
    public static final int recommend_new_game_icon = 2131298007;
    public static final int recommented_viewpage = 2131298010;
    public static final int textContent = 2131298378;
    public static final int timeText = 2131298415;
    public static final int title = 2131298424;
    public static final int tvFollow = 2131298534;
    public static final int typeSplit = 2131298680;
    public static final int typeSplitLine = 2131298681;
    public static final int userDesc = 2131298699;
    public static final int userName = 2131298703;
    public static final int videoAuthorInfo = 2131298738;
    public static final int videoAuthorInfoV2 = 2131298739;
    public static final int videoTitle = 2131298744;
}
