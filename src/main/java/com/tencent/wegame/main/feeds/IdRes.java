/*
 * Gathers feed-card view ids as public static final ints for code that matches or finds views by
 * id. The numeric entries are compile-time constants, while topicButtons takes its value from
 * R.id.topicButtons when the class is initialised. All of them are compared against view ids the
 * same way.
 */
package com.tencent.wegame.main.feeds;

/**
 * View ids of the feed cards; the values are the app's resource ids.
 */
public final class IdRes {
    public static final int author = 2131296425;
    public static final int commentArea = 2131296612;
    public static final int commentCount = 2131296614;
    public static final int comment_num = 2131296627;
    public static final int coverImage = 2131296711;
    public static final int coverImage1 = 2131296712;
    public static final int coverImage2 = 2131296713;
    public static final int coverImage3 = 2131296714;
    public static final int durationTimeText = 2131296839;
    public static final int list_autoplay = 2131297533;
    public static final int playButtonId = 2131297897;
    public static final int playStubArea = 2131297899;
    public static final int title = 2131298424;
    public static final int typeSplit = 2131298680;
    public static final int typeSplitLine = 2131298681;
    public static final int videoBg = 2131298740;
    public static final int volumeIcon = 2131298808;
    public static final int topicButtons = R.id.topicButtons;
}
