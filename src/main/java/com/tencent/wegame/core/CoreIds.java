package com.tencent.wegame.core;

/**
 * View ids of the core screens; the values are the app's resource ids.
 */
public class CoreIds {
    public static final int action_bar = 2131296334;
    public static final int content_view_stub = 2131296696;
    public static final int tag_position = 2131298355;
}
