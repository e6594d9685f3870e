/*
 * An eagerly built singleton holding a cached thread pool for background work and an Executor that
 * forwards to MainThreadPoster.post. The cached pool reuses idle threads and starts a new one
 * whenever none is idle, so nothing here bounds how many background tasks run at once.
 * Downloader.Provider falls back to this pool when given no executor.
 */
package com.tencent.wegame.core.executor;

import com.tencent.wegame.core.util.thread.MainThreadPoster;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's two executors: a shared pool for background work and one that runs tasks on the main
 * thread.
 */
public final class ThreadPools {

    private static final ThreadPools INSTANCE = new ThreadPools();

    private final ExecutorService background;
    private final Executor main;

    private ThreadPools() {
        // The counter lives in the factory's closure, so the pool's threads are numbered
        // ThreadPools-background-1, -2 and so on, with no number repeated.
        final AtomicInteger count = new AtomicInteger();
        background = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "ThreadPools-background-" + count.incrementAndGet());
                // Idle pool threads must not keep the process from exiting.
                thread.setDaemon(true);
                return thread;
            }
        });
        main = new Executor() {
            @Override
            public void execute(Runnable command) {
                MainThreadPoster.post(command);
            }
        };
    }

    public static ThreadPools get() {
        return INSTANCE;
    }

    /**
     * Runs tasks on pool threads, off the main thread.
     */
    public Executor getBackground() {
        // The return type exposes only execute, not the ExecutorService methods.
        return background;
    }

    /**
     * Queues tasks on the main thread.
     */
    public Executor getMain() {
        return main;
    }
}
