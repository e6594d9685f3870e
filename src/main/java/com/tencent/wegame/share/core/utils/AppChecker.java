/*
 * Decides whether a package is present by asking the PackageManager for its info and treating the
 * not-found exception as absent.
 */
package com.tencent.wegame.share.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether another app (a share target) is installed.
 */
public final class AppChecker {

    private AppChecker() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        // A null context or package name counts as not installed instead of throwing.
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
