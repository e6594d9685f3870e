/*
 * Makes CoreApplicationLike carry the application's logic. It is built as early as the process
 * allows, and it then receives each lifecycle call after the framework's own handling.
 */
package com.tencent.wegame.main;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

/**
 * The app's Application (declared in the manifest): creates the CoreApplicationLike delegate when
 * its base context is attached and forwards the lifecycle callbacks to it.
 */
public class CoreApplication extends Application {

    private CoreApplicationLike applicationLike;

    @Override
    protected void attachBaseContext(Context base) {
        // Both clocks are read before super.attachBaseContext, so the delegate gets the earliest
        // start time this class can take.
        long elapsed = SystemClock.elapsedRealtime();
        long millis = System.currentTimeMillis();
        super.attachBaseContext(base);
        // Created here because the framework calls attachBaseContext before onCreate and the other
        // callbacks that use it.
        applicationLike = new CoreApplicationLike(this, 0, false, elapsed, millis, null);
        applicationLike.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationLike.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        applicationLike.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        applicationLike.onTrimMemory(level);
    }
}
