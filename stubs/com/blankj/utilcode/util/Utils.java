// Stand-in for AndroidUtilCode 1.2x (com.blankj:utilcode, not served here): Utils, which holds the Application for the other utilities.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) {
            // The library first looks the application up by reflection before failing. This stub
            // throws at once.
            throw new NullPointerException("Utils.init(application) was not called");
        }
        return app;
    }
}
