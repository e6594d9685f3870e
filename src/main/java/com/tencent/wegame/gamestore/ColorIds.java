/*
 * Literal integer constants for the game tab's color resources; as static final int literals they
 * are compile-time constants, inlined into the code that reads them.
 */
package com.tencent.wegame.gamestore;

/**
 * Integer ids of the color resources the game tab uses; the values match the ids pinned in the
 * app's resource table (the other color tables hold the same values).
 */
public final class ColorIds {
    public static final int C2 = 0x7f060008;
    public static final int C3 = 0x7f06000a;
    public static final int C4 = 0x7f06000f;
    public static final int C6 = 0x7f060013;
    public static final int C7 = 0x7f060014;

    private ColorIds() {
    }
}
