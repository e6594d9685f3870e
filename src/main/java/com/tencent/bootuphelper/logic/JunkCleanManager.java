/*
 * JunkCleanManager is a singleton whose scan and clean share state through scannedFiles. scan()
 * hands over the file list it found only when it finishes. clean() deletes whatever list was
 * stored when it was called, so a scan must finish before a clean has anything to delete. Each
 * operation resets its own volatile cancel flag when it starts, and the background loop checks
 * that flag between files, reporting ERROR_CANCELED when it sees it set.
 */
package com.tencent.bootuphelper.logic;

import android.content.Context;

import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.core.executor.ThreadPools;
import com.tencent.wegame.framework.common.util.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.lib.junk.JunkCallbacks;

/**
 * Finds and deletes the app's junk files: everything under its cache folders (internal cache,
 * code cache and external cache), which the app can rebuild. A scan walks the folders and sums
 * the sizes; a clean deletes the files the last scan found. Both run on a background thread and
 * report to their callback there.
 */
public class JunkCleanManager {

    public static final int ERROR_CANCELED = -1;
    public static final int ERROR_NO_FOLDER = -2;

    private static final JunkCleanManager INSTANCE = new JunkCleanManager();

    public static JunkCleanManager getInstance() {
        return INSTANCE;
    }

    /**
     * These flags are set from the caller's thread and read by the background loop, hence
     * volatile.
     */
    private volatile boolean scanCanceled;
    private volatile boolean cleanCanceled;
    /** Files the last finished scan found, which the next clean deletes. */
    private volatile List<File> scannedFiles = new ArrayList<>();

    /**
     * Returns only folders that exist as directories. Without an application context the list is
     * empty, which scan reports as ERROR_NO_FOLDER.
     */
    private List<File> junkFolders() {
        Context context = AppContext.getApplicationContext();
        List<File> folders = new ArrayList<>();
        if (context == null) {
            return folders;
        }
        addFolder(folders, context.getCacheDir());
        addFolder(folders, context.getCodeCacheDir());
        addFolder(folders, context.getExternalCacheDir());
        return folders;
    }

    private static void addFolder(List<File> folders, File folder) {
        // getExternalCacheDir returns null when external storage isn't available, so null folders
        // are skipped rather than walked.
        if (folder != null && folder.isDirectory()) {
            folders.add(folder);
        }
    }

    public void scan(JunkCallbacks.ScanCallback callback) {
        scanCanceled = false;
        ThreadPools.get().getBackground().execute(() -> {
            List<File> folders = junkFolders();
            if (folders.isEmpty()) {
                callback.onScanFailed(ERROR_NO_FOLDER, "no cache folder");
                return;
            }
            List<File> files = new ArrayList<>();
            // A one-slot array lets the recursive collect calls add to the same running total.
            long[] size = {0};
            for (File folder : folders) {
                // The top folder's path is passed down as junkDir, so every progress report names
                // the cache folder being walked, not the subfolder.
                if (!collect(folder, files, size, folder.getPath(), callback)) {
                    callback.onScanFailed(ERROR_CANCELED, "scan canceled");
                    return;
                }
            }
            // The list is stored only after every folder was walked; a canceled scan leaves the
            // previous list in place.
            scannedFiles = files;
            callback.onScanFinished(size[0]);
        });
    }

    /**
     * Adds the files under dir; false when the scan was canceled on the way.
     */
    private boolean collect(File dir, List<File> files, long[] size, String junkDir,
                            JunkCallbacks.ScanCallback callback) {
        File[] children = dir.listFiles();
        // listFiles returns null for an unreadable entry or on an I/O error; that folder then
        // counts as empty and the walk goes on.
        if (children == null) {
            return true;
        }
        for (File child : children) {
            if (scanCanceled) {
                return false;
            }
            if (child.isDirectory()) {
                if (!collect(child, files, size, junkDir, callback)) {
                    return false;
                }
            } else {
                files.add(child);
                size[0] += child.length();
                callback.onScanProgress(files.size(), size[0], junkDir);
            }
        }
        return true;
    }

    public void cancelScan() {
        scanCanceled = true;
    }

    /**
     * Deletes the files of the last scan and reports the bytes freed; emptied folders are left in
     * place, since the app expects its cache folders to exist.
     */
    public void clean(JunkCallbacks.CleanCallback callback) {
        cleanCanceled = false;
        // The list is read on the caller's thread before posting, so this clean works on the list
        // stored at the call even if a scan finishes meanwhile.
        List<File> files = scannedFiles;
        ThreadPools.get().getBackground().execute(() -> {
            if (files.isEmpty()) {
                callback.onCleanFinished(0);
                return;
            }
            long total = 0;
            for (File file : files) {
                total += file.length();
            }
            long cleaned = 0;
            long done = 0;
            for (File file : files) {
                if (cleanCanceled) {
                    callback.onCleanFailed(ERROR_CANCELED, "clean canceled");
                    return;
                }
                long length = file.length();
                // done grows even when a delete fails, so the percent still reaches 100, while
                // cleaned counts only deleted bytes. Example: files of 300 and 700 bytes with the
                // first delete failing report 30 then 100 percent and finish with 700.
                done += length;
                if (file.delete()) {
                    cleaned += length;
                }
                // When every file is empty, total is 0 and each step reports 100 instead of
                // dividing by zero.
                int percent = total > 0 ? (int) (done * 100 / total) : 100;
                callback.onCleanProgress(percent, file.getPath());
            }
            // The list is emptied only on a finished clean, so a repeat clean without a new scan
            // reports 0. A canceled clean keeps the list.
            scannedFiles = new ArrayList<>();
            callback.onCleanFinished(cleaned);
        });
    }

    public void cancelClean() {
        cleanCanceled = true;
    }

    /**
     * Free bytes on the data partition.
     */
    public long getAvailableStorage() {
        return DownloadUtils.getAvailableStorageSize();
    }
}
