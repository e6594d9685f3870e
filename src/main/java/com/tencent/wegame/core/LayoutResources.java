package com.tencent.wegame.core;

/**
 * Layouts of the core screens; the values are the app's resource ids.
 */
public class LayoutResources {
    /** Screen frame: the action bar and the stub the content goes into. */
    public static final int activity_base = 2131427374;
    /** Default content of an action bar screen. */
    public static final int activity_actionbar_base = 2131427368;
}
