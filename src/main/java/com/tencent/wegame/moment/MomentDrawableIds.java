/*
 * Literal drawable ids under the names the moment views use; no R class is referenced here.
 */
package com.tencent.wegame.moment;

/**
 * The moment module's drawable ids, one int constant per name, with the values the app's
 * resources are pinned to.
 */
public final class MomentDrawableIds {
    /**
     * As literals these are compile-time constants, which Java copies into every class that reads
     * them, so a caller keeps the value it was built with.
     */
    public static final int actionbar_back_white = 0x7f08006b;
    public static final int default_head_icon = 0x7f0801a8;
    public static final int feed_great_icon = 0x7f08021d;
    public static final int feed_greated_icon = 0x7f08021e;
    public static final int icon_feed_elite_left = 0x7f080299;
    public static final int icon_feed_top_left = 0x7f08029d;
    public static final int icon_mute_close = 0x7f0802e5;
    public static final int icon_mute_open = 0x7f0802e7;
    public static final int icon_warning = 0x7f080314;
    public static final int moment_publish_selector = 0x7f080404;
    public static final int popdown = 0x7f080458;
    public static final int popup = 0x7f080459;
    public static final int user_follow_button_bg = 0x7f08055a;
    public static final int user_followed_button_bg = 0x7f08055b;

    /**
     * Only the static fields are meant to be used.
     */
    private MomentDrawableIds() {
    }
}
