package com.tencent.wegame.core;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application given by CoreApplicationLike at start, for code that has no context of its
 * own. Returns null before init.
 */
public final class AppContext {

    private static Application application;

    private AppContext() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Context getApplicationContext() {
        return application;
    }
}
