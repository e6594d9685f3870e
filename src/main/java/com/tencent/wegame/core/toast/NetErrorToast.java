/*
 * Every public overload funnels into the private show. That method drops empty texts, picks a
 * context and hands the Toast to MainThreadPoster.runOnUiThread, which shows it at once on the
 * main thread or queues it there from other threads. The no-argument show reads the bad-network
 * string from the application context.
 */
package com.tencent.wegame.core.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.core.util.thread.MainThreadPoster;

import app.resource.StringResources;

/**
 * Shows a short text to the user as a Toast. Callable from any thread: the Toast is always made
 * and shown on the main thread, with the application context.
 */
public final class NetErrorToast {

    private NetErrorToast() {
    }

    /**
     * Shows the bad-network text.
     */
    public static void show() {
        Context context = AppContext.getApplicationContext();
        // The application context from AppContext is used directly here, so it must be set before
        // this overload is called.
        show(context.getString(StringResources.bad_network));
    }

    public static void show(CharSequence msg) {
        show(null, msg, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static void show(CharSequence msg, int duration) {
        show(null, msg, duration);
    }

    /**
     * The context only stands in for the application context when that is not set yet; the
     * Toast does not depend on the caller's window.
     */
    public static void show(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, final CharSequence msg, final int duration) {
        // An empty text would show an empty bubble, so nothing is shown.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Context app = AppContext.getApplicationContext();
        // The application context from AppContext is used whenever it is set. The caller's context
        // is used only when it is null, and must then be non-null itself; public overloads without
        // a context pass null.
        final Context toastContext = app != null ? app : context.getApplicationContext();
        // msg and duration are final so the Runnable can capture them; when called off the main
        // thread the Toast appears only once the queued task runs.
        MainThreadPoster.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(toastContext, msg, duration).show();
            }
        });
    }
}
