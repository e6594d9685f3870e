/*
 * Stateless helpers for links. resolve maps http and https links to the screen registered under
 * "web". Links on either of the app's two page schemes map to the screen registered under their
 * host. The whole link is set as the intent's data, so the screen can read its parts. jump does
 * not use resolve and hands the link straight to AppRouter.
 */
package com.tencent.wegame.core.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.wegame.core.R;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.framework.common.router.RouteTable;

/**
 * Checks a link before it is followed: resolve gives the screen a link on the app's scheme
 * starts (an http(s) link starts the app's web page), canJump says whether there is one, and jump
 * follows the link from any context through AppRouter.
 */
public final class JumpHelper {

    private JumpHelper() {
    }

    /**
     * The intent of the screen the link starts, or null for an empty link or one without a screen.
     */
    public static Intent resolve(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return null;
        }
        String host = uri.getHost();
        if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
            host = "web";
        } else if (!scheme.equalsIgnoreCase(context.getString(R.string.app_page_scheme))
                && !scheme.equalsIgnoreCase(context.getString(R.string.app_page_scheme_old))) {
            return null;
        }
        // A host with no entry in RouteTable.screens gives null rather than an intent.
        Class<? extends Activity> screen = RouteTable.screens.get(host);
        return screen == null ? null : new Intent(context, screen).setData(uri);
    }

    public static boolean canJump(Context context, Intent intent) {
        // Checks only that both arguments are non-null, not whether anything can handle the
        // intent.
        return context != null && intent != null;
    }

    public static void jump(Context context, String url) {
        AppRouter.getInstance().open(context, url);
    }
}
