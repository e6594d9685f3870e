package com.tencent.wegame.core;

/**
 * App-wide settings read by the start code and the pages.
 */
public final class CoreConfig {

    /**
     * Base of the web pages the app links to (shared page URLs append their path to it). No server
     * is named here; it is set from the app's base-URL setting.
     */
    public static String BASE_URL = "";

    /**
     * False for a release build.
     */
    public static boolean DEBUG = false;

    private CoreConfig() {
    }
}
