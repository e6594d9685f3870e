/*
 * Static helpers for checking whether a package is installed, launching it, handing an APK to the
 * system installer and checking free space on the data partition. The lookup and launch helpers
 * log any exception and carry on instead of throwing.
 */
package com.tencent.wegame.framework.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import e.r.a0.log.AppLog;

import java.io.File;

public class DownloadUtils {
    private static AppLog.TaggedLogger log = new AppLog.TaggedLogger("DownloadUtils");

    /**
     * Returns false for an empty name. An uninstalled package makes getPackageInfo throw, which is
     * caught and leaves packageInfo null, so the result is also false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            log.error(e.getMessage());
        }

        return packageInfo != null;
    }

    public static void launchApp(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            log.error(e.getMessage());
        }
    }

    public static void installApk(Context context, File file, String fileProvider, String mime) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A new-task flag is needed because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri fileUri = FileProvider.getUriForFile(context, fileProvider, file);
            intent.setDataAndType(fileUri, mime);
        } else {
            intent.setDataAndType(Uri.fromFile(file), mime);
        }
        if (context != null) {
            context.startActivity(intent);
        }
    }

    public static long getAvailableStorageSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());

        long blockSize = statFs.getBlockSizeLong();
        long availableBlocks = statFs.getAvailableBlocksLong();

        // Free bytes equal block size times available blocks. For example, 4096 × 1000 gives
        // 4,096,000.
        return blockSize * availableBlocks;
    }

    /**
     * The comparison is strict, so exactly the required amount counts as not enough.
     */
    public static boolean hasEnoughStorage(long requirement) {
        return getAvailableStorageSize() > requirement;
    }
}
