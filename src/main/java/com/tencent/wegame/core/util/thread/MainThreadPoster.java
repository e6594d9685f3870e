/*
 * Keeps one Handler bound to the main Looper, created when the class loads. post always queues the
 * task. runOnUiThread runs the task inline when already on the main thread, so it can run before
 * tasks queued earlier.
 */
package com.tencent.wegame.core.util.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work to the main thread through one Handler on the main Looper.
 */
public final class MainThreadPoster {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    /**
     * The main-thread Handler, for delayed posts and for removing posted callbacks.
     */
    public static Handler getHandler() {
        return HANDLER;
    }

    /**
     * Queues the task on the main thread, even when called from it.
     */
    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    /**
     * Runs the task at once when called on the main thread, otherwise queues it there.
     */
    public static void runOnUiThread(Runnable task) {
        // Threads are told apart by their Looper; a thread with no Looper gets null here and so
        // posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }
}
