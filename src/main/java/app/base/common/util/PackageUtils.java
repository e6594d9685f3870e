/*
 * Looks up an installed package's version code through the PackageManager. A missing context, an
 * empty name and an unknown package all give version 0.
 */
package app.base.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Facts about installed packages.
 */
public class PackageUtils {

    /**
     * The installed version code of the package, or 0 when it is not installed (or the name is
     * empty), so any published version counts as newer.
     */
    public static int getVersionCode(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return 0;
        }
        // Flag 0 asks for no optional parts of PackageInfo, since only versionCode is read;
        // NameNotFoundException is the only failure turned into 0.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
