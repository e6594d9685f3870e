package com.tencent.wegame.comment;

/**
 * Layouts of the comment screens, as the app's resource table numbers them.
 */
public final class LayoutRes2 {
    public static final int comment_count_title = 0x7f0b009a;
    public static final int item_comment_catogery_popwindow = 0x7f0b0165;

    private LayoutRes2() {
    }
}
