/*
 * Keeps a stack of page creation times. onPageDestroy pops the latest one and logs how long that
 * page was open, so creates and destroys must pair in last-in, first-out order. Both methods lock
 * on the class, so pages on different threads cannot corrupt the stack.
 */
package com.tencent.wegame.core.trace;

import android.os.SystemClock;

import e.r.a0.log.AppLog;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Traces how long the traced pages stay open: a page marks its creation and its destruction, and the
 * time between is written to the log (tag "PageTrace"). Pages nest as screens stack.
 */
public final class TraceUtils {

    private static final Deque<Long> OPEN_PAGES = new ArrayDeque<>();

    private TraceUtils() {
    }

    public static synchronized void onPageCreate() {
        OPEN_PAGES.push(SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageDestroy() {
        // poll returns null on an empty stack, so a destroy without a matching create logs
        // nothing.
        Long created = OPEN_PAGES.poll();
        if (created != null) {
            AppLog.info("PageTrace", "page open for " + (SystemClock.elapsedRealtime() - created) + " ms");
        }
    }
}
