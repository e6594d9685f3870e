/*
 * Publishes the share dialog theme's id from the app's generated R under this package's own name.
 */
package com.tencent.wegame.share;

import com.guide.tips.tracker.free.booster.PUBGLite.R;

/**
 * Themes of the share dialogs.
 */
public final class StyleRes {
    public static final int wegame_dialog = R.style.wegame_dialog;

    private StyleRes() {
    }
}
