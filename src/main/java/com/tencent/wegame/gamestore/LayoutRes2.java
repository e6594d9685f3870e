/*
 * Holds two int ids for use where a dimension resource id is expected; the private constructor
 * blocks instances.
 */
package com.tencent.wegame.gamestore;

/**
 * Integer ids of the text size dimensions the game tab uses; the values match the ids pinned in
 * the app's resource table (framework.dslist.DimenResources holds the same values).
 */
public final class LayoutRes2 {
    public static final int T2 = 0x7f07001b;
    public static final int T3 = 0x7f07001c;

    private LayoutRes2() {
    }
}
