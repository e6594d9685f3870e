/*
 * Resolves the cache folder from the application context on each call. The system may clear the
 * files there when storage runs low.
 */
package com.tencent.wegame.framework.common.file;

import com.tencent.wegame.core.AppContext;

/**
 * Where the app keeps its files.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * The app's cache folder (files the app may lose), as a path.
     */
    public static String getCacheDir() {
        return AppContext.getApplicationContext().getCacheDir().getAbsolutePath();
    }
}
