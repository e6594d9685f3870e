/*
 * Keeps a static Context set by init and reads strings and the app label through it. Every getter
 * needs init to have run first, because the context is null before that.
 */
package com.tencent.wegame.framework.common.app;

import android.content.Context;

/**
 * Reads the app's strings and name through the context given to init.
 */
public final class AppInfo {

    private static Context context;

    private AppInfo() {
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        // formatArgs fill the string's format specifiers, as in String.format.
        return context.getString(resId, formatArgs);
    }

    /**
     * The application label from the package manager.
     */
    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
