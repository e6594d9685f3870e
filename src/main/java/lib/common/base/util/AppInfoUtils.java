/*
 * Reads the app's own package data through the package manager and turns every lookup failure into
 * a default value instead of an exception. The version getters share getPackageInfo, which asks
 * for the package with no extra flags. getMetaData asks for the application info with
 * GET_META_DATA, which is the flag that fills its metaData bundle.
 */
package lib.common.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Version and manifest meta-data of the app itself, from the package manager.
 */
public final class AppInfoUtils {

    private static final String TAG = "AppInfoUtils";

    private AppInfoUtils() {
    }

    /**
     * The app's versionCode, or 0 when the package manager cannot give it.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The app's versionName, or "" when the package manager cannot give it.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing package info and a package without a versionName both give "", so callers
        // never get null here.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The manifest's application meta-data value for the key as text, or null when it is absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(key);
            // Any value type is turned into text: an integer entry of 3 gives "3" and a boolean
            // entry gives "true". A missing key and a manifest with no meta-data both give null.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getMetaData " + key + " failed: " + e.getMessage());
            return null;
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getPackageInfo failed: " + e.getMessage());
            return null;
        }
    }
}
