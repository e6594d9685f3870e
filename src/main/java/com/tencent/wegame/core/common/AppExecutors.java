/*
 * Holds one eagerly built Executor that hands each task to MainThreadPoster.post, so code that
 * takes an Executor can be pointed at the UI thread.
 */
package com.tencent.wegame.core.common;

import com.tencent.wegame.core.util.thread.MainThreadPoster;

import java.util.concurrent.Executor;

/**
 * The app's executors; mainThread runs tasks on the UI thread.
 */
public final class AppExecutors {

    private static final AppExecutors INSTANCE = new AppExecutors();

    private final Executor mainThread = MainThreadPoster::post;

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
