package com.tencent.wegame.core;

/**
 * Drawables of the core screens; the values are the app's resource ids.
 */
public class DrawableResources {
    public static final int access_default_img = 2131230824;
    public static final int actionbar_back_black = 2131230826;
    public static final int circle_select = 2131231026;
    public static final int circle_unselect = 2131231027;
    public static final int icon_volume_close = 2131231502;
    public static final int icon_volume_open = 2131231503;
}
