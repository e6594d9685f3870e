package com.tencent.wegame.core;

/**
 * Colors of the core screens; the values are the app's resource ids.
 */
public class ColorResources {
    public static final int C1 = 2131099648;
    public static final int C3 = 2131099658;
}
