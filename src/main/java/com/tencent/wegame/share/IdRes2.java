/*
 * Re-exports the app's view id constants under fixed names, so share code can refer to them
 * through one class. The private constructor keeps it from being instantiated. The values come
 * from the imported R.id, so renaming an id in the layouts means changing it here too.
 */
package com.tencent.wegame.share;

import com.guide.tips.tracker.free.booster.PUBGLite.R;

/**
 * View ids of the share dialogs.
 */
public final class IdRes2 {
    public static final int b_cancel = R.id.b_cancel;
    public static final int fl_poster_container = R.id.fl_poster_container;
    public static final int hs_scroll = R.id.hs_scroll;
    public static final int iv_cancel_share = R.id.iv_cancel_share;
    public static final int iv_poster = R.id.iv_poster;
    public static final int iv_poster_bg = R.id.iv_poster_bg;
    public static final int iv_screenshot = R.id.iv_screenshot;
    public static final int ll_scroll_container = R.id.ll_scroll_container;
    public static final int ll_share_button_container = R.id.ll_share_button_container;
    public static final int share_content = R.id.share_content;
    public static final int share_layout = R.id.share_layout;

    private IdRes2() {
    }
}
