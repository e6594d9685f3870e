/*
 * A singleton whose RAM readers take a fresh MemoryInfo from ActivityManager on each call. clean()
 * runs the kill loop on a background thread and then stamps lastCleanTime, which canClean()
 * compares against CLEAN_INTERVAL_MS. The freed figure is the rise in available memory measured
 * before and after the kills.
 */
package com.tencent.bootuphelper.logic;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;

import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.core.executor.ThreadPools;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.base.clean.MemoryCleaner;

/**
 * Reads the device's RAM and frees it by asking the system to kill the background processes of
 * the running apps (except this app and the kept packages).
 */
public class MemoryCleanManager {

    public static final int ERROR_NO_SERVICE = -1;
    public static final int ERROR_NOT_ALLOWED = -2;

    /** The system needs a while to settle after a clean; a second clean before then frees nothing. */
    private static final long CLEAN_INTERVAL_MS = 30 * 1000L;

    private static final MemoryCleanManager INSTANCE = new MemoryCleanManager();

    public static MemoryCleanManager getInstance() {
        return INSTANCE;
    }

    /**
     * -1 marks that no clean has succeeded yet; otherwise this holds the elapsedRealtime of the
     * last successful clean.
     */
    private volatile long lastCleanTime = -1;

    private ActivityManager activityManager() {
        Context context = AppContext.getApplicationContext();
        return context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Without the service, the MemoryInfo keeps its defaults, so totalMem and availMem read 0.
     */
    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager manager = activityManager();
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        return info;
    }

    /** Bytes of RAM of the device (0 when unknown). */
    public long getTotalRam() {
        return memoryInfo().totalMem;
    }

    /** Bytes of RAM in use. */
    public long getUsedRam() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return Math.max(0, info.totalMem - info.availMem);
    }

    /**
     * False while the last clean is too recent to free anything more.
     */
    public boolean canClean() {
        // Example: a clean stamped at 100000 ms and a check at 125000 ms gives 25000, under 30000,
        // so false. elapsedRealtime keeps counting through deep sleep.
        return lastCleanTime < 0 || SystemClock.elapsedRealtime() - lastCleanTime >= CLEAN_INTERVAL_MS;
    }

    /**
     * Kills the background processes of the running packages, except this app and keepPackages,
     * on a background thread, and reports the RAM in use afterwards and the bytes freed.
     */
    public void clean(MemoryCleaner.CleanCallback callback, List<String> keepPackages) {
        ThreadPools.get().getBackground().execute(() -> {
            ActivityManager manager = activityManager();
            if (manager == null) {
                callback.onFailed(ERROR_NO_SERVICE, "no activity manager");
                return;
            }
            Context context = AppContext.getApplicationContext();
            long availBefore = memoryInfo().availMem;
            // A copy, so the caller's list is not changed when this app's own package is added.
            Set<String> keep = new HashSet<>(keepPackages);
            keep.add(context.getPackageName());
            try {
                List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo process : processes) {
                        if (process.pkgList == null) {
                            continue;
                        }
                        // A process can list several packages; each one not kept is killed by
                        // package name.
                        for (String pkg : process.pkgList) {
                            if (!keep.contains(pkg)) {
                                manager.killBackgroundProcesses(pkg);
                            }
                        }
                    }
                }
            } catch (SecurityException e) {
                callback.onFailed(ERROR_NOT_ALLOWED, e.getMessage());
                return;
            }
            lastCleanTime = SystemClock.elapsedRealtime();
            ActivityManager.MemoryInfo after = memoryInfo();
            // Reports used RAM after the kills, and the growth in available RAM as bytes freed.
            // Example: 1.2 GB available before and 1.5 GB after gives 0.3 GB freed; a drop reports
            // 0.
            callback.onCleaned(Math.max(0, after.totalMem - after.availMem),
                    Math.max(0, after.availMem - availBefore));
        });
    }
}
