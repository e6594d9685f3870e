/*
 * Hands a link to AppRouter's shared instance together with the given context; the Uri overload
 * converts the link to its string form first.
 */
package com.tencent.wegame.core.util;

import android.content.Context;
import android.net.Uri;

import com.tencent.wegame.framework.common.router.AppRouter;

/**
 * Opens a link from any context, the way a tap on it does, through AppRouter.
 */
public final class JumpHelper {

    private JumpHelper() {
    }

    public static void open(Context context, String url) {
        AppRouter.getInstance().open(context, url);
    }

    public static void open(Context context, Uri uri) {
        // uri must be non-null; its string form is passed on unchanged.
        open(context, uri.toString());
    }
}
