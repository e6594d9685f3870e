/*
 * Holds layout ids as fixed ints, which must match the generated resources of the build that uses
 * them.
 */
package com.tencent.wegame.share;

/**
 * Layouts of the share dialogs; the values are the app's resource ids.
 */
public final class LayoutRes2 {
    public static final int dialog_photo_share = 2131427536;
    public static final int dialog_poster_share = 2131427537;
    public static final int layout_share_item = 2131427837;
}
