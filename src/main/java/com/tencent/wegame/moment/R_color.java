/*
 * Six colour ids held as compile-time int constants, so callers read them by name without any
 * resource lookup at run time.
 */
package com.tencent.wegame.moment;

/**
 * The moment module's color ids, one int constant per name, with the values the app's resources
 * are pinned to.
 */
public final class R_color {
    public static final int C4 = 0x7f06000f;
    public static final int C5 = 0x7f060011;
    public static final int C7 = 0x7f060014;
    public static final int C8 = 0x7f06001a;
    public static final int forward_name_color = 0x7f060102;
    public static final int transparent = 0x7f060193;

    private R_color() {
    }
}
