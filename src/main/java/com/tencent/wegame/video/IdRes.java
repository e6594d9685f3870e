/*
 * Two overlay view ids as int constants; the private constructor keeps the class from ever being
 * instantiated.
 */
package com.tencent.wegame.video;

/**
 * View-id constants for the video player's overlay views; the values are the app's id table values.
 */
public final class IdRes {
    public static final int iv_bg = 2131297369;
    public static final int iv_more = 2131297404;

    private IdRes() {
    }
}
